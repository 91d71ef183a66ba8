/*
 * Bound service that keeps one GATT link to a band and turns what it gets into broadcasts. A
 * client binds, calls initialize to get the adapter, then connect with an address. Once connected,
 * service discovery starts on its own and its end is broadcast. The client can then list the
 * services, turn on notifications, and read or write characteristics through this service. Each
 * result comes back through broadcastUpdate as an intent whose action tells what arrived. Only one
 * link is held in mBluetoothGatt; connect and unbind close it.
 */
package com.fenvinia.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.UUID;

/**
 * Bound service that holds the GATT link to one band for WristBand. What comes back from the band is
 * broadcast: link changes, service discovery, reads of the model, firmware and battery (as text), and
 * the notifications of the reply, live-counter and firmware characteristics as upper-case hex bytes
 * separated by single spaces ("21 00 05 00 56").
 */
public class BluetoothLEService_WristBand extends Service {
	/**
	 * Every action and extra name below is built on this prefix, except EXTRA_DATA_BLOCK, which is
	 * spelled out in full.
	 */
	private static final String PREFIX = "com.wristband.bluetooth.le.WristBand.";
	public static final String ACTION_GATT_CONNECTED = PREFIX + "ACTION_GATT_CONNECTED.b2bfit";
	public static final String ACTION_GATT_DISCONNECTED = PREFIX + "ACTION_GATT_DISCONNECTED.b2bfit";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = PREFIX + "ACTION_GATT_SERVICES_DISCOVERED.b2bfit";
	public static final String ACTION_DATA_AVAILABLE = PREFIX + "ACTION_DATA_AVAILABLE.b2bfit";
	/**
	 * Despite its name, this is used as the broadcast action for reply notifications, with the hex
	 * text under the DATA_RECEIVED extra.
	 */
	public static final String EXTRA_DATA = PREFIX + "EXTRA_DATA.b2bfit";
	public static final String CURRENT_DATA = PREFIX + "CURRENT_DATA.b2bfit";
	public static final String ACTION_BATTERY_AVAILABLE = PREFIX + "ACTION_BATTERY_AVAILABLE.b2bfit";
	public static final String ACTION_MODEL_AVAILABLE = PREFIX + "ACTION_MODEL_AVAILABLE.b2bfit";
	public static final String ACTION_FIRMWARE_AVAILABLE = PREFIX + "ACTION_FIRMWARE_AVAILABLE.b2bfit";
	public static final String EXTRA_DATA_IDENTIFY = PREFIX + "EXTRA_DATA.Identify.b2bfit";
	public static final String EXTRA_DATA_BLOCK = "com.crane.wristband.le.WristBand.EXTRA_DATA.Block.b2bfit";

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Only the new state is checked; status is not, so a link that drops with an error
			// still arrives as a plain disconnect broadcast.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcastUpdate(ACTION_GATT_CONNECTED, null, null);
				// Discovery starts right after connecting, so clients wait for
				// ACTION_GATT_SERVICES_DISCOVERED rather than asking for it.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcastUpdate(ACTION_GATT_DISCONNECTED, null, null);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery sends no broadcast; servicediscover_S0 can be used to try again.
			if (status == BluetoothGatt.GATT_SUCCESS) broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null, null);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// Reads and notifications take the same path, so a client cannot tell from the
			// broadcast which one it was.
			if (status == BluetoothGatt.GATT_SUCCESS) broadcastUpdate(characteristic);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			broadcastUpdate(characteristic);
		}
	};

	private void broadcastUpdate(String action, String extra, String value) {
		Intent intent = new Intent(action);
		// Status broadcasts pass null and carry no extra.
		if (extra != null) intent.putExtra(extra, value);
		sendBroadcast(intent);
	}

	private void broadcastUpdate(BluetoothGattCharacteristic characteristic) {
		byte[] data = characteristic.getValue();
		StringBuilder hex = new StringBuilder();
		// Each byte becomes two upper-case hex digits, with a space before every byte but the
		// first; bytes 0x21 and 0x05 give "21 05". An empty value gives "".
		for (byte b : data) hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b));
		// Matching is on UUID.toString(), which is lower case, so a constant must be written that
		// way to match.
		switch (characteristic.getUuid().toString()) {
			case SampleGattAttributes.WRISTBAND_STATUS_RECEIVE: broadcastUpdate(EXTRA_DATA, "DATA_RECEIVED", hex.toString()); break;
			case SampleGattAttributes.WRISTBAND_STATUS_CURRENT: broadcastUpdate(CURRENT_DATA, "DATA_RECEIVED", hex.toString()); break;
			case SampleGattAttributes.WRISTBAND_SEND_IDENTIFY: broadcastUpdate(EXTRA_DATA_IDENTIFY, "DATA_IDENTIFY", hex.toString()); break;
			case SampleGattAttributes.WRISTBAND_SEND_BLOCK: broadcastUpdate(EXTRA_DATA_BLOCK, "DATA_BLOCK", hex.toString()); break;
			// Battery is the first byte read as unsigned, so a raw byte of -56 (0xC8) is sent as
			// "200".
			case SampleGattAttributes.WRISTBAND_BATTERY_CHECK: broadcastUpdate(ACTION_BATTERY_AVAILABLE, "DATA_RECEIVED", String.valueOf(data[0] & 0xFF)); break;
			// Model and firmware bytes become text in the platform's default charset, with
			// surrounding spaces and control padding trimmed.
			case SampleGattAttributes.WRISTBAND_MODEL_CHECK: broadcastUpdate(ACTION_MODEL_AVAILABLE, "DATA_RECEIVED", new String(data).trim()); break;
			case SampleGattAttributes.WRISTBAND_FIRMWARE_CHECK: broadcastUpdate(ACTION_FIRMWARE_AVAILABLE, "DATA_RECEIVED", new String(data).trim()); break;
			// Any other characteristic goes out as hex under ACTION_DATA_AVAILABLE.
			default: broadcastUpdate(ACTION_DATA_AVAILABLE, "DATA_RECEIVED", hex.toString());
		}
	}

	public class LocalBinder extends Binder {
		public BluetoothLEService_WristBand getService() {
			return BluetoothLEService_WristBand.this;
		}
	}

	/**
	 * Same-process binding: clients cast the binder to LocalBinder and call the service directly.
	 */
	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Nobody holds the link any more: release it.
		close();
		return super.onUnbind(intent);
	}

	public boolean initialize() {
		// The adapter is looked up once; later calls only report whether it was found.
		if (mBluetoothAdapter == null) {
			BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (manager != null) mBluetoothAdapter = manager.getAdapter();
		}
		return mBluetoothAdapter != null;
	}

	/** Opens a new GATT link to the band with this address; the result comes as ACTION_GATT_CONNECTED. */
	public boolean connect(String address) {
		// initialize must have succeeded first, or every connect returns false.
		if (mBluetoothAdapter == null || address == null) return false;
		// Any earlier link is closed first, so at most one GATT client is open.
		close();
		// autoConnect is false, so this is a single direct attempt; success only means the attempt
		// started.
		mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	public void disconnect() {
		// Drops the link but keeps the GATT object, so a disconnect broadcast still follows; close
		// frees it.
		if (mBluetoothGatt != null) mBluetoothGatt.disconnect();
	}

	public void close() {
		if (mBluetoothGatt == null) return;
		// After close no more callbacks arrive, including the disconnect broadcast.
		mBluetoothGatt.close();
		mBluetoothGatt = null;
	}

	public void servicediscover() {
		if (mBluetoothGatt != null) mBluetoothGatt.discoverServices();
	}

	/** Second try when a discovery found no services: asks again once the link has settled. */
	public void servicediscover_S0() {
		// Runs on the main thread one second later; if the link has been closed by then,
		// servicediscover does nothing.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				servicediscover();
			}
		}, 1000);
	}

	public List<BluetoothGattService> getSupportGattServices() {
		// Null when there is no link; empty until a discovery has finished.
		return mBluetoothGatt == null ? null : mBluetoothGatt.getServices();
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		// The value arrives later through onCharacteristicRead as a broadcast, and only if the
		// read succeeds.
		if (mBluetoothGatt != null) mBluetoothGatt.readCharacteristic(characteristic);
	}

	public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
		if (mBluetoothGatt == null) return false;
		// The value is set on the characteristic before the write is queued; false means there is
		// no link or the write could not start.
		characteristic.setValue(data);
		return mBluetoothGatt.writeCharacteristic(characteristic);
	}

	/** Turns notifications of the characteristic on or off, here and on the band (its configuration descriptor). */
	public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothGatt == null) return;
		// This call alone only lets the phone deliver changes to onCharacteristicChanged; the band
		// sends them only once the descriptor below is written.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		// If the characteristic has no configuration descriptor, only the local setting changes.
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}
}
