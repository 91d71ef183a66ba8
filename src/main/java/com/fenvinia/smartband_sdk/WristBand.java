/*
 * Runs as a bound Android service that finds a wristband over Bluetooth LE, pairs with it, pulls
 * its stored activity records into the local database, streams live counters, and pushes settings
 * and firmware to it. Public methods reached through LocalBinder start each flow. Replies come
 * back as broadcasts from BluetoothLEService_WristBand, and mGattUpdateReceiver routes them by
 * Connection_Status to the pairing, summary, reset-summary, minute, daily, session or firmware
 * handler. Request writes clear ReceivedData, reply packets pile up until one starts with FF FF,
 * and the assembled bytes go to the decoders. Results and progress leave as WRISTBAND_STATUS
 * broadcasts, and firmware stages survive reconnects through SharedPreferences.
 */
package com.fenvinia.smartband_sdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.fenvinia.bluetooth.BluetoothLEService_WristBand;
import com.fenvinia.bluetooth.SampleGattAttributes;
import com.fenvinia.data.Data_Daily;
import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.data.Data_Session;
import com.fenvinia.data.Data_Summary;
import com.fenvinia.data.DatabaseHandler;
import com.fenvinia.decode.Decode_Daily;
import com.fenvinia.decode.Decode_Fourbyte;
import com.fenvinia.decode.Decode_Session;
import com.fenvinia.decode.Decode_Summary;
import com.fenvinia.ulity.BitOperation;
import com.fenvinia.ulity.DailyDataSeperator;
import com.fenvinia.ulity.FtpFirmware;
import com.fenvinia.ulity.MinuteDataSeperator;
import com.fenvinia.ulity.SessionDataSeperator;
import com.fenvinia.ulity.SummaryDataSeperator;
import com.proyecto.tgband.lib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * All connection, read-out and firmware state lives in fields shared by the scan callbacks, the
 * broadcast receiver, Handler runnables and Timer tasks, so the order in which those fire decides
 * the flow. The BLE service handle and the last block packets are static, so they outlive any one
 * instance of this service.
 */
@SuppressLint("NewApi")
public class WristBand extends Service{

	/************************************************************* Public Configuration */
	public static final String WRISTBAND_STATUS_CONNTECTED = "com.wristband.status.connected.b2bfit";
	/**
	 * Sent during pairing as soon as the band reports its own address, before the status exchange
	 * finishes, with that address in the Device_ID extra.
	 */
	public static final String WRISTBAND_STATUS_CONNTECTED_DUMMY = "com.wristband.status.connected.dummy.b2bfit";
	/**
	 * Sent from the GATT disconnect branch only when a target address is known and no firmware
	 * update is running.
	 */
	public static final String WRISTBAND_STATUS_DISCONNTECTED = "com.wristband.status.disconnected.b2bfit";
	/**
	 * Sent when the battery reply arrives, which ends the firmware, model and battery read chain;
	 * it carries all three values as extras.
	 */
	public static final String WRISTBAND_STATUS_INFO_RETRIEVE = "com.wristband.status.info.retrieve.b2bfit";
	public static final String WRISTBAND_STATUS_READING_DATA = "com.wristband.reading.data.b2bfit";
	/**
	 * Sent after SaveAllReceivedData has stored a cycle, or when a cycle needs no minute records
	 * at all.
	 */
	public static final String WRISTBAND_STATUS_NEW_DATA_READY = "com.wristband.status.data.ready.b2bfit";
	/**
	 * Carries live counters decoded by CurrentData in the Current_ extras.
	 */
	public static final String WRISTBAND_STATUS_UPDATE = "com.wristband.status.update.b2bfit";
	/**
	 * Carries Update_Percentage in thousandths; CheckBackUp sends 1000 at the very end.
	 */
	public static final String WRISTBAND_STATUS_UPGRADE_PROGRESS = "com.wristband.status.progress.b2bfit";
	/**
	 * Sent when the link drops after image A has reached 6000 blocks, marking the first part of
	 * the update as done.
	 */
	public static final String WRISTBAND_STATUS_UPGRADE_FINISH_FIRST_PART = "com.wristband.status.progress.finish.first.b2bfit";
	
	/************************************************************* Bluetooth Variable */
	private String Version = "v2.0";
	/**
	 * Taken from BluetoothManager in InitBLE and used both for the first scan and for the
	 * reconnect scans.
	 */
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Handle to the bound BLE service, set in onServiceConnected and cleared in
	 * onServiceDisconnected. Nearly every write and read in this class goes through it, so those
	 * calls expect a bound, connected service.
	 */
	private static BluetoothLEService_WristBand mBluetoothLeService = null;
    private ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics;
    /**
     * SendBack_Version, SendBack_Model and SendBack_Battery are filled in that order by the read
     * chain. CheckFirmwareUpdate and DownloadFirmwareFile pass the version and model on, so the
     * chain must have finished before those calls.
     */
    private String SendBack_Battery;
    private String SendBack_Model;
    private String SendBack_Version;
    /**
     * The private WristBand_SDK preferences file opened in onCreate. It holds
     * Firmware_Update_Status (1 after image A, 2 after image B, 0 when done),
     * Firmware_File_Location, and the backup bytes as BackUp_Restore_Data_i, so an update can pick
     * up again after the link drops.
     */
    private SharedPreferences Prefs;
    
    /**
     * Written by the code that sends a request, just before or just after the write, so the reply
     * that follows goes to the matching parser in the receiver.
     */
    private int Connection_Status = 0;
    
    // 0 = Approving Stage
    // 1 = Summary Sent
    // 2 = Reset Summary Sent
    // 3 = Another Reset Summary Sent
    // 4 = Minute Data Sent
    // 5 = Daily Data Sent
    // 6 = Workout Session Sent
    // -1 = Firmware Update Stage
    
    private boolean WatchReset = false;
    /**
     * Turned on only when pairing reports status 0. StartDataRetrivial refuses to run until then,
     * and every new connection attempt clears it.
     */
    private boolean StandBy = false;
    /**
     * True from StartFirmwareUpdate, or from a resumed stage on connect, until CheckBackUp ends
     * the update. While it is set, live data is ignored, data reads are refused and the disconnect
     * broadcast is not sent.
     */
    private boolean FirmwareUpdating = false;
    /**
     * Set when a minute read starts and cleared in SaveAllReceivedData; StartFirmwareUpdate will
     * not begin while it is true.
     */
    private boolean DataRetirving = false;
    
    /**
     * Picks ImageA_Block_F, the four-block sender with checksums, over ImageA_Block_S.
     * StartFirmwareUpdate sets it to true.
     */
    private boolean ImageA_F = false;
    /**
     * The expected CRC32 of the image A asset as uppercase hex. InitImageA compares against it
     * before it hands out the stream.
     */
    private String ImageA_CRC_F = "EE4425A6";
    
	/**
	 * A repeating timer that starts reconnect scans during a firmware update. It is replaced with
	 * a fresh Timer each time it is armed again, because a cancelled java.util.Timer cannot take
	 * new tasks.
	 */
	private Timer AutoConnect = new Timer();
	
	/************************************************************* View Information */
	private boolean DeviceLocate = false;
	/**
	 * Address of the band this session is tied to. It stays null until the app passes one or
	 * pairing reads it from the band, and it keys every stored summary and row.
	 */
	private String TargetDevice = null;
	/**
	 * Address given to the BLE service's connect call. It comes from the scan result or the
	 * caller, and StartDataRetrivial copies it into TargetDevice when no target was set.
	 */
	private String ConnectID = null;
	
	/************************************************************* Bluetooth Conversation */
	private ArrayList<String> ReceivedData;
	/**
	 * Null marks pairing stage 1. After the first complete reply it holds the text read from that
	 * reply, and any later reply takes the stage 2 path.
	 */
	private String Checkversion;
	/**
	 * Status parsed from a one-byte pairing reply; only PairingDevice reads it.
	 */
	private int PairingStatus;
	/**
	 * Walks back through the band's earlier summaries after a reset. GetSelectSummary and AllSent
	 * drive the requests, and SaveDateTime keeps the date, time and minute pointer of each entry
	 * for the reset-aware minute decode.
	 */
	private SummaryDataSeperator SummaryPacket;
	/**
	 * MinutePacket, DailyPacket and SessionPacket are built from the record counts worked out from
	 * the summary. GetPacket builds the next request, and getStart gives the count that later
	 * checks compare against.
	 */
	private MinuteDataSeperator MinutePacket;
	private DailyDataSeperator DailyPacket;
	private SessionDataSeperator SessionPacket;
	private DatabaseHandler db;
	/**
	 * Summary from the latest read, kept until SaveAllReceivedData replaces the stored one with
	 * it. Its date and time are the moment the minute decode counts back from.
	 */
	private Data_Summary SummarySaveData;
	/**
	 * The result lists are cleared at the start of a read and again after each save, so only one
	 * cycle's records are held at a time.
	 */
	private ArrayList<Data_Fourbyte> MinuteSaveData;
	private ArrayList<Data_Daily> DailySaveData;
	private ArrayList<Data_Session> SessionSaveData;
	/**
	 * One-shot timer that starts the next summary read after each save. It is cancelled on
	 * disconnect and when a firmware update starts.
	 */
	private Timer ReadPerMinute;
	/**
	 * Holds one byte array per minute reply in request order, handed whole to Decode_Fourbyte once
	 * every batch is in.
	 */
	private ArrayList<byte[]> MinuteRawData;
	
	/************************************************************* Firmware Update */
	private byte[] ImageA_data;
	/**
	 * The full image is read into memory before any block goes out; block n covers bytes 16n to
	 * 16n+15.
	 */
	private byte[] ImageB_data;
	/**
	 * ImageA and ImageB together mark the update stage. A alone means image A blocks are going
	 * out, B alone means image B, both mean the backup restore stage, and neither means no
	 * transfer or the backup read.
	 */
	private boolean ImageA;
	private boolean ImageB;
	/**
	 * Watchdogs armed again on every block notification. If 200 ms pass with no further
	 * notification, they resend sendData_1.
	 */
	private Timer TimerA_Block;
	private Timer TimerB_Block;
	/**
	 * Image B file; its path is also kept in prefs so the second stage can reopen it after a
	 * reconnect.
	 */
	private File FirmwareFile;
	/**
	 * Bytes read from the band before flashing; each one is also saved under its own
	 * BackUp_Restore_Data_i key.
	 */
	private byte[] RestoreData;
	/**
	 * Bytes read back after the update, which CheckBackUp compares with the saved backup.
	 */
	private byte[] Wrong_RestoreData; 
	
	/**
	 * Registers the GATT receiver before anything can bind, then opens the prefs and the database,
	 * and sets the FTP host and port that FtpFirmware uses from string and integer resources.
	 */
	@Override
	public void onCreate() {
		InitBLE();	
		
		Prefs = getSharedPreferences("WristBand_SDK", MODE_PRIVATE);
		
		db = new DatabaseHandler(this);
		
		FtpFirmware.Host = getString(R.string.firmware_ftp_host);
		FtpFirmware.Port = getResources().getInteger(R.integer.firmware_ftp_port);
		
		super.onCreate();
	}
	
	/**
	 * Returns the LocalBinder, so a client in the same process can call the public methods
	 * directly on this object.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	/**
	 * Gets the adapter and registers mGattUpdateReceiver with the action filter; until this runs,
	 * no reply from the BLE service reaches this class.
	 */
	private void InitBLE(){
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		
		mBluetoothAdapter = bluetoothManager.getAdapter();
		
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}
	
	/**
	 * Unregisters the receiver and unbinds, ignoring the exception unbindService throws when
	 * nothing is bound.
	 */
	@Override
	public void onDestroy() {
		try{
			//Stop Broadcast Receiver
			unregisterReceiver(mGattUpdateReceiver);
			//Stop Service
			unbindService(mServiceConnection);
		}catch(Exception e){}
		
		super.onDestroy();
	}
	
	/**
	 * Hands the service object itself to a bound client in the same process.
	 */
	public class LocalBinder extends Binder {
		public WristBand getService() {
			return WristBand.this;
		}
	}
	
	/**
	 * A single binder instance is returned for every bind.
	 */
	private final IBinder mBinder = new LocalBinder();
	
	/**************************************************************
	 * 							Block 1
	 * 		                 SDK Function
	 **************************************************************/
	// 01 Executing Normal Connection to WristBand
	
	// 01-01 StartScanForWristband
	public void StartScanForWristband(String ID){
		//If ID is null, scan for any WristBand
		TargetDevice = ID;
		// TargetDevice also tells pairing whether the band's address must be learned from its
		// reply (null) or is already known.
		if(TargetDevice == null){
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		}
		//Else Will Connect to Target WristBand
		else{
			// With a known address no scan is made. A worker thread resets the session flags and
			// binds the BLE service, whose onServiceConnected then connects to ConnectID.
			ConnectID = ID;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					DeviceLocate = true;
	    			Checkversion = null;
	    			Connection_Status = 0;
	    			WatchReset = false;
	    			StandBy = false;
	    			
	    			Intent gattServiceIntent = new Intent(WristBand.this, BluetoothLEService_WristBand.class);
	    	        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
				}
			}).start();
		}
		
	}
	
	/* Runnable Callback Function */
	private LeScanCallback mLeScanCallback = new LeScanCallback() {
		// Accepts only advertisements whose bytes 13 and 14 hold 0x00 and 0xFB. DeviceLocate lets
		// only the first matching result per attempt bind the service, and the disconnect branch
		// clears it again.
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] adsData) {
			if(adsData.length > 0){
				//Check Normal Service
				if(((adsData[14] & 0xFF) == 0xFB) && ((adsData[13] & 0xFF) == 0x00)){
					// With no target, the first matching band is tried and the scan keeps running;
					// the targeted branch below stops the scan once it finds its address.
					if(TargetDevice == null){
						//None Connect Yet
						if(!DeviceLocate){
						new Thread(new Runnable() {
							@Override
							public void run() {
								ConnectID = device.getAddress();
								Log.d("DebugMessage","Try ID: " + ConnectID);
								DeviceLocate = true;
				    			Checkversion = null;
				    			Intent gattServiceIntent = new Intent(WristBand.this, BluetoothLEService_WristBand.class);
				    	        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
				    	        Connection_Status = 0;
				    	        WatchReset = false;
				    			StandBy = false;
							}
						}).start();
						}
					}else{
						//Already Connect
						if(!DeviceLocate){
							// With a target, only that address is bound, and the scan is stopped
							// when it is found.
							if(TargetDevice.equals(device.getAddress())){
								new Thread(new Runnable() {
									@Override
									public void run() {
										ConnectID = device.getAddress();
										DeviceLocate = true;
						    			Checkversion = null;
						    			Intent gattServiceIntent = new Intent(WristBand.this, BluetoothLEService_WristBand.class);
						    	        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
						    	        Connection_Status = 0;
						    	        WatchReset = false;
						    			StandBy = false;
						    			mBluetoothAdapter.stopLeScan(mLeScanCallback);
									}
								}).start();
							}
						}
					}
				}
			}	
		}
	};
	
	// 01-02 StopScanning
	public void StopScanning(){
		// Any exception from the adapter while stopping is ignored.
		try{
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}catch(Exception e){}
	}
	
	// 01-03 WristbandDisconnected (For APP Use)
	public void WristbandDisconnected(){
		// Writes the one-byte request 0x0E, waits 500 ms, then closes the GATT link and unbinds.
		// Any error, such as no bound service, is ignored.
		try{
			SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest17());
			Thread.sleep(500);
			mBluetoothLeService.close();
	        unbindService(mServiceConnection);
		}catch(Exception e){}
	}
	
	// 01-04 imm_DisconnectDevice
	public void imm_DisconnectDevice(){
		// Closes and unbinds at once, without writing anything to the band first.
		try{
			mBluetoothLeService.close();
	        unbindService(mServiceConnection);
		}catch(Exception e){}
	}
	
	// 01-05 ServiceConnection
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        // Connects to ConnectID only if initialize succeeds. The GATT_CONNECTED and
        // service-discovery broadcasts then drive the rest of the session.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLEService_WristBand.LocalBinder) service).getService();
            if (mBluetoothLeService.initialize()) {
                mBluetoothLeService.connect(ConnectID);
            }
        }
        // Closes the GATT link and drops the handle, so later calls through mBluetoothLeService
        // need a new bind.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        	mBluetoothLeService.close();
            mBluetoothLeService = null;
        }
    };
    
    // 01-06 BroadcastReceiver
    private int DiscoverCounter = 0;
    /**
     * True between GATT connect and disconnect. StartDataRetrivial's delayed start checks it, so a
     * read is not begun on a dropped link. DiscoverCounter counts discovery broadcasts per
     * connection.
     */
    private boolean NormalCheck = false;
    /**
     * Runs on the main thread for each action in makeGattUpdateIntentFilter. Payloads arrive in
     * the DATA_RECEIVED, DATA_IDENTIFY or DATA_BLOCK extra as two-digit hex bytes, each followed
     * by one separator character, so byte k starts at character 3k.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            
            if ("com.wristband.bluetooth.le.WristBand.ACTION_GATT_CONNECTED.b2bfit".equals(action)) {
                DiscoverCounter = 0;
                NormalCheck = true;
                
                // A stored status of 1 means image A finished before the link dropped, so the
                // image B stage resumes with the saved file path. Status 2 means both images went
                // out and only the restore stage remains; pairing then runs again from state 0.
                if(Prefs.getInt("Firmware_Update_Status", 0) == 1){
                		FirmwareFile = new File(Prefs.getString("Firmware_File_Location", ""));
                		Log.d("DebugMessage","Resume Firmware Part One");
                		ImageA = false;
                		ImageB = true;
                		FirmwareUpdating = true;
                }
                
                else if(Prefs.getInt("Firmware_Update_Status", 0) == 2){
                		Log.d("DebugMessage","Resume Firmware Part Two");
                		ImageA = true;
                		ImageB = true;
                		Connection_Status = 0;
                		FirmwareUpdating = true;
                }
            
            } else if ("com.wristband.bluetooth.le.WristBand.ACTION_GATT_DISCONNECTED.b2bfit".equals(action)) {
            	NormalCheck = false;
            	if(TargetDevice != null){
            		if(!FirmwareUpdating){
            		Send_Status_Disconnected(TargetDevice);
            		}
            	}
            	
            	DeviceLocate = false;
            	try{
                	unbindService(mServiceConnection);
                	ReadPerMinute.cancel();
            	}catch(Exception e){} 
            	
            	// Stage changes are made when the link drops. Image A counts as finished once
            	// DataSend reached 6000, and image B once DataSend passed 15000, since its counts
            	// include a 6015 offset. Each change is committed to prefs before reconnecting.
            	if(ImageA && !ImageB && DataSend >= 6000){
            		ImageA = false;
            		ImageB = true;
            		Prefs.edit().putInt("Firmware_Update_Status", 1).commit();
            		Send_Status_Upgrade_Progress_Finish_A();
            	}else if(!ImageA && ImageB && DataSend > 15000){
            		ImageA = true;
            		ImageB = true;
            		Prefs.edit().putInt("Firmware_Update_Status", 2).commit();
            	}else if(ImageA && ImageB){
            		// In the restore stage, the next connection pairs again from state 0.
            		Connection_Status = 0;
            	}
            	
            	//Keep trying to reconnect while the firmware update continues
            	if((!ImageA && ImageB) || (ImageA && ImageB)){
            		// AutoConnected goes false, so each timer tick (first after 5 s, then every 15
            		// s) runs a 10 s DeviceScan until ReconnectCallBack finds the target.
            		AutoConnected = false;
            		AutoConnect.cancel();
            		AutoConnect = new Timer();
            		AutoConnect.schedule(new TimerTask() {
            			@Override
            			public void run() {
            				if(!AutoConnected){
            					DeviceScan();
            				}
            			}
            		}, 5000, 15000);
            	}
            
            } else if ("com.wristband.bluetooth.le.WristBand.ACTION_GATT_SERVICES_DISCOVERED.b2bfit".equals(action)) {
            	try{
            		// The first discovery broadcast triggers another discovery pass, and an empty
            		// service list tries the second discovery method. Once services exist the flow
            		// continues after 250 ms: an image B resume starts its identify step, and
            		// anything else writes the one-byte 0x21 request with notifications on, which
            		// opens pairing.
            		if(DiscoverCounter == 0){
            			mBluetoothLeService.servicediscover();
            			DiscoverCounter = DiscoverCounter + 1;
            		}else if(mBluetoothLeService.getSupportGattServices().size() == 0){
            			mBluetoothLeService.servicediscover_S0();
            			DiscoverCounter = DiscoverCounter + 1;
            		}else{
            			try {Thread.sleep(250);} catch (Exception e) {}
            			if(!ImageA && ImageB){
            				SendIdentify(1);
            			}else{
            				SendServiceWristBand(mBluetoothLeService.getSupportGattServices(),getRequest12());
            			}
            		}
            	}catch(Exception e){}
            } 
            else if ("com.wristband.bluetooth.le.WristBand.ACTION_BATTERY_AVAILABLE.b2bfit".equals(action)) {
            	// End of the info chain started by GetFirmwareWristBand: the firmware reply asks
            	// for the model, the model reply asks for the battery, and the battery reply
            	// broadcasts all three.
            	String data = intent.getStringExtra("DATA_RECEIVED");
            	SendBack_Battery = data;
            	
            	Send_Status_Info_retrieve();
            }
            else if("com.wristband.bluetooth.le.WristBand.ACTION_MODEL_AVAILABLE.b2bfit".equals(action)) {
            	// The model reply starts the battery read.
            	String data = intent.getStringExtra("DATA_RECEIVED");
            	SendBack_Model = data;
            	Log.d("DebugMessage","Check the watch model : " + SendBack_Model);
            	
            	GetBatteryWristBand(mBluetoothLeService.getSupportGattServices());
            }
            else if("com.wristband.bluetooth.le.WristBand.ACTION_FIRMWARE_AVAILABLE.b2bfit".equals(action)) {
            	// The firmware reply starts the model read.
            	String data = intent.getStringExtra("DATA_RECEIVED");
            	SendBack_Version = data;
            	
            	GetModelWristBand(mBluetoothLeService.getSupportGattServices());
            }
            else if ("com.wristband.bluetooth.le.WristBand.ACTION_DATA_AVAILABLE.b2bfit".equals(action)) {

            } 
            else if("com.wristband.bluetooth.le.WristBand.EXTRA_DATA.b2bfit".equals(action)){
            	// Every data reply lands here and goes to the parser for the current
            	// Connection_Status. An exception thrown while pairing drops the link, so the next
            	// connection starts over.
            	String data = intent.getStringExtra("DATA_RECEIVED");
            	if(Connection_Status == 0){
            		try{
            			PairingDevice(data); 
            		} catch(Exception e){
                		try{
                			mBluetoothLeService.disconnect();
                		}catch(Exception d){}
            		}
        		}
            	else if(Connection_Status == 1){
            		SummaryData(data);
            	}
            	else if(Connection_Status == 2){
            		ResetSummary(data);
            	}
            	else if(Connection_Status == 3){
            		ResetGetSummary(data);
            	}
            	else if(Connection_Status == 4){
            		MinuteData(data);
            	}
            	else if(Connection_Status == 5){
            		DailyData(data);
            	}
            	else if(Connection_Status == 6){
            		SessionData(data);
            	}
            	else if(Connection_Status == -1){
            		if(ImageA && ImageB){
            			if(!SendBackup){
            				SendBackUpInfo();
            			}
            			else{
            				CheckBackUp(data);
            			}
            		}
            		else{
            			BackUpInfo(data);
            		}
            	}
            }
            else if("com.wristband.bluetooth.le.WristBand.CURRENT_DATA.b2bfit".equals(action)){
            	// Live counters are dropped while a firmware update runs.
            	String data = intent.getStringExtra("DATA_RECEIVED");
            	if(!FirmwareUpdating){
            		CurrentData(data);
            	}
            }
		
            /************************************** Firmware Updating ************************************************/
            else if("com.wristband.bluetooth.le.WristBand.EXTRA_DATA.Identify.b2bfit".equals(action)){
            	// One of two expected prefixes picks image A or image B and sets the stage flags.
            	// The block sender then starts at block 0, given "00 00" as though the band had
            	// asked for it.
            	String data = intent.getStringExtra("DATA_IDENTIFY");
            	
            	if(data.startsWith("06 00 00 5E 41 41 41 41")){
            		ImageA = true;
            		ImageB = false;
            		if(ImageA_F){
                		ImageA_Block_F("00 00");
                	}else{
                		ImageA_Block_S("00 00");
                	}
            	}else if(data.startsWith("07 00 00 9A 42 42 42 42")){
            		ImageA = false;
            		ImageB = true;
            		ImageB_Block_F("00 00");
            	}
            }
            else if("com.crane.wristband.le.WristBand.EXTRA_DATA.Block.b2bfit".equals(action)){
            	// Each block notification carries the number of the block the band expects next,
            	// and is fed to the sender for the active image.
            	String data = intent.getStringExtra("DATA_BLOCK");
            	
            	if(ImageA && !ImageB){
            		if(ImageA_F){
                		ImageA_Block_F(data);
                	}else{
                		ImageA_Block_S(data);
                	}
            	}else if(!ImageA && ImageB){
            		ImageB_Block_F(data);
            	}
            }
        }
    };
    
    // 01-07 GetCurrentWristBand
    private void GetCurrentWristBand(List<BluetoothGattService> gattServices) {
        // Finds the current-status characteristic of the main service and turns on its
        // notifications, which deliver the CURRENT_DATA live counters. With no service list it
        // disconnects.
        if (gattServices == null) {
        	mBluetoothLeService.disconnect();
        	return;
        }
     
        String uuid = null;
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        BluetoothGattCharacteristic receivedcharacteristic = null;
        
        for (BluetoothGattService gattService : gattServices) {
        	uuid = gattService.getUuid().toString();
        	if(uuid.equals(SampleGattAttributes.WRISTBAND_ADVERT_SERVICE)){
        		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        		for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
        			uuid = gattCharacteristic.getUuid().toString();
        			if(uuid.equals(SampleGattAttributes.WRISTBAND_STATUS_CURRENT)){
        				receivedcharacteristic = gattCharacteristic;
        			}
        		}
        	}
        }
        
        if(receivedcharacteristic != null){
        	final int charaProp = receivedcharacteristic.getProperties();
        	if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
        		mBluetoothLeService.setCharacteristicNotification(receivedcharacteristic, true);
        	}
        }
    }
	
	// 01-08 GetModelWristBand
    @SuppressLint("DefaultLocale")
	private void GetModelWristBand(List<BluetoothGattService> gattServices) {
        // Asks for a read of the model characteristic in the device service. The value comes back
        // later as ACTION_MODEL_AVAILABLE, which moves on to the battery read.
        if (gattServices == null) {
        	mBluetoothLeService.disconnect();
        	return;
        }
     
        String uuid = null;
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        BluetoothGattCharacteristic receivedcharacteristic = null;
        
        for (BluetoothGattService gattService : gattServices) {
        	uuid = gattService.getUuid().toString();
        	if(uuid.equals(SampleGattAttributes.WRISTBAND_ADVERT_DEVICE)){
        		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        		for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
        			uuid = gattCharacteristic.getUuid().toString();
        			if(uuid.equals(SampleGattAttributes.WRISTBAND_MODEL_CHECK)){
        				receivedcharacteristic = gattCharacteristic;
        			}
        		}
        	}
        }
        
        if(receivedcharacteristic != null){
        	mBluetoothLeService.readCharacteristic(receivedcharacteristic);
        }
    }
	
	// 01-09 GetFirmwareWristBand
    @SuppressLint("DefaultLocale")
	private void GetFirmwareWristBand(List<BluetoothGattService> gattServices) {
        // Asks for a read of the firmware characteristic. Its reply, ACTION_FIRMWARE_AVAILABLE,
        // starts the model read, so this call begins the whole info chain.
        if (gattServices == null) {
        	mBluetoothLeService.disconnect();
        	return;
        }
     
        String uuid = null;
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        BluetoothGattCharacteristic receivedcharacteristic = null;
        
        for (BluetoothGattService gattService : gattServices) {
        	uuid = gattService.getUuid().toString();
        	if(uuid.equals(SampleGattAttributes.WRISTBAND_ADVERT_DEVICE)){
        		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        		for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
        			uuid = gattCharacteristic.getUuid().toString();
        			if(uuid.equals(SampleGattAttributes.WRISTBAND_FIRMWARE_CHECK)){
        				receivedcharacteristic = gattCharacteristic;
        			}
        		}
        	}
        }
        
        if(receivedcharacteristic != null){
        	mBluetoothLeService.readCharacteristic(receivedcharacteristic);
        }
    }
	
	// 01-10 GetBatteryWristBand
    @SuppressLint("DefaultLocale")
	private void GetBatteryWristBand(List<BluetoothGattService> gattServices) {
        // Asks for the battery read; its reply triggers the INFO_RETRIEVE broadcast.
        if (gattServices == null) {
        	mBluetoothLeService.disconnect();
        	return;
        }
     
        String uuid = null;
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        BluetoothGattCharacteristic receivedcharacteristic = null;
        
        for (BluetoothGattService gattService : gattServices) {
        	uuid = gattService.getUuid().toString();
        	if(uuid.equals(SampleGattAttributes.WRISTBAND_ADVERT_BATTERY)){
        		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        		for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
        			uuid = gattCharacteristic.getUuid().toString();
        			if(uuid.equals(SampleGattAttributes.WRISTBAND_BATTERY_CHECK)){
        				receivedcharacteristic = gattCharacteristic;
        			}
        		}
        	}
        }
        
        if(receivedcharacteristic != null){
        	mBluetoothLeService.readCharacteristic(receivedcharacteristic);
        }
    }
	    
    // 01-11 SendServiceWristBand
    private void SendServiceWristBand(List<BluetoothGattService> gattServices,final byte[] data) {
        // Used to open pairing. It finds the request and receive characteristics, enables
        // notifications on receive, waits 500 ms, clears ReceivedData and writes the request.
        // Nothing is written if either characteristic is missing.
        if (gattServices == null) {
        	mBluetoothLeService.disconnect();
        	return;
        }
     
        String uuid = null;
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        BluetoothGattCharacteristic writecharacteristic = null;
        BluetoothGattCharacteristic receivedcharacteristic = null;
        
        for (BluetoothGattService gattService : gattServices) {
        	uuid = gattService.getUuid().toString();
        	if(uuid.equals(SampleGattAttributes.WRISTBAND_ADVERT_SERVICE)){
        		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        		for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
        			uuid = gattCharacteristic.getUuid().toString();
        			if(uuid.equals(SampleGattAttributes.WRISTBAND_STATUS_REQUEST)){
        				writecharacteristic = gattCharacteristic;
        			}else if(uuid.equals(SampleGattAttributes.WRISTBAND_STATUS_RECEIVE)){
        				receivedcharacteristic = gattCharacteristic;
        			}
        		}
        	}
        }
        
        if(writecharacteristic != null && receivedcharacteristic != null){
        	final int charaProp = receivedcharacteristic.getProperties();
        	if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
        		mBluetoothLeService.setCharacteristicNotification(receivedcharacteristic, true);
        	}
        	try {Thread.sleep(500);} catch (Exception e) {}
        	ReceivedData = new ArrayList<String>();
        	mBluetoothLeService.writeCharacteristic(writecharacteristic,data);
        }
    }
    
    // 01-12 SendRequestWristBand
    private void SendRequestWristBand(List<BluetoothGattService> gattServices,final byte[] data) {
        // Main request path, with the same lookup but no notification step. ReceivedData is
        // cleared before the write, so the reply parsers see only packets for this request; the 50
        // ms pause spaces consecutive writes.
        if (gattServices == null) {
        	mBluetoothLeService.disconnect();
        	return;
        }
     
        String uuid = null;
        mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
        BluetoothGattCharacteristic writecharacteristic = null;
        BluetoothGattCharacteristic receivedcharacteristic = null;
        
        for (BluetoothGattService gattService : gattServices) {
        	uuid = gattService.getUuid().toString();
        	if(uuid.equals(SampleGattAttributes.WRISTBAND_ADVERT_SERVICE)){
        		List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
        		for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
        			uuid = gattCharacteristic.getUuid().toString();
        			if(uuid.equals(SampleGattAttributes.WRISTBAND_STATUS_REQUEST)){
        				writecharacteristic = gattCharacteristic;
        			}else if(uuid.equals(SampleGattAttributes.WRISTBAND_STATUS_RECEIVE)){
        				receivedcharacteristic = gattCharacteristic;
        			}
        		}
        	}
        }
        
        if(writecharacteristic != null && receivedcharacteristic != null){
        	ReceivedData = new ArrayList<String>();
        	try {Thread.sleep(50);} catch (Exception e) {}
        	mBluetoothLeService.writeCharacteristic(writecharacteristic,data);
        }
    }
	
	// 01-13 SendInfoWristBand
	private void SendInfoWristBand(List<BluetoothGattService> gattServices,final byte[] data) {
		// Writes settings and profile packets to the user-info characteristic. Unlike the request
		// path, it leaves ReceivedData as it is.
		if (gattServices == null) {
			mBluetoothLeService.disconnect();
			return;
		}
		
		String uuid = null;
		mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		BluetoothGattCharacteristic writecharacteristic = null;
		BluetoothGattCharacteristic receivedcharacteristic = null;
		
		for (BluetoothGattService gattService : gattServices) {
			uuid = gattService.getUuid().toString();
			if(uuid.equals(SampleGattAttributes.WRISTBAND_ADVERT_SERVICE)){
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					uuid = gattCharacteristic.getUuid().toString();
					if(uuid.equals(SampleGattAttributes.WRISTBAND_USER_INFO)){
						writecharacteristic = gattCharacteristic;
					}else if(uuid.equals(SampleGattAttributes.WRISTBAND_STATUS_RECEIVE)){
						receivedcharacteristic = gattCharacteristic;
					}
				}
			}
		}
		
		if(writecharacteristic != null && receivedcharacteristic != null){
			try {Thread.sleep(50);} catch (Exception e) {}
			mBluetoothLeService.writeCharacteristic(writecharacteristic,data);
		}
	}
	
	// 01-14 SetFWNotificationWristBand
	private void SetFWNotificationWristBand(List<BluetoothGattService> gattServices) {
		// Enables notifications on both firmware characteristics, identify first and then block
		// 250 ms later, so the two setups do not overlap. With no service list it does nothing.
		if (gattServices == null) {
			return;
		}
		
		String uuid = null;
		mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		BluetoothGattCharacteristic writecharacteristic = null;
		BluetoothGattCharacteristic receivedcharacteristic = null;
		
		for (BluetoothGattService gattService : gattServices) {
			uuid = gattService.getUuid().toString();
			if(uuid.equals(SampleGattAttributes.WRISTBAND_FIRMWARE_SERVICE)){
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					uuid = gattCharacteristic.getUuid().toString();
					if(uuid.equals(SampleGattAttributes.WRISTBAND_SEND_IDENTIFY)){
						writecharacteristic = gattCharacteristic;
					}else if(uuid.equals(SampleGattAttributes.WRISTBAND_SEND_BLOCK)){
						receivedcharacteristic = gattCharacteristic;
					}
				}
			}
		}
		
		final int charaProp_1 = writecharacteristic.getProperties();
		if ((charaProp_1 | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			mBluetoothLeService.setCharacteristicNotification(writecharacteristic, true);
		}
		try {Thread.sleep(250);} catch (Exception e) {}
		final int charaProp_2 = receivedcharacteristic.getProperties();
		if ((charaProp_2 | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
			mBluetoothLeService.setCharacteristicNotification(receivedcharacteristic, true);
		}
	}
	
	// 01-15 SendIdentifyWristBand
	private void SendIdentifyWristBand(List<BluetoothGattService> gattServices,final byte[] data) {
		// Clears ReceivedData and writes to the identify characteristic of the firmware service.
		if (gattServices == null) {
			return;
		}
		
		String uuid = null;
		mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		BluetoothGattCharacteristic writecharacteristic = null;
		
		for (BluetoothGattService gattService : gattServices) {
			uuid = gattService.getUuid().toString();
			if(uuid.equals(SampleGattAttributes.WRISTBAND_FIRMWARE_SERVICE)){
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					uuid = gattCharacteristic.getUuid().toString();
					if(uuid.equals(SampleGattAttributes.WRISTBAND_SEND_IDENTIFY)){
						writecharacteristic = gattCharacteristic;
					}
				}
			}
		}
		
		if(writecharacteristic != null){
			ReceivedData = new ArrayList<String>();
			mBluetoothLeService.writeCharacteristic(writecharacteristic,data);
		}
	}
	
	// 01-16 SendBlockWristBand
	private void SendBlockWristBand(List<BluetoothGattService> gattServices,final byte[] data) {
		// Writes one block packet right away. Spacing between blocks is left to the callers'
		// Handler delays.
		if (gattServices == null) {
			return;
		}
		
		String uuid = null;
		mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
		BluetoothGattCharacteristic writecharacteristic = null;
		
		for (BluetoothGattService gattService : gattServices) {
			uuid = gattService.getUuid().toString();
			if(uuid.equals(SampleGattAttributes.WRISTBAND_FIRMWARE_SERVICE)){
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					uuid = gattCharacteristic.getUuid().toString();
					if(uuid.equals(SampleGattAttributes.WRISTBAND_SEND_BLOCK)){
						writecharacteristic = gattCharacteristic;
					}
				}
			}
		}
		
		if(writecharacteristic != null){
			mBluetoothLeService.writeCharacteristic(writecharacteristic,data);
		}
	}

	// 01-17 GET Latest WristBand Version
	public String GetWristBand_SDK_Version(){
		// Returns the fixed version string held in Version.
		return Version;
	}
	
	/**************************************************************
	 * 							Block 2
	 * 						Pairing Function
	 **************************************************************/
	// 02-01 Pairing Device
	private void PairingDevice(String data) throws Exception{
		// Collects reply packets until the one that starts with FF FF, then acts on the first
		// packet. Stage 1 reads a short text and polls with 0x22. Stage 2 answers the band's
		// status replies until status 0, then marks the band ready. Exceptions propagate to the
		// receiver, which then disconnects.
		ReceivedData.add(data);
		
		//Next Flag : FF FF <- Start Expect Newer Data
		if(data.startsWith("FF FF")){
			//Stage 1
			if(Checkversion == null){
				Checkversion = "";
				// ReceivedNumber is a little-endian 16-bit count from bytes 2 and 3 of the first
				// packet: characters 9–10 give the high byte and 6–7 the low byte, so "xx xx 05 00
				// ..." gives 0x0005, which is 5. Payload bytes start at character 12, three
				// characters apart.
				int ReceivedNumber = Integer.parseInt(""+ReceivedData.get(0).charAt(9)+ReceivedData.get(0).charAt(10)+ReceivedData.get(0).charAt(6)+ReceivedData.get(0).charAt(7),16);
				int counter = 0;
				for(int i = 0 ; i < ReceivedNumber ; i++){
					int intValue = Integer.parseInt(""+ReceivedData.get(0).charAt(counter+12)+ReceivedData.get(0).charAt(counter+13),16);
					Checkversion = Checkversion + (char)intValue;
					counter = counter + 3;
				}
				//Delay 0.150s
				Handler Delay = new Handler();
				// Polls again after 150 ms. The next complete reply takes the stage 2 path,
				// because Checkversion is no longer null.
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),getRequest0());
						PairingStatus = 5;
					}
				}, 150);
			}
			//Stage 2
			else{
				// A first packet that is itself the end marker carries no payload, so the attempt
				// is dropped.
				if(ReceivedData.get(0).startsWith("FF FF")){
					mBluetoothLeService.disconnect();
				}else{
					int ReceivedNumber = Integer.parseInt(""+ReceivedData.get(0).charAt(9)+ReceivedData.get(0).charAt(10)+ReceivedData.get(0).charAt(6)+ReceivedData.get(0).charAt(7),16);
					//Check Pairing Device ID
					if(Integer.parseInt(""+ReceivedData.get(0).charAt(6)+ReceivedData.get(0).charAt(7),16) == 0x06 && TargetDevice == null){
						// The six payload bytes are read last to first to build a colon-separated
						// address, so payload 11 22 33 44 55 66 gives "66:55:44:33:22:11".
						String CheckedAddress = ""+ReceivedData.get(0).charAt(27)+ReceivedData.get(0).charAt(28)+":"+ReceivedData.get(0).charAt(24)+ReceivedData.get(0).charAt(25)+":"
								+ReceivedData.get(0).charAt(21)+ReceivedData.get(0).charAt(22)+":"+ReceivedData.get(0).charAt(18)+ReceivedData.get(0).charAt(19)+":"
								+ReceivedData.get(0).charAt(15)+ReceivedData.get(0).charAt(16)+":"+ReceivedData.get(0).charAt(12)+ReceivedData.get(0).charAt(13);
						
						// sdata reverses that order again and holds 0x10 followed by the payload
						// bytes as received: {0x10,0x11,0x22,0x33,0x44,0x55,0x66}. It has the same
						// layout that getProfile16 builds from an address string.
						byte[] sdata = new byte[7];
						sdata[0] = 0x10;
						sdata[6] = (byte) Integer.parseInt(CheckedAddress.subSequence(0, 2).toString(),16);
						sdata[5] = (byte) Integer.parseInt(CheckedAddress.subSequence(3, 5).toString(),16);
						sdata[4] = (byte) Integer.parseInt(CheckedAddress.subSequence(6, 8).toString(),16);
						sdata[3] = (byte) Integer.parseInt(CheckedAddress.subSequence(9, 11).toString(),16);
						sdata[2] = (byte) Integer.parseInt(CheckedAddress.subSequence(12, 14).toString(),16);
						sdata[1] = (byte) Integer.parseInt(CheckedAddress.subSequence(15, 17).toString(),16);
						
						TargetDevice = CheckedAddress;
						
						try{Thread.sleep(500);}catch(Exception e2){}
						
						SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), sdata);
						
						Send_Status_Connected_Dummy(TargetDevice);
						
						Handler Delay = new Handler();
						Delay.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Sends the connection parameters (10, 0, 600) after 1.5 s. This
								// branch does not poll again, so the next step waits for the
								// band's next reply.
								SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),getRequest10(10,0,600));
							}
						}, 1500);
					}else{
						// A one-byte reply is a pairing status. Its two hex digits are parsed as a
						// decimal number, so "00", "01" and "02" give 0, 1 and 2.
						if(ReceivedNumber == 1){
							PairingStatus = Integer.valueOf(""+ReceivedData.get(0).charAt(12)+ReceivedData.get(0).charAt(13));
							//Finish stage 2
							if(PairingStatus == 0){
								Log.d("DebugMessage","Finish Certification");
								SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),getRequest10(10,0,600));
								
								// From here on StartDataRetrivial may run on this connection.
								StandBy = true;
								
								// If this connection is part of a firmware update, the firmware
								// state takes over after 300 ms instead of the normal start.
								if(FirmwareUpdating){
									Connection_Status = -1;
									Handler FW_Delay = new Handler();
									FW_Delay.postDelayed(new Runnable() {
										@Override
										public void run() {
											SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),getRequest14());
										}
									}, 300);
								}else{		
									// On the normal path the connection is announced, live
									// notifications are turned on, and after 150 ms the firmware,
									// model and battery read chain starts.
									Send_Status_Connected(TargetDevice);
									GetCurrentWristBand(mBluetoothLeService.getSupportGattServices());
									Handler Delay = new Handler();
									Delay.postDelayed(new Runnable() {
										@Override
										public void run() {
											GetFirmwareWristBand(mBluetoothLeService.getSupportGattServices());
										}
									}, 150);
								}

								// Returning skips the 600 ms poll at the end, which ends the
								// pairing loop.
								return;
							}
							else if(PairingStatus == 1){
								// Start Stage 1
								Handler Delay = new Handler();
								Delay.postDelayed(new Runnable() {
									@Override
									public void run() {
										Log.d("DebugMessage","Talking to me?");
										SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),getRequest15());
									}
								}, 300);
							}
							//Force to Disconnect, something WRONG, must reset Watch
							else if(PairingStatus == 2){
								mBluetoothLeService.disconnect();
								return;
							}
							//Find Something WRONG by Sys
							else{
								// For any other status the known address is written back to the
								// band with getProfile16 before polling again. With no known
								// address the attempt is dropped.
								if(TargetDevice == null){
									mBluetoothLeService.disconnect();
									return;
								}
								SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile16(TargetDevice));
								try {Thread.sleep(150);} catch (Exception e) {}
							}
						}
						// Status 1, the other statuses, and replies that are not one byte long all
						// end here, polling again with 0x22 after 600 ms.
						Handler Delay = new Handler();
						Delay.postDelayed(new Runnable() {
							@Override
							public void run() {
								SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),getRequest0());
							}
						}, 600);
					}
				}
			}	
		}
	}
	
	/**************************************************************
	 * 							Block 3
	 * 				Data Read-Out Function
	 **************************************************************/
	// 03-01 Set Connection Interval <- For EASY READ-OUT
	public void SetConnectionInterval(){
		// Writes the (10, 0, 600) connection parameters; getRequest10 shows the byte layout.
		SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest10(10,0,600));
	}
	
	// 03-02 StartDataRetrivial <- MAIN DATA READOUT
	public boolean StartDataRetrivial(){
		// Refused during a firmware update or before pairing has finished. Otherwise it clears the
		// result lists and schedules the summary request for a chosen second of the minute. It
		// returns true only when that request was scheduled.
		if(FirmwareUpdating){
			return false;
		}else{
			if(StandBy){
				MinuteSaveData = new ArrayList<Data_Fourbyte>();
				DailySaveData = new ArrayList<Data_Daily>();
				SessionSaveData = new ArrayList<Data_Session>();
				//Find Delay Second
				Calendar Current = Calendar.getInstance();
				// calTime starts as the current second within the minute, 0 to 59, and is turned
				// into the wait below.
				long calTime = (Current.getTimeInMillis()%(60*1000))/1000;
				
				if(TargetDevice == null){
					TargetDevice = ConnectID;
				}
				
				// The stored summary's date and time show how long it has been since the last
				// read. With none stored, the default date 14-01-01 parses as 2014-01-01 00:00:00
				// and falls into the oldest bracket.
				Data_Summary OldSummary = db.SummaryReadData(ConnectID);
				if(OldSummary == null){
					OldSummary = new Data_Summary(0, 0, 0, 0, 0, 0, 0, "00:00:00", "14-01-01");
				}
				SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
				Calendar dbtime = Calendar.getInstance();
				try {
					dbtime.setTime(sdf.parse("20"+OldSummary.getLatestDate()+" "+OldSummary.getLatestTime()));
				} catch (Exception e) {}
					
				// Each age bracket has a cut-off second: 50 within 12 minutes, 45 within a day,
				// then 40, 35, 30, 25 and 20 up to six days, and 20 beyond that. At or before the
				// cut-off the read starts in 2 s; past it, the wait is 62 − calTime, which lands 2
				// s into the next minute. Example: data a day and a half old at second 47 is past
				// 40, so the wait is 15 s.
				if(Math.abs(Current.getTimeInMillis() - dbtime.getTimeInMillis()) <= 1000*60*12){
					Log.d("DebugMessage","Less Than 2 Hour");
					if(calTime <= 50){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}
				else if(Math.abs(Current.getTimeInMillis() - dbtime.getTimeInMillis()) <= 1000*60*60*24){
					//Less Than 1 Day
					Log.d("DebugMessage","Less Than 1 Day");
					if(calTime <= 45){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}
				else if(Math.abs(Current.getTimeInMillis() - dbtime.getTimeInMillis()) <= 1000*60*60*24*2){
					//Less Than 2 Day
					Log.d("DebugMessage","Less Than 2 Day");
					if(calTime <= 40){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}
				else if(Math.abs(Current.getTimeInMillis() - dbtime.getTimeInMillis()) <= 1000*60*60*24*3){
					//Less Than 3 Day
					Log.d("DebugMessage","Less Than 3 Day");
					if(calTime <= 35){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}
				else if(Math.abs(Current.getTimeInMillis() - dbtime.getTimeInMillis()) <= 1000*60*60*24*4){
					//Less Than 4 Day
					Log.d("DebugMessage","Less Than 4 Day");
					if(calTime <= 30){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}
				else if(Math.abs(Current.getTimeInMillis() - dbtime.getTimeInMillis()) <= 1000*60*60*24*5){
					//Less Than 5 day
					Log.d("DebugMessage","Less Than 5 Day");
					if(calTime <= 25){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}
				else if(Math.abs(Current.getTimeInMillis() - dbtime.getTimeInMillis()) <= 1000*60*60*24*6){
					//Less Than 6 Day
					Log.d("DebugMessage","Less Than 6 Day");
					if(calTime <= 20){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}else{
					Log.d("DebugMessage","More Than 7 Day");
					if(calTime <= 20){
						calTime = 0;
					}else{
						calTime = 62-calTime;
					}
				}
				
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
							// Checked again when the wait ends, since the link may have dropped or
							// an update may have begun in the meantime.
							if(!FirmwareUpdating && NormalCheck){
							Connection_Status = 1;
							SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest1());
							Log.d("DebugMessage","Start Data Retirved");
						}
					}
				}, calTime == 0? 2000:calTime*1000);
				
				return true;
			}else{
				return false;
			}
		}
	}
	
	// 03-03 Summary Data Receiver
	private void SummaryData(String data){
		// Builds a 32-byte record from the first packet (from character 12) and the second (from
		// character 6), stopping at 32 bytes. The stored summary then decides whether to walk the
		// reset summaries first (state 2) or go straight to minute records (state 4), and how many
		// minute, daily and session records to ask for.
		ReceivedData.add(data);
		
		//Get Next Flag
		if(data.startsWith("FF FF")){
			//Decode The Data
			byte[] Rawdata = new byte[32];
			int Rawcounter = 0;
			
			// A missing second packet or bad hex throws here, and the link is dropped.
			try{
				for(int i = 0 ; (i + 12) < ReceivedData.get(0).length()-1 ; i = i + 3){
					String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
					int intValue = Integer.parseInt(Convertor,16);
					Rawdata[Rawcounter] = (byte) intValue;
					Rawcounter = Rawcounter + 1;
				}	
				for(int i = 0 ; (i + 6) < ReceivedData.get(1).length()-1 ; i = i + 3){
					String Convertor = ""+ReceivedData.get(1).charAt(i+6)+ReceivedData.get(1).charAt(i+7); 
					int intValue = Integer.parseInt(Convertor,16);
					Rawdata[Rawcounter] = (byte)(intValue);
					Rawcounter = Rawcounter + 1;
					if(Rawcounter == 32)	
						break;
				}
			}catch(Exception sdf){mBluetoothLeService.disconnect();return;}
			
			Decode_Summary DecodeFunc = new Decode_Summary(Rawdata);
			Data_Summary NewSummary = DecodeFunc.decode();
			
			//Time-Stamp
			SimpleDateFormat sdfDate = new SimpleDateFormat ("yy-MM-dd");
			SimpleDateFormat sdfTime = new SimpleDateFormat ("HH:mm:ss");
			// The summary is stamped with the phone's clock, seconds set to zero; the minute
			// decode counts back from this moment.
			Calendar CurrentTime = Calendar.getInstance();
			//Set Second to Zero
			CurrentTime.set(Calendar.SECOND, 0);
			NewSummary.setLatesDate(sdfDate.format(CurrentTime.getTime()));
			NewSummary.setLatestTime(sdfTime.format(CurrentTime.getTime()));
			
			// Validation runs after stamping, and an invalid summary drops the link.
			if(!DecodeFunc.isValidate()){
				mBluetoothLeService.disconnect();
				return;
			}
			
			NewSummary.setUUID(TargetDevice);
			Data_Summary OldSummary = db.SummaryReadData(TargetDevice);
			MinuteRawData = new ArrayList<byte[]>();
			
				
			//Compare To Clear Database
			if(OldSummary != null){
					// A stored total larger than the new one means the band's count went
					// backwards. The stored summary is deleted, and this read takes the
					// first-pairing branch.
					if(OldSummary.getTotalMinute() > NewSummary.getTotalMinute()){
						db.SummaryDeleteData(TargetDevice);
						OldSummary = null;
					}
				}
				
			//Summary already saved for this device
			if(OldSummary != null && !NewSummary.getLatestDate().startsWith("13")){
					// A nonzero reset count means earlier summaries must be read first.
					// SummaryPacket starts from the reset count with this summary as its first
					// entry, and after 250 ms state 2 asks for the summary that GetSelectSummary
					// picks.
					if(NewSummary.getResetTimes() > 0){
						WatchReset = true;
						SummarySaveData = NewSummary;
						SummaryPacket = new SummaryDataSeperator(NewSummary.getResetTimes(),0);
						SummaryPacket.SaveDateTime(NewSummary.getLatestDate(), NewSummary.getLatestTime(), NewSummary.getPointerMinute());
						Handler Delay = new Handler();
						Delay.postDelayed(new Runnable() {
							@Override
							public void run() {
								Connection_Status = 2;
								SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest5(SummaryPacket.GetSelectSummary()));
							}
						}, 250);
						return;
					}
					else{
						WatchReset = false;
						Calendar Old_Date = Calendar.getInstance();
						Calendar New_Date = Calendar.getInstance();	
						
						int NumberOfMDataGet = 0;
						//Compare if Data Change
						if(!NewSummary.getLatestDate().startsWith("13")){
							SimpleDateFormat sdfc = new SimpleDateFormat ("yy-MM-dd");
							try{
								Old_Date.setTime(sdfc.parse(OldSummary.getLatestDate()));
								New_Date.setTime(sdfc.parse(NewSummary.getLatestDate()));
							}catch(Exception e){}
						}
						
						//Difference of Data larger than One week
						if(New_Date.getTimeInMillis()-Old_Date.getTimeInMillis() >= 1000*60*60*24*7){			
							// After a week or more, the whole buffer is asked for, up to 10080
							// records, which is one week of minutes.
							if(NewSummary.getTotalMinute() < 10080){
								NumberOfMDataGet = NewSummary.getTotalMinute();
							}else{
								NumberOfMDataGet = 10080;
							}
						}
						else{
							// Otherwise the count is how far the minute pointer moved in its
							// 10080-slot ring. Example: old 10070 and new 15 give 10080 − 10070 +
							// 15 = 25.
							if(NewSummary.getPointerMinute() >= OldSummary.getPointerMinute()){
								NumberOfMDataGet = NewSummary.getPointerMinute() - OldSummary.getPointerMinute();
							}
							else{
								NumberOfMDataGet = 10080 - (OldSummary.getPointerMinute()) + (NewSummary.getPointerMinute());
							}
							
							//Compare against the elapsed minutes
							int CompareTimePointer = 20000;
							
							// The count is also capped by the whole minutes between the two
							// stamps. If parsing fails, CompareTimePointer stays at 20000, above
							// any possible count, so no cap applies. Example: 25 records but 20
							// elapsed minutes give 20.
							SimpleDateFormat yyhh = new SimpleDateFormat ("yy-MM-dd HH:mm:ss");
							try{
								Old_Date.setTime(yyhh.parse(OldSummary.getLatestDate()+" "+OldSummary.getLatestTime()));
								New_Date.setTime(yyhh.parse(NewSummary.getLatestDate()+" "+NewSummary.getLatestTime()));
								Old_Date.set(Calendar.SECOND, 0);
								New_Date.set(Calendar.SECOND, 0);
								long Temp = (New_Date.getTimeInMillis()-Old_Date.getTimeInMillis())/(60 * 1000);
								CompareTimePointer = Math.abs((int) Temp);
								Log.d("DebugMessage","Two Time: " + CompareTimePointer + "    " + NumberOfMDataGet 
										+ " " + yyhh.format(Old_Date.getTime()) + "  " +  yyhh.format(New_Date.getTime()));
							}catch(Exception f){}
							
							if(NumberOfMDataGet > CompareTimePointer){
								NumberOfMDataGet = CompareTimePointer;
							}
						}
						
						//Daily and Session
						int NumberOfDDataGet = NewSummary.getTotalDaily();
						// Daily and session counts are taken whole from the summary here; only the
						// first-pairing branch caps them.
						int NumberOfSDataGet = NewSummary.getTotalSession();
						
						SummarySaveData = NewSummary;	
						
						// State 4 sends the replies that follow to MinuteData.
						Connection_Status = 4;
						if(NewSummary.getLatestDate().startsWith("13")){
							SimpleDateFormat sdf = new SimpleDateFormat ("yy-MM-dd");
							Calendar currenttime = Calendar.getInstance();
							NewSummary.setLatesDate(sdf.format(currenttime.getTime()));
							
							SimpleDateFormat sdf1 = new SimpleDateFormat ("HH:mm:ss");
							NewSummary.setLatestTime(sdf1.format(currenttime.getTime()));					
						}
						
						MinutePacket = new MinuteDataSeperator(NumberOfMDataGet,0);
						DailyPacket = new DailyDataSeperator(NumberOfDDataGet);
						SessionPacket = new SessionDataSeperator(NumberOfSDataGet);
						
						long l = (Calendar.getInstance().getTimeInMillis())%(60*1000);
						long calTime = 0;
						Handler hander = new Handler();
						// The delay is 0, but the runnable still runs only after this receiver
						// call returns. It waits 200 ms, then either saves at once when no minute
						// records are due or asks for the first minute batch.
						hander.postDelayed(new Runnable() {
							@Override
							public void run() {
								try{Thread.sleep(200);}catch(Exception sdf){}
								if(MinutePacket.AllSent()){
									try{Thread.sleep(1000);}catch(Exception asd){}
									Send_Status_Data_Ready();
									SaveAllReceivedData();
								}else{
									SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), MinutePacket.GetPacket());
									Send_Status_Data_Reading();
								}
								DataRetirving = true;
							}
						}, calTime*1000);
						return;
					}
				}
				//Firstly Pairing , oldSumm = null
				else{
					// On a first pairing with resets, the reset walk starts from a fixed baseline
					// of 14-01-01 00:00:00 and pointer 0, after a 500 ms delay.
					if(NewSummary.getResetTimes() > 0 && !NewSummary.getLatestDate().startsWith("13")){
						Log.d("DebugMessage","First Time Reset Watch");
						//Reset Watch Detect
						WatchReset = true;
						SummarySaveData = NewSummary;
						SummaryPacket = new SummaryDataSeperator(NewSummary.getResetTimes(),0);
						SummaryPacket.SaveDateTime("14-01-01", "00:00:00", 0);
						
							Handler Delay = new Handler();
							Delay.postDelayed(new Runnable() {
								@Override
								public void run() {
									Connection_Status = 2;
									SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest5(SummaryPacket.GetSelectSummary()));
								}
							}, 500);
						return;
					}
					else{
						//Normal Condtion
						WatchReset = false;
						int NumberOfMDataGet = 0;
						// On a first pairing without resets, at most 10080 minute, 23 daily and
						// 100 session records are read.
						if(NewSummary.getTotalMinute() < 10080){
							NumberOfMDataGet = NewSummary.getTotalMinute();
						}else{
							NumberOfMDataGet = 10080;
						}
						
						//Daily
						int NumberOfDDataGet = 0;
						if(NewSummary.getTotalDaily() < 23){
							NumberOfDDataGet = NewSummary.getTotalDaily();
						}else{
							NumberOfDDataGet = 23;
						}
						
						//Session
						int NumberOfSDataGet = 0;
						if(NewSummary.getTotalSession() < 100){
							NumberOfSDataGet = NewSummary.getTotalSession();
						}else{
							NumberOfSDataGet = 100;
						}
						
						Connection_Status = 4;
						if(NewSummary.getLatestDate().startsWith("13")){
							SimpleDateFormat sdf = new SimpleDateFormat ("yy-MM-dd");
							Calendar currenttime = Calendar.getInstance();
							NewSummary.setLatesDate(sdf.format(currenttime.getTime()));
							
							SimpleDateFormat sdf1 = new SimpleDateFormat ("HH:mm:ss");
							NewSummary.setLatestTime(sdf1.format(currenttime.getTime()));					
						}
						
						SummarySaveData = NewSummary;
						MinutePacket = new MinuteDataSeperator(NumberOfMDataGet,0);
						DailyPacket = new DailyDataSeperator(NumberOfDDataGet);
						SessionPacket = new SessionDataSeperator(NumberOfSDataGet);
						
						long l = (Calendar.getInstance().getTimeInMillis())%(60*1000);
						long calTime = 0;
						
						Handler hander = new Handler();
						hander.postDelayed(new Runnable() {
							@Override
							public void run() {
								try{Thread.sleep(200);}catch(Exception sdf){}
								if(MinutePacket.AllSent()){
									try{Thread.sleep(1000);}catch(Exception assd){}
									Send_Status_Data_Ready();
									SaveAllReceivedData();
								}else{
									SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), MinutePacket.GetPacket());
									Send_Status_Data_Reading();
								}
								DataRetirving = true;
							}
						}, calTime*1000);
						return;
					}
				}	
				
		}
	}
	
	// 03-04 Minute Data Receiver
	private void MinuteData(String data){
		// Each completed reply, ended by an FF FF packet, is one minute batch. Its bytes are added
		// to MinuteRawData, and the next batch is asked for 50 ms later until MinutePacket reports
		// that all are sent.
		ReceivedData.add(data);
		
		//Get Next Flag
		if(data.startsWith("FF FF")){
			// The first packet must start with 01 or FF; anything else drops the link.
			if(!ReceivedData.get(0).startsWith("01")){
				if(!ReceivedData.get(0).startsWith("FF")){
					Log.d("DebugMessage","Minute Data Disconnect!");
					mBluetoothLeService.disconnect();
					return;
				}
			}
			byte[] Rawdata = new byte[320];
			int counter = 0;
			// Bytes from the first packet start at character 12. Later packets, the FF FF end
			// packet included, skip their first two bytes by starting at character 6, and leave
			// out their last two characters.
			for(int i = 0 ; (i + 12) < ReceivedData.get(0).length() ; i = i + 3){
				String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[counter] = (byte) intValue;
				counter = counter + 1;
			}
			
			for(int j = 1 ; j < ReceivedData.size() ; j++){
				for(int i = 0 ; (i + 6) < ReceivedData.get(j).length() - 2 ; i = i + 3){
					String Convertor = ""+ReceivedData.get(j).charAt(i+6)+ReceivedData.get(j).charAt(i+7); 
					int intValue = Integer.parseInt(Convertor,16);
					Rawdata[counter] = (byte) intValue;
					counter = counter + 1;
				}
			}
			
			// Trims the work buffer down to the bytes actually read.
			byte[] Fixsize = new byte[counter];
			for(int i = 0 ; i < counter ; i++){
				Fixsize[i] = Rawdata[i];
			}

			MinuteRawData.add(Fixsize);
			
			// Once every batch is in, the connection parameters (50, 0, 600) are sent and the
			// whole list is decoded against the summary stamp. After a reset, the decode also uses
			// the dates collected in SummaryPacket.
			if(MinutePacket.AllSent()){
				Log.d("DebugMessage","All Minute Data Received");
				SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest10(50,0,600));
				
				Decode_Fourbyte DecodeFunc = new Decode_Fourbyte(MinuteRawData);
				try{
					SimpleDateFormat sdf = new SimpleDateFormat ("yy-MM-dd HH:mm:ss");
					Calendar CurrentT = Calendar.getInstance();
					CurrentT.setTime(sdf.parse(""+SummarySaveData.getLatestDate()+" "+SummarySaveData.getLatestTime()));
					if(WatchReset){
						MinuteSaveData = DecodeFunc.decodeReset(SummaryPacket.getDataTime() , CurrentT);
					}else{
						MinuteSaveData = DecodeFunc.decode(CurrentT);
					}
				}catch(Exception e){
					Log.d("DebugMessage","Minute Data Disconnect 2!");
					mBluetoothLeService.disconnect();
					return;
				}
				
				// Daily records, then session records, follow only when the summary asked for any.
				// The runnable and the receiver share the main looper, so Connection_Status is set
				// before the reply is handled even though it is written after the request.
				if(DailyPacket.getStart() > 0){
					Handler Delay = new Handler();
					Delay.postDelayed(new Runnable() {
						@Override
						public void run() {
							SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),DailyPacket.GetPacket());
							Connection_Status = 5;
						}
					}, 250);
					return;
				}else if(SessionPacket.getStart() > 0){
					Handler Delay = new Handler();
					Delay.postDelayed(new Runnable() {
						@Override
						public void run() {
							SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),SessionPacket.GetPacket());
							Connection_Status = 6;
						}
					}, 250);
					return;
				}else{
					// With no daily or session records due, the cycle is saved now.
					SaveAllReceivedData();
					return;
				}
			}else{
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),MinutePacket.GetPacket());
					}
				}, 50);
				return;
			}
			
		}
		
		return;
	}
	
	// 03-05 Daily Data Receiver
	private void DailyData(String data){
		// Uses the same packet assembly as MinuteData, into a 1400-byte buffer, for a single
		// reply. The decoded records replace DailySaveData, and then a session read or the save
		// follows. Parse or decode errors drop the link.
		ReceivedData.add(data);
		
		//Get Next Flag
		if(data.startsWith("FF FF")){
			byte[] Rawdata = new byte[1400];
			int counter = 0;
			try{
				for(int i = 0 ; (i + 12) < ReceivedData.get(0).length() ; i = i + 3){
					String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
					int intValue = Integer.parseInt(Convertor,16);
					Rawdata[counter] = (byte) intValue;
					counter = counter + 1;
				}
				
				for(int j = 1 ; j < ReceivedData.size() ; j++){
					for(int i = 0 ; (i + 6) < ReceivedData.get(j).length() - 2 ; i = i + 3){
						String Convertor = ""+ReceivedData.get(j).charAt(i+6)+ReceivedData.get(j).charAt(i+7); 
						int intValue = Integer.parseInt(Convertor,16);
						Rawdata[counter] = (byte) intValue;
						counter = counter + 1;
					}
				}
			}catch(Exception e){
				if(mBluetoothLeService!=null){
					mBluetoothLeService.disconnect();
				}
				return;
			}
			
			byte[] Fixsize = new byte[counter];
			for(int i = 0 ; i < counter ; i++){
				Fixsize[i] = Rawdata[i];
			}
		
			DailySaveData = new ArrayList<Data_Daily>();
			try{
				Decode_Daily DecodeFunc = new Decode_Daily(Fixsize);
				DailySaveData = DecodeFunc.decode();
			}catch(Exception e){
				Log.d("DebugMessage","Daily Data Disconnect!");
				mBluetoothLeService.disconnect();
				return;
			}
			
			if(SessionPacket.getStart() > 0){
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),SessionPacket.GetPacket());
						Connection_Status = 6;
					}
				}, 150);
				return;
			}else{
				SaveAllReceivedData();
				return;
			}
		}
	}
	
	// 03-06 Session Data Receiver
	private void SessionData(String data){
		// Assembles one reply into up to 4000 bytes, decodes it into SessionSaveData and saves the
		// cycle; a decode error drops the link.
		ReceivedData.add(data);
		
		//Get Next Flag
		if(data.startsWith("FF FF")){
			byte[] Rawdata = new byte[4000];
			int counter = 0;
			for(int i = 0 ; (i + 12) < ReceivedData.get(0).length() ; i = i + 3){
				String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[counter] = (byte) intValue;
				counter = counter + 1;
			}
			
			for(int j = 1 ; j < ReceivedData.size() ; j++){
				for(int i = 0 ; (i + 6) < ReceivedData.get(j).length() - 2 ; i = i + 3){
					String Convertor = ""+ReceivedData.get(j).charAt(i+6)+ReceivedData.get(j).charAt(i+7); 
					int intValue = Integer.parseInt(Convertor,16);
					Rawdata[counter] = (byte) intValue;
					counter = counter + 1;
				}
			}
			
			byte[] Fixsize = new byte[counter];
			for(int i = 0 ; i < counter ; i++){
				Fixsize[i] = Rawdata[i];
			}
			
			SessionSaveData = new ArrayList<Data_Session>();
			try{
				Decode_Session DecodeFunc = new Decode_Session(Fixsize);
				SessionSaveData = DecodeFunc.decode();
			}catch(Exception ed){
				Log.d("DebugMessage","Workout Data Disconnect!");
				mBluetoothLeService.disconnect();
				return ;
			}
			
			SaveAllReceivedData();
			
			return;
		}
	}
	
	// 03-07 Reset Check Device for Summary
	private void ResetSummary(String data){
		// State 2 handler, where each reply is one earlier summary picked by getRequest5. Entries
		// are added to SummaryPacket until AllSent, and then the current summary is asked for
		// again in state 3.
		ReceivedData.add(data);
		
		//Get Next Flag
		if(data.startsWith("FF FF")){
			byte[] Rawdata = new byte[32];
			int Rawcounter = 0;
			
			for(int i = 0 ; (i + 12) < ReceivedData.get(0).length()-1 ; i = i + 3){
				String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[Rawcounter] = (byte) intValue;
				Rawcounter = Rawcounter + 1;
			}	
			for(int i = 0 ; (i + 6) < ReceivedData.get(1).length()-1 ; i = i + 3){
				String Convertor = ""+ReceivedData.get(1).charAt(i+6)+ReceivedData.get(1).charAt(i+7); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[Rawcounter] = (byte)(intValue);
				Rawcounter = Rawcounter + 1;
				if(Rawcounter == 32)
				{
					break;
				}
			}
			
			Decode_Summary DecodeFunc = new Decode_Summary(Rawdata);
			Data_Summary ResetSummary = DecodeFunc.decode();
			
			// A total of 65535 is not recorded. Otherwise the entry's date, time and pointer are
			// saved, and the rollover flag is set when notRollover holds and the date is not
			// 13-01-01.
			if(ResetSummary.getTotalMinute() != 65535){
				if(DecodeFunc.notRollover() && !ResetSummary.getLatestDate().equals("13-01-01")){
					SummaryPacket.setRowOver(true);
				}
				SummaryPacket.SaveDateTime(ResetSummary.getLatestDate(), ResetSummary.getLatestTime(), ResetSummary.getPointerMinute());
			}
			
			if(!SummaryPacket.AllSent()){
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest5(SummaryPacket.GetSelectSummary()));
					}
				}, 250);
				return;
			}else{
				// With every earlier summary read, the current summary is requested and the state
				// moves to ResetGetSummary.
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest1());
						Connection_Status = 3;
					}
				}, 250);
				return;
			}
		}
	}
	
	// 03-08 Specific Data Receiver (After Reset Occur)
	private void ResetGetSummary(String data){
		// State 3 handler. It decodes the current summary, picks the baseline to count from (the
		// stored summary, or a reset entry when rollover applies), works out the minute count and
		// starts the minute read in state 4. It also sets ResetCalendar, which GetResetCalendar
		// returns.
		ReceivedData.add(data);
		
		//Get Next Flag
		if(data.startsWith("FF FF")){
			Send_Status_Data_Reading();
			byte[] Rawdata = new byte[32];
			int Rawcounter = 0;
			
			for(int i = 0 ; (i + 12) < ReceivedData.get(0).length()-1 ; i = i + 3){
				String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[Rawcounter] = (byte) intValue;
				Rawcounter = Rawcounter + 1;
			}	
			for(int i = 0 ; (i + 6) < ReceivedData.get(1).length()-1 ; i = i + 3){
				String Convertor = ""+ReceivedData.get(1).charAt(i+6)+ReceivedData.get(1).charAt(i+7); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[Rawcounter] = (byte)(intValue);
				Rawcounter = Rawcounter + 1;
				if(Rawcounter == 32){
					break;
				}
			}
			
			// Makes this cycle reset-aware, so MinuteData uses decodeReset.
			WatchReset = true;	
			
			Decode_Summary DecodeFunc = new Decode_Summary(Rawdata);
			Data_Summary NewSummary = DecodeFunc.decode();
			
			//Time-Stamp
			SimpleDateFormat sdfDate = new SimpleDateFormat ("yy-MM-dd");
			SimpleDateFormat sdfTime = new SimpleDateFormat ("HH:mm:ss");
			Calendar CurrentTime = Calendar.getInstance();
			//Set Second to Zero
			CurrentTime.set(Calendar.SECOND, 0);
			NewSummary.setLatesDate(sdfDate.format(CurrentTime.getTime()));
			NewSummary.setLatestTime(sdfTime.format(CurrentTime.getTime()));
			
			NewSummary.setUUID(TargetDevice);
			Data_Summary OldSummary = db.SummaryReadData(TargetDevice);
			
			SimpleDateFormat Restore_sdf = new SimpleDateFormat ("yy-MM-dd HH:mm:ss");
			Calendar Old_summary_date = Calendar.getInstance();
			
			//Pairing
			if(OldSummary == null){
				// With no stored summary, a zero baseline dated 13-01-01 00:00:00 is used.
				OldSummary = new Data_Summary(0, 0, 0, 0, 0, 0, 0, "00:00:00", "13-01-01");
			}
			
			//OLD = 0 , OLD < NEW , NEW < OLD
			ArrayList<HashMap<String,Object>> AllSavedSummary = SummaryPacket.getDataTime();
			
			try{
				// ResetCalendar takes the date and time of the last entry in SummaryPacket; any
				// parse failure closes the link.
				ResetCalendar.setTime(Restore_sdf.parse((String)AllSavedSummary.get(AllSavedSummary.size()-1).get("Data_Reset_Date")+" "+(String)AllSavedSummary.get(AllSavedSummary.size()-1).get("Data_Reset_Time")));
				Old_summary_date.setTime(Restore_sdf.parse(OldSummary.getLatestDate()+" "+OldSummary.getLatestTime()));
			}catch(Exception e){
				mBluetoothLeService.disconnect();
				mBluetoothLeService.close();
				return;
			}
			
			//To Check with FIRST RESET DATA
			Calendar Check_Old_summary_date = Calendar.getInstance();
			try{
				// The first entry is read here; when rollover is not set, this is the only check
				// made on it before counting.
				Check_Old_summary_date.setTime(Restore_sdf.parse((String)AllSavedSummary.get(0).get("Data_Reset_Date")+" "+(String)AllSavedSummary.get(0).get("Data_Reset_Time")));
			}catch(Exception f){
				mBluetoothLeService.disconnect();
				mBluetoothLeService.close();
				return;
			}
			
			//Check with SECOND RESET DATA
			if(SummaryPacket.getRowOver()){
				try{
					Check_Old_summary_date.setTime(Restore_sdf.parse((String)AllSavedSummary.get(1).get("Data_Reset_Date")+" "+(String)AllSavedSummary.get(1).get("Data_Reset_Time")));
				}catch(Exception f){
					mBluetoothLeService.disconnect();
					mBluetoothLeService.close();
					return;
				}
				if(Old_summary_date.getTimeInMillis() < Check_Old_summary_date.getTimeInMillis()){
					//Target is Reset Summary Date
					OldSummary.setLatesDate((String)AllSavedSummary.get(1).get("Data_Reset_Date"));
					OldSummary.setLatestTime((String)AllSavedSummary.get(1).get("Data_Reset_Time"));
					OldSummary.setPointerMinute((Integer)AllSavedSummary.get(1).get("Data_Reset_Minute_Pointer"));
				}
				else{
					SummaryPacket.setRowOver(false);
				}	
			}	
			
			MinuteRawData = new ArrayList<byte[]>();
			
			//Compare OLDSUM - NEWSUM
			int NumberOfMDataGet = 0;
			Calendar Old_Date = Calendar.getInstance();
			Calendar New_Date = Calendar.getInstance();	
			
			SimpleDateFormat sdfc = new SimpleDateFormat ("yy-MM-dd HH:mm:ss");
			try{
				Old_Date.setTime(sdfc.parse(OldSummary.getLatestDate()+" "+OldSummary.getLatestTime()));
				New_Date.setTime(sdfc.parse(NewSummary.getLatestDate()+" "+NewSummary.getLatestTime()));
			}catch(Exception e){}
			
			// For a day or more since the baseline: below 10080 total minutes, the count is the
			// pointer distance, always wrapped when rollover is set. With a full buffer it is
			// 10080, or the pointer distance when rollover is set. Example: rollover with old
			// pointer 100 and new 40 gives 10080 − 100 + 40 = 10020.
			if(New_Date.getTimeInMillis()-Old_Date.getTimeInMillis() >= 1000*60*60*24){
				if(NewSummary.getTotalMinute() < 10080){
					if(NewSummary.getPointerMinute() >= OldSummary.getPointerMinute()){
						NumberOfMDataGet = NewSummary.getPointerMinute() - OldSummary.getPointerMinute();
					}else{
						NumberOfMDataGet = 10080 - OldSummary.getPointerMinute() + NewSummary.getPointerMinute();
					}
					if(SummaryPacket.getRowOver()){
						NumberOfMDataGet = 10080 - OldSummary.getPointerMinute() + NewSummary.getPointerMinute();
					}
				}else{
					NumberOfMDataGet = 10080;
					if(SummaryPacket.getRowOver()){
						if(NewSummary.getPointerMinute() > OldSummary.getPointerMinute()){
							NumberOfMDataGet = NewSummary.getPointerMinute() - OldSummary.getPointerMinute();
						}else{
							NumberOfMDataGet = 10080 - OldSummary.getPointerMinute() + NewSummary.getPointerMinute(); 
						}	
					}
					
				}
			}else{
				// For under a day, the count is the pointer distance with wrap, capped by the
				// elapsed whole minutes. A count one short of the elapsed minutes is raised to
				// match, so 29 records against 30 minutes gives 30.
				if(NewSummary.getPointerMinute() >= OldSummary.getPointerMinute()){
					NumberOfMDataGet = NewSummary.getPointerMinute() - OldSummary.getPointerMinute();
				}else{
					NumberOfMDataGet = 10080 - OldSummary.getPointerMinute() + NewSummary.getPointerMinute();
				}
				
				//Compare against the elapsed minutes
				int CompareTimePointer = 20000;
				
				SimpleDateFormat yyhh = new SimpleDateFormat ("yy-MM-dd HH:mm:ss");
				
				try{
					Old_Date.setTime(yyhh.parse(OldSummary.getLatestDate()+" "+OldSummary.getLatestTime()));
					New_Date.setTime(yyhh.parse(NewSummary.getLatestDate()+" "+NewSummary.getLatestTime()));
					long Temp = Math.abs((New_Date.getTimeInMillis()-Old_Date.getTimeInMillis())/(60 * 1000));
					
					CompareTimePointer = (int) Temp;
				}catch(Exception f){}
				
				if(NumberOfMDataGet + 1== CompareTimePointer){
					NumberOfMDataGet = CompareTimePointer;
				}else if(NumberOfMDataGet > CompareTimePointer){
					NumberOfMDataGet = CompareTimePointer;
				}
			}
			
			
			//Daily and Session
			int NumberOfDDataGet = NewSummary.getTotalDaily();
			int NumberOfSDataGet = NewSummary.getTotalSession();
			
			SummarySaveData = NewSummary;	
			// The current summary is added as the last SummaryPacket entry, so the reset decode
			// can use it.
			SummaryPacket.SaveDateTime(NewSummary.getLatestDate(), NewSummary.getLatestTime(), NewSummary.getPointerMinute());
			
			Connection_Status = 4;
			if(NewSummary.getLatestDate().startsWith("13")){
				SimpleDateFormat sdf = new SimpleDateFormat ("yy-MM-dd");
				Calendar currenttime = Calendar.getInstance();
				NewSummary.setLatesDate(sdf.format(currenttime.getTime()));
				
				SimpleDateFormat sdf1 = new SimpleDateFormat ("HH:mm:ss");
				NewSummary.setLatestTime(sdf1.format(currenttime.getTime()));					
			}
			
			MinutePacket = new MinuteDataSeperator(NumberOfMDataGet,0);
			DailyPacket = new DailyDataSeperator(NumberOfDDataGet);
			SessionPacket = new SessionDataSeperator(NumberOfSDataGet);
			
			long l = (Calendar.getInstance().getTimeInMillis())%(60*1000);
			
			// With no minute records to read, nothing is saved and the summary read is tried again
			// in 60 s, unless an update has begun. Otherwise the first minute batch is asked for
			// after about 400 ms.
			if(NumberOfMDataGet == 0)
			{
				long calTime = 60;
				
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!FirmwareUpdating){
							Connection_Status = 1;
							SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest1());
						}
					}
				}, calTime*1000);			
			}
			else
			{
				Handler hander = new Handler();
				hander.postDelayed(new Runnable() {
					@Override
					public void run() {
							try{Thread.sleep(200);}catch(Exception sd){}
							SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), MinutePacket.GetPacket());
							Log.d("DebugMessage","Minute Command Get");
					}
				},200);
			}			
		}
	}
	
	// 03-09 Save All to Database
	private void SaveAllReceivedData(){
		// Saves only when the decoded minute count matches the number requested. On a mismatch the
		// link is dropped, and none of this cycle's records are written.
		if(MinuteSaveData.size() != MinutePacket.getStart()){
			Log.d("DebugMessage","Data Size Not Match, Disconnect and re try:  " + MinuteSaveData.size() + "  " + MinutePacket.getStart());
			mBluetoothLeService.disconnect();
		}else{
			if(MinuteSaveData.size() > 0){
				db.MinuteCreateData(TargetDevice, MinuteSaveData);
			}
			
			if(DailySaveData.size() > 0){
				// Rows for each received date are deleted before the insert, so a day read again
				// replaces the stored one instead of doubling it. Sessions are matched the same
				// way by date and start minute and second.
				for(Data_Daily One : DailySaveData){
					db.DailyDeleteDayData(TargetDevice, One.getDate());
				}
				db.DailyCreateData(TargetDevice, DailySaveData);
			}
			
			if(SessionSaveData.size() > 0){
				for(Data_Session One : SessionSaveData){
					db.SessionDeleteSameDayData(TargetDevice, One.getDate(), One.getStart_Minute(), One.getStart_Second());
				}
				// After the sessions are stored, the one-byte 0x26 request is written.
				db.SessionCreateData(TargetDevice, SessionSaveData);
				
				//Session Retrived
				SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest16());
			}
			
			//Summary Save
			db.SummaryDeleteData(TargetDevice);
			// Replacing the stored summary moves the baseline that the next cycle counts from.
			db.SummaryCreateData(SummarySaveData);
			
			try{Thread.sleep(500);}catch(Exception f){}
			
			Send_Status_Data_Ready();
			
			DataRetirving = false;

			// Reads firmware, model and battery again, which ends in an INFO_RETRIEVE broadcast.
			GetFirmwareWristBand(mBluetoothLeService.getSupportGattServices());
			
			//Special Check
			Calendar Current = Calendar.getInstance();
			// Schedules the next summary read after 70 − s seconds, where s is the current second.
			// At second 25 the wait is 45 s, which lands 10 s into the next minute.
			long l = (Current.getTimeInMillis())%(60*1000);
			l = l/1000;
			long calTime = 70-l;
			
			MinuteSaveData = new ArrayList<Data_Fourbyte>();
			DailySaveData = new ArrayList<Data_Daily>();
			SessionSaveData = new ArrayList<Data_Session>();
			MinuteRawData = new ArrayList<byte[]>();
			ReadPerMinute = new Timer();
			ReadPerMinute.schedule(new TimerTask() {
				@Override
				public void run() {
					if(!FirmwareUpdating){
						Connection_Status = 1;
						SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest1());
					}
				}
			}, calTime*1000);
		}
	}
	
	/**************************************************************
	 * 				Block 4 | Real Time Receiver
	 **************************************************************/
	// 04-01 Current Data
	private void CurrentData(String data){
		// Turns the live-counter hex string into up to 11 bytes, then passes each field's two
		// bounds to BitOperation.CheckBit: 16 and 0 for steps, 33 and 17 for distance, 50 and 34
		// for calories, 71 and 56 for move time, 87 and 72 for active time.
		byte[] Rawdata = new byte[11];
		int Rawcounter = 0;
		
		for(int i = 0 ; (i) < data.length()-1 ; i = i + 3){
			String Convertor = ""+data.charAt(i)+data.charAt(i+1);
			int intValue = Integer.parseInt(Convertor,16);
			Rawdata[Rawcounter] = (byte) intValue;
			Rawcounter++;
		}
		
		int Step = BitOperation.BitToInteger(BitOperation.CheckBit(Rawdata,16,0));
		int Distance = BitOperation.BitToInteger(BitOperation.CheckBit(Rawdata,33,17));
		int Calories = BitOperation.BitToInteger(BitOperation.CheckBit(Rawdata,50,34));
		int MoveTime = BitOperation.BitToInteger(BitOperation.CheckBit(Rawdata,71,56));
		int ActivteTime = BitOperation.BitToInteger(BitOperation.CheckBit(Rawdata,87,72));
		
		// Active time goes before move time to match the parameter order of
		// Send_Status_Update_Data. Distance widens to double, so Current_Distance is a double
		// extra.
		Send_Status_Update_Data(Step, Distance, Calories, ActivteTime, MoveTime);
	}
	
	/**************************************************************
	 * 						Block 5 | Update Command
	 **************************************************************/
	// 05-01 UpdateTimeDateAndWeight
	public void UpdateTimeDateAndWeight(double weight,boolean isImperial){
		// Each Update method builds one profile packet and writes it to the user-info
		// characteristic, so a bound service with discovered services is needed.
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile1(weight,isImperial));
	}
	
	// 05-02 UpdateStrides
	public void UpdateStrides(int walkstride,int runstride,boolean isAutoStride){
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile2(walkstride,runstride,isAutoStride));
	}
	
	// 05-03 UpdateDisplaySettings
	public void UpdateDisplaySettings(byte Data_1, byte Data_2,byte Data_3){
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile3(Data_1,Data_2,Data_3));
	}
	
	// 05-04 UpdateDailyGoal
	public void UpdateDailyGoal(int step,double distance,int calories,boolean AlarmStep, boolean AlarmDistance, boolean AlarmCalories){
		// The three alarm switches are packed into one byte by BitOperation.SetBit before
		// getProfile4 sends it.
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile4(step,distance,calories,BitOperation.SetBit((byte)0, AlarmStep?1:0, AlarmDistance?1:0, AlarmCalories?1:0, 0, 0, 0, 0, 0)));
	}
	
	// 05-05 UpdateWorkoutGoal
	public void UpdateWorkoutGoal(int step,double distance,int calories){
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile5(step,distance,calories));
	}
	
	// 05-06 UpdateOthers
	public void UpdateOthers(boolean isLeft , boolean tiltEnable ,boolean isKeytone){
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile8(isLeft,tiltEnable,isKeytone));
	}
	
	// 05-07 UpdateUsername
	public void UpdateUsername(String Username){
		// The name goes out in two writes: the first 19 characters, then the rest.
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile10(Username));
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile11(Username));
	}
	
	// 05-08 UpdateAlarm
	public void UpdateAlarm(boolean turnOn,int Alarm_hour , int Alarm_minute, int Alarm_no){
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile12(turnOn,Alarm_hour,Alarm_minute,Alarm_no));
	}
	
	// 05-09 UpdateHeightGenderAge
	public void UpdateHeightGenderAge(boolean isMale,int height,int age){
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile13(isMale,height,age));
	}
	
	// 05-10 UpdateAutoSleep
	public void UpdateAutoSleep(boolean isAutoSleep,int Start_hour , int Start_minute, int End_hour , int End_minute){
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), getProfile14(isAutoSleep,Start_hour,Start_minute,End_hour,End_minute));
	}
	
	// 05-11 DeleteTempDatabase
	public void DeleteTempDatabase(){
		// Does nothing until a target address is known.
		if(TargetDevice != null){
			db.DailyDeleteAllData(TargetDevice);
			db.SessionDeleteAllData(TargetDevice);
			db.MinuteDeleteAllData(TargetDevice);
		}
	}
	
	// 05-12 Power Down Command
	public void PowerDown_WB(){
		// Writes the four-byte packet from PowerDownCommand to the user-info characteristic.
		SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), PowerDownCommand());
	}
	
	/**************************************************************
	 * 							Block 6
	 * 					Firmware Update Function
	 **************************************************************/
	// 06-01 FtpFirmware Downloader Function
	public boolean CheckFirmwareUpdate(){
		// Needs SendBack_Version and SendBack_Model from the read chain.
		return FtpFirmware.checkFirmwareVersion(SendBack_Version,SendBack_Model);
	}
	
	public File DownloadFirmwareFile() {
		// Fetches a file for SendBack_Model through FtpFirmware; StartFirmwareUpdate takes such a
		// File, which becomes image B.
		return FtpFirmware.FileDownload(SendBack_Model);
	}
	
	// 06-02 Beginning of Firmware Update
	public boolean StartFirmwareUpdate(File FwFile){
		
		// Cancels the periodic read and sends the connection parameters (10, 0, 300), even when
		// the update is then refused.
		try{
			ImageA_F = true;
			ReadPerMinute.cancel();
		}catch(Exception f){}

		try{
			Thread.sleep(50);
			SendRequestWristBand(mBluetoothLeService.getSupportGattServices(),getRequest10(10,0,300));
			Thread.sleep(50);
		}catch(Exception f){}
		
		// Starts only if no data read or update is running. The file path is stored so the update
		// can resume, state -1 is set and 0x24 is written; the band's reply goes to BackUpInfo.
		if(!DataRetirving && !FirmwareUpdating){
			FirmwareFile = FwFile;
			Prefs.edit().putString("Firmware_File_Location", FirmwareFile.getAbsolutePath()).commit();
			Connection_Status = -1;
			SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest14());
			ImageA = false;
			FirmwareUpdating = true;
			return true;
		}else{
			return false;
		}
	}
	
	// 06-03 Main Firmware Update Packet
	private void BackUpInfo(String data){
		// Reads the band's data that must be restored after flashing, then clears both image flags
		// and starts image A with SendIdentify(0).
		ReceivedData.add(data);
		//Get the BackUp Data in the WristBand
		if(data.startsWith("FF FF")){
			byte[] Rawdata = new byte[320];
			int counter = 0;
			
			for(int i = 0 ; (i + 12) < ReceivedData.get(0).length() ; i = i + 3){
				String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[counter] = (byte) intValue;
				counter = counter + 1;
			}
			
			for(int j = 1 ; j < ReceivedData.size() ; j++){
				for(int i = 0 ; (i + 6) < ReceivedData.get(j).length() - 2 ; i = i + 3){
					String Convertor = ""+ReceivedData.get(j).charAt(i+6)+ReceivedData.get(j).charAt(i+7); 
					int intValue = Integer.parseInt(Convertor,16);
					Rawdata[counter] = (byte) intValue;
					counter = counter + 1;
				}
			}
			
			byte[] Fixsize = new byte[counter];
			for(int i = 0 ; i < counter ; i++){
				Fixsize[i] = Rawdata[i];
			}
			
			for(int i = 0 ; i < ReceivedData.size() ; i++){
				RestoreData = new byte[Fixsize.length];
			}
			
			for(int i = 0 ; i < RestoreData.length ; i++){
				RestoreData[i] = Fixsize[i];
				// Each byte is committed under its own BackUp_Restore_Data_i key, so it outlives
				// this service instance; SendBackUpInfo later reads keys 0 to 63.
				Prefs.edit().putInt("BackUp_Restore_Data_"+i, RestoreData[i]).commit();
			}
			
			ImageA = false;
			ImageB = false;
			SendIdentify(0);
			
			return;
		}
	}
	
	/**
	 * ID 0 loads image A from the assets (only if its CRC matches) and resets the transfer
	 * counters; ID 1 loads image B from FirmwareFile. Both enable the firmware notifications, then
	 * after 300 ms write bytes 4 to 7 of the image to the identify characteristic; the band's
	 * identify reply starts the block loop.
	 */
	private void SendIdentify(int ID){
		if(ID == 0){
		//Start with Image A
		InputStream is = InitImageA();
		try{
			TimerA_Block = new Timer();
			AlreadySend = false;
			DataSend = 0;
			counter = 0;
			
			if(is != null){
				// The image is read with one read call sized by available().
				ImageA_data = new byte[is.available()];
				is.read(ImageA_data);
				is.close();
				
				SetFWNotificationWristBand(mBluetoothLeService.getSupportGattServices());	
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						InputStream is = InitImageA();
						byte[] identify = new byte[4];
						try{
							is.skip(4);
							is.read(identify);
							is.close();
						}catch(Exception f){}
						ImageA = true;
						SendIdentifyWristBand(mBluetoothLeService.getSupportGattServices(), identify);
					}
				}, 300);
				//Delay 100ms
				try{Thread.sleep(100);}catch(Exception f){}
				// Sent during the 300 ms wait before the identify write.
				SendRequestWristBand(mBluetoothLeService.getSupportGattServices(), getRequest10(10,0,600));
			}
		}catch(Exception e){}
		}
		else if(ID == 1){
			//Start with Image B
			try{
				// Only counter is reset for image B; DataSend carries on from image A.
				counter = 0;
				FileInputStream is = new FileInputStream(FirmwareFile);
				TimerB_Block = new Timer();
				
				ImageB_data = new byte[is.available()];
				is.read(ImageB_data);
				is.close();
				
				SetFWNotificationWristBand(mBluetoothLeService.getSupportGattServices());	
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						try{
							FileInputStream is = new FileInputStream(FirmwareFile);
							byte[] identify = new byte[4];
							is.skip(4);
							is.read(identify);
							
								SendIdentifyWristBand(mBluetoothLeService.getSupportGattServices(), identify);
							
							is.close();
						}catch(Exception f){}
					}
				}, 300);
			}
			catch(Exception e){
				Log.d("DebugMessage","Error Occur?");
			}
		}
	}
	
	/**
	 * Counts block notifications across both images. A batch is sent when counter % 4 == 1, and
	 * the watchdog resets it to 0 so the next notification starts a new batch.
	 */
	private int counter = 0;
	/**
	 * The last batch of four 19-byte packets. These are fields so the watchdog TimerTask can
	 * resend sendData_1.
	 */
	private static byte[] sendData_1;
	private static byte[] sendData_2;
	private static byte[] sendData_3;
	private static byte[] sendData_4;
	/**
	 * Block count used for progress and for the stage checks on disconnect; image B adds 6015.
	 */
	private int DataSend;
	/**
	 * The last block number answered in single-block mode, so a repeated notification is not
	 * answered twice.
	 */
	private int temprember = 0;
	
	/**
	 * Plain sender: one 18-byte packet per notification, holding a 2-byte block number and then 16
	 * image bytes, with no checksum. Its sendData_1 is a local array, so the field the watchdog
	 * resends stays as it was.
	 */
	private void ImageA_Block_S(String data){
		String BlockNumberString=""+data.substring(3,5)+data.substring(0, 2);
		int BlockNumber = Integer.parseInt(BlockNumberString,16);
		byte[] sendData_1 = new byte[16+2];
		// Stops when the requested block would run past the end of the image.
		if(((BlockNumber + 1) * 16) > ImageA_data.length){
			return;
		}
		sendData_1[0] = (byte) (BlockNumber & 0x000000FF);
		sendData_1[1] = (byte) ((BlockNumber >> 8)&0xFF);
		System.arraycopy(ImageA_data, BlockNumber*16, sendData_1, 2, 16);
		
		//No checksum
		SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_1);
		
		DataSend = BlockNumber+1;
		Send_Status_Upgrade_Progress(DataSend*1000/16000);
	}
	
	/**
	 * Set when CheckBackUp resends the backup, so the resend happens only once; SendIdentify(0)
	 * clears it.
	 */
	private boolean AlreadySend = false;
	/**
	 * Batched sender. On every fourth notification (counter % 4 == 1), blocks N to N+3 are built
	 * and written 10, 40, 70 and 100 ms apart. Each packet is 19 bytes: block number low then
	 * high, 16 image bytes, and the low byte of the signed sum of the first 18 bytes.
	 */
	private void ImageA_Block_F(String data){
		counter++;
		// The block number is the first two hex bytes, little-endian: "2A 01" gives 0x012A, which
		// is 298, whose data starts at byte 298 × 16 = 4768.
		String BlockNumberString2=""+data.substring(3,5)+data.substring(0, 2);
		int BlockNumber2 = Integer.parseInt(BlockNumberString2,16);
		
		try{
			TimerA_Block.cancel();
			TimerA_Block = new Timer();
		}catch(Exception e){}
		
		// For blocks 11 to 5999, a 200 ms watchdog resends sendData_1 if no further notification
		// arrives; each notification cancels the previous watchdog first.
		if(BlockNumber2 > 10 && BlockNumber2 < 6000){
			TimerA_Block.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.d("DebugMessage","Recover ! ");
					SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_1);
					counter = 0;
				}
			}, 200);
		}
		
		if(counter%4 == 1 && BlockNumber2 < 6000){
		
		String BlockNumberString=""+data.substring(3,5)+data.substring(0, 2);
		int BlockNumber = Integer.parseInt(BlockNumberString,16);
		
		sendData_1 = new byte[18+1];
		
		// Each of the four packets returns early if its block would run past the image, leaving
		// the rest of the batch unsent.
		if(((BlockNumber + 1) * 16) > ImageA_data.length){
			return;
		}
		
		sendData_1[0] = (byte) (BlockNumber & 0x000000FF);
		sendData_1[1] = (byte) ((BlockNumber >> 8)&0xFF);
		System.arraycopy(ImageA_data, BlockNumber*16, sendData_1, 2, 16);
		int checksum = 0;
		for(int i = 0 ; i < sendData_1.length - 1 ; i++){
			checksum = checksum + sendData_1[i];
		}		
		sendData_1[18] = (byte)(checksum & 0x000000FF);
		
		sendData_2 = new byte[18+1];
		if(((BlockNumber + 2) * 16) > ImageA_data.length){
			return;
		}
		
		sendData_2[0] = (byte) ((BlockNumber+1) & 0x000000FF);
		sendData_2[1] = (byte) (((BlockNumber + 1) >> 8)&0xFF);
		System.arraycopy(ImageA_data, (BlockNumber + 1)*16, sendData_2, 2, 16);
		checksum = 0;
		for(int i = 0 ; i < sendData_2.length - 1 ; i++){
			checksum = checksum + sendData_2[i];
		}		
		sendData_2[18] = (byte)(checksum & 0x000000FF);
		
		sendData_3 = new byte[18+1];
		if(((BlockNumber + 3) * 16) > ImageA_data.length){
			return;
		}
		
		sendData_3[0] = (byte) ((BlockNumber+2) & 0x000000FF);
		sendData_3[1] = (byte) (((BlockNumber + 2) >> 8)&0xFF);
		System.arraycopy(ImageA_data, (BlockNumber + 2)*16, sendData_3, 2, 16);
		checksum = 0;
		for(int i = 0 ; i < sendData_3.length - 1 ; i++){
			checksum = checksum + sendData_3[i];
		}		
		sendData_3[18] = (byte)(checksum & 0x000000FF);
		
		sendData_4 = new byte[18+1];
		if(((BlockNumber + 4) * 16) > ImageA_data.length){
			return;
		}
		
		sendData_4[0] = (byte) ((BlockNumber+3) & 0x000000FF);
		sendData_4[1] = (byte) (((BlockNumber + 3) >> 8)&0xFF);
		System.arraycopy(ImageA_data, (BlockNumber + 3)*16, sendData_4, 2, 16);
		checksum = 0;
		for(int i = 0 ; i < sendData_4.length - 1 ; i++){
			checksum = checksum + sendData_4[i];
		}		
		sendData_4[18] = (byte)(checksum & 0x000000FF);
		
		Handler Delay = new Handler();
		Handler Delay_1 = new Handler();
		Handler Delay_2 = new Handler();
		Handler Delay_3 = new Handler();
		
		Delay.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_1);
			}
		}, 10);
		
		Delay_1.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_2);
			}
		}, 40);
		
		Delay_2.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_3);
			}
		}, 70);
		
		Delay_3.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_4);
			}
		}, 100);
		
		// Progress is DataSend × 1000 / 16000 in thousandths; N = 400 gives DataSend 404 and 404 ×
		// 1000 / 16000 = 25.
		DataSend = BlockNumber+4;
		Send_Status_Upgrade_Progress(DataSend*1000/16000);
		
		}else{
			String BlockNumberString2_1=""+data.substring(3,5)+data.substring(0, 2);
			int BlockNumber2_1 = Integer.parseInt(BlockNumberString2_1,16);

			// From block 6000 on, each new block number is answered with that single block after
			// 50 ms plus 10 ms.
			if(BlockNumber2_1 >= 6000 && temprember != BlockNumber2_1){
				temprember = BlockNumber2_1;
				try{Thread.sleep(50);}catch(Exception d){}
				String BlockNumberString=""+data.substring(3,5)+data.substring(0, 2);
				int BlockNumber = Integer.parseInt(BlockNumberString,16);
				
				sendData_1 = new byte[18+1];
				if(((BlockNumber + 1) * 16) > ImageA_data.length){
					return;
				}
				sendData_1[0] = (byte) (BlockNumber & 0x000000FF);
				sendData_1[1] = (byte) ((BlockNumber >> 8)&0xFF);
				System.arraycopy(ImageA_data, BlockNumber*16, sendData_1, 2, 16);
				int checksum = 0;
				for(int j = 0 ; j < sendData_1.length - 1 ; j++){
					checksum = checksum + sendData_1[j];
				}		
				sendData_1[18] = (byte)(checksum & 0x000000FF);
				
				DataSend = BlockNumber+4;
				Send_Status_Upgrade_Progress(DataSend*1000/16000);
				
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_1);
					}
				}, 10);
			}
		}
	}
	
	/**
	 * Uses the same scheme for image B, with the single-block switch at block 9840, batch gaps of
	 * 10, 30, 50 and 70 ms, and progress offset by 6015 so it continues after image A: block 0
	 * gives (0 + 4 + 6015) × 1000 / 16000 = 376.
	 */
	private void ImageB_Block_F(String data){
		counter++;
		String BlockNumberString2=""+data.substring(3,5)+data.substring(0, 2);
		int BlockNumber2 = Integer.parseInt(BlockNumberString2,16);
		
		try{
			TimerB_Block.cancel();
			TimerB_Block = new Timer();
		}catch(Exception e){}
		
		int Recorrent = 9840;
		
		if(BlockNumber2 > 10 && BlockNumber2 < Recorrent){
			TimerB_Block.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.d("DebugMessage","Recover ! ");
					SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_1);
					counter = 0;
				}
			}, 200);
		}
		
		if(counter%4 == 1 && BlockNumber2 < Recorrent){
		
		String BlockNumberString=""+data.substring(3,5)+data.substring(0, 2);
		int BlockNumber = Integer.parseInt(BlockNumberString,16);
		
		sendData_1 = new byte[18+1];
		if(((BlockNumber + 1) * 16) > ImageB_data.length){
			return;
		}
		sendData_1[0] = (byte) (BlockNumber & 0x000000FF);
		sendData_1[1] = (byte) ((BlockNumber >> 8)&0xFF);
		System.arraycopy(ImageB_data, BlockNumber*16, sendData_1, 2, 16);
		int checksum = 0;
		for(int i = 0 ; i < sendData_1.length - 1 ; i++){
			checksum = checksum + sendData_1[i];
		}
		sendData_1[18] = (byte)(checksum & 0x000000FF);
		
		sendData_2 = new byte[18+1];
		if(((BlockNumber + 2) * 16) > ImageB_data.length){
			return;
		}
		sendData_2[0] = (byte) ((BlockNumber+1) & 0x000000FF);
		sendData_2[1] = (byte) (((BlockNumber + 1) >> 8)&0xFF);
		System.arraycopy(ImageB_data, (BlockNumber + 1)*16, sendData_2, 2, 16);
		checksum = 0;
		for(int i = 0 ; i < sendData_2.length - 1 ; i++){
			checksum = checksum + sendData_2[i];
		}
		sendData_2[18] = (byte)(checksum & 0x000000FF);
		
		sendData_3 = new byte[18+1];
		if(((BlockNumber + 3) * 16) > ImageB_data.length){
			return;
		}
		sendData_3[0] = (byte) ((BlockNumber+2) & 0x000000FF);
		sendData_3[1] = (byte) (((BlockNumber + 2) >> 8)&0xFF);
		System.arraycopy(ImageB_data, (BlockNumber + 2)*16, sendData_3, 2, 16);
		checksum = 0;
		for(int i = 0 ; i < sendData_3.length - 1 ; i++){
			checksum = checksum + sendData_3[i];
		}
		sendData_3[18] = (byte)(checksum & 0x000000FF);
		
		sendData_4 = new byte[18+1];
		if(((BlockNumber + 4) * 16) > ImageB_data.length){
			return;
		}
		sendData_4[0] = (byte) ((BlockNumber+3) & 0x000000FF);
		sendData_4[1] = (byte) (((BlockNumber + 3) >> 8)&0xFF);
		System.arraycopy(ImageB_data, (BlockNumber + 3)*16, sendData_4, 2, 16);
		checksum = 0;
		for(int i = 0 ; i < sendData_4.length - 1 ; i++){
			checksum = checksum + sendData_4[i];
		}
		sendData_4[18] = (byte)(checksum & 0x000000FF);
		
		Handler Delay = new Handler();
		Handler Delay_1 = new Handler();
		Handler Delay_2 = new Handler();
		Handler Delay_3 = new Handler();

		Delay.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_1);
			}
		}, 10);
		
		Delay_1.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_2);
			}
		}, 30);
		
		Delay_2.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_3);
			}
		}, 50);
		
		Delay_3.postDelayed(new Runnable() {
			@Override
			public void run() {
				SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_4);
			}
		}, 70);
		
		DataSend = BlockNumber+4+6015;
		Send_Status_Upgrade_Progress(DataSend*1000/16000);
		
		}else{
			String BlockNumberString2_1=""+data.substring(3,5)+data.substring(0, 2);
			int BlockNumber2_1 = Integer.parseInt(BlockNumberString2_1,16);

			if(BlockNumber2_1 >= Recorrent && temprember != BlockNumber2_1){
				temprember = BlockNumber2_1;
				try{Thread.sleep(50);}catch(Exception d){}
				String BlockNumberString=""+data.substring(3,5)+data.substring(0, 2);
				int BlockNumber = Integer.parseInt(BlockNumberString,16);
				
				sendData_1 = new byte[18+1];
				if(((BlockNumber + 1) * 16) > ImageB_data.length){
					return;
				}
				sendData_1[0] = (byte) (BlockNumber & 0x000000FF);
				sendData_1[1] = (byte) ((BlockNumber >> 8)&0xFF);
				System.arraycopy(ImageB_data, BlockNumber*16, sendData_1, 2, 16);
				int checksum = 0;
				for(int j = 0 ; j < sendData_1.length - 1 ; j++){
					checksum = checksum + sendData_1[j];
				}			
				sendData_1[18] = (byte)(checksum & 0x000000FF);
				
				DataSend = BlockNumber+4+6015;
				
				Handler Delay = new Handler();
				Delay.postDelayed(new Runnable() {
					@Override
					public void run() {
						SendBlockWristBand(mBluetoothLeService.getSupportGattServices(), sendData_1);
					}
				}, 5);
				
				Send_Status_Upgrade_Progress(DataSend*1000/16000);
			}
		}
	}
	
	/**
	 * After 150 ms, writes the saved backup to the band as four 18-byte packets, 100 ms apart.
	 * Byte 0 is 18, byte 1 is the part number 1 to 4, and then come 16 bytes from prefs keys 0–15,
	 * 16–31, 32–47 and 48–63, with missing keys giving 0. It then disconnects and sets SendBackup.
	 */
	private void SendBackUpInfo(){
		Handler Setting_Delay = new Handler();

		Setting_Delay.postDelayed(new Runnable() {
			@Override
			public void run() {
				byte[] BackUp_packet_1 = new byte[18];
				BackUp_packet_1[0] = 18;
				BackUp_packet_1[1] = 1;
				for(int i = 0 ; i < 16 ; i++){
					BackUp_packet_1[i+2]  = (byte) (Prefs.getInt("BackUp_Restore_Data_"+i, 0));	
				}
				SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), BackUp_packet_1);

				try{Thread.sleep(100);}catch(Exception d){}
				
				byte[] BackUp_packet_2 = new byte[18];
				BackUp_packet_2[0] = 18;
				BackUp_packet_2[1] = 2;
				for(int i = 0 ; i < 16 ; i++){
					BackUp_packet_2[i+2]  = (byte) (Prefs.getInt("BackUp_Restore_Data_"+(16+i), 0));	
				}
				SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), BackUp_packet_2);
				
				try{Thread.sleep(100);}catch(Exception d){}
				
				byte[] BackUp_packet_3 = new byte[18];
				BackUp_packet_3[0] = 18;
				BackUp_packet_3[1] = 3;
				for(int i = 0 ; i < 16 ; i++){
					BackUp_packet_3[i+2]  = (byte) (Prefs.getInt("BackUp_Restore_Data_"+(32+i), 0));	
				}
				SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), BackUp_packet_3);
				
				try{Thread.sleep(100);}catch(Exception d){}
				
				byte[] BackUp_packet_4 = new byte[18];
				BackUp_packet_4[0] = 18;
				BackUp_packet_4[1] = 4;
				for(int i = 0 ; i < 16 ; i++){
					BackUp_packet_4[i+2]  = (byte) (Prefs.getInt("BackUp_Restore_Data_"+(48+i), 0));	
				}
				SendInfoWristBand(mBluetoothLeService.getSupportGattServices(), BackUp_packet_4);
				
				mBluetoothLeService.disconnect();
				SendBackup = true;
			}
		}, 150);
	}

	/**
	 * Once set, the next firmware-state reply with both image flags goes to CheckBackUp instead of
	 * writing the backup again.
	 */
	private boolean SendBackup = false;
	/**
	 * Reads the band's data back and compares its first 8 bytes with the saved backup. A mismatch
	 * resends the backup once. Otherwise the update ends: live notifications on, prefs status 0,
	 * flags cleared, progress 1000, Connection_Status 0, and the stored summary deleted so the
	 * next read takes the first-pairing path.
	 */
	private void CheckBackUp(String data){
		ReceivedData.add(data);
		
		if(data.startsWith("FF FF")){
			byte[] Rawdata = new byte[320];
			int counter = 0;
			
			for(int i = 0 ; (i + 12) < ReceivedData.get(0).length() ; i = i + 3){
				String Convertor = ""+ReceivedData.get(0).charAt(i+12)+ReceivedData.get(0).charAt(i+13); 
				int intValue = Integer.parseInt(Convertor,16);
				Rawdata[counter] = (byte) intValue;
				counter = counter + 1;
			}
			
			for(int j = 1 ; j < ReceivedData.size() ; j++){
				for(int i = 0 ; (i + 6) < ReceivedData.get(j).length() - 2 ; i = i + 3){
					String Convertor = ""+ReceivedData.get(j).charAt(i+6)+ReceivedData.get(j).charAt(i+7); 
					int intValue = Integer.parseInt(Convertor,16);
					Rawdata[counter] = (byte) intValue;
					counter = counter + 1;
				}
			}
			
			byte[] Fixsize = new byte[counter];
			for(int i = 0 ; i < counter ; i++){
				Fixsize[i] = Rawdata[i];
			}
			
			boolean BackUpEqual = true;
			try{
				Wrong_RestoreData = new byte[Fixsize.length];
				for(int i = 0 ; i < Wrong_RestoreData.length ; i++){
					Wrong_RestoreData[i] = Fixsize[i];
				}
				
				for(int i = 0 ; i < 8 ; i++){
					// Both sides come from signed bytes, since the backup was stored with putInt
					// of each byte, so equal bytes compare equal.
					if(Wrong_RestoreData[i] != Prefs.getInt("BackUp_Restore_Data_"+i, 0)){
						BackUpEqual = false;
					}
				}
			}catch(Exception e){
				BackUpEqual = false;
			}

			if(!BackUpEqual && !AlreadySend){
				SendBackUpInfo();
				AlreadySend = true;
				return;
			}
			else{
				GetCurrentWristBand(mBluetoothLeService.getSupportGattServices());
				
				Prefs.edit().putInt("Firmware_Update_Status", 0).commit();
				
				ImageA = false;
				ImageB = false;
				
				try{
					Thread.sleep(150);
				}catch(Exception e){}
				
				Send_Status_Upgrade_Progress(1000);
				
				Connection_Status = 0;
				FirmwareUpdating = false;
				
				db.SummaryDeleteData(TargetDevice);
				
				return;
			}
		}
	}
	
	// 06-04 Load Image A from assets if its CRC matches
	private InputStream InitImageA(){
		// Runs the whole asset through CRC32, formats the value as uppercase hex, and opens a
		// fresh stream only if it equals ImageA_CRC_F. Any error or mismatch gives null, and
		// SendIdentify(0) then sends nothing.
		String ImageA_CheckSum = "";
		String ImageA_CRC = "";
		try{
			ImageA_CRC = ImageA_CRC_F;
			CheckedInputStream cis = new CheckedInputStream(getResources().getAssets().open("imageA_2541_v07.bin"), new CRC32());
			byte[] buf = new byte[128];
			// Reading to the end is what feeds every byte into the checksum.
			while(cis.read(buf) >= 0){}
			cis.close();
			ImageA_CheckSum = Long.toHexString(cis.getChecksum().getValue());
			ImageA_CheckSum = ImageA_CheckSum.toUpperCase();
		}catch(Exception e){}
		
		if(ImageA_CheckSum.equals(ImageA_CRC)){
			try{
				return getResources().getAssets().open("imageA_2541_v07.bin");
			}catch(Exception e){}
		}
		return null;
	}
	
	// 06-05 Load Image B from assets if its CRC matches
	private InputStream InitImageB(){
		// Makes the same check for a second asset against a fixed CRC string.
		String ImageA_CheckSum = "";
		try{
			CheckedInputStream cis = new CheckedInputStream(getResources().getAssets().open("v254.bin"), new CRC32());
			byte[] buf = new byte[128];
			while(cis.read(buf) >= 0){}
			ImageA_CheckSum = Long.toHexString(cis.getChecksum().getValue());
			ImageA_CheckSum = ImageA_CheckSum.toUpperCase();
		}catch(Exception e){}
		
		if(ImageA_CheckSum.equals("1DD4114D")){
			try{
				return getResources().getAssets().open("v254.bin");
			}catch(Exception e){}
		}
		return null;
	}
	
	/**************************************************************
	 * 							Block 7
	 * 					Reconnect Function
	 **************************************************************/
	// 07-01 Auto Re-Connect Every 15 sec to WristBand
	private Handler DHandler = new Handler();	
	/**
	 * Starts a reconnect scan and stops it 10 s later. The AutoConnect timer calls it every 15 s
	 * while AutoConnected is false.
	 */
	private void DeviceScan(){	    	  
		 DHandler.postDelayed(new Runnable() {     
			 @Override 
			 public void run() {  
				 mBluetoothAdapter.stopLeScan(ReconnectCallBack);
			 }
		 }, 10000);
	    	  
	     mBluetoothAdapter.startLeScan(ReconnectCallBack);
	}
	
	/**
	 * Binds on any advertisement from the target address, without the byte check the first scan
	 * uses. It resets the pairing state and sets AutoConnected, so later timer ticks skip
	 * scanning.
	 */
	private LeScanCallback ReconnectCallBack = new LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] adsData) {
			if(adsData.length > 0){
				if((device.getAddress().equals(TargetDevice))){
					Checkversion = null;
					ReceivedData = new ArrayList<String>();
					AutoConnected = true;
					
					Intent gattServiceIntent = new Intent(WristBand.this, BluetoothLEService_WristBand.class);
	    	        bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
				}
			}
		}
	};
	
	/**
	 * Cleared when the reconnect timer is armed, and set once the target is found.
	 */
	private boolean AutoConnected = false;
	
	/**************************************************************
	 * 						Block 8 | Global Use
	 **************************************************************/
	// 08-01 Restricted Condition For APP to Read out Local Database
	public Calendar GetResetCalendar(){
		// Time of the last reset entry from the latest reset-aware read; before any such read, the
		// time this service object was created.
		return ResetCalendar;
	}
	
	public Data_Summary GetDataSummary(){
		// Null until the first summary has been decoded.
		return SummarySaveData;
	}
	
	public ArrayList<Data_Fourbyte> GetMinuteDataInTempDB(){
		// These three return what the database layer reads back for minute, daily and workout
		// rows.
		return db.MinuteReadAllData();
	}
	
	public ArrayList<Data_Daily> GetDailyDataInTempDB(){
		return db.DailyReadAllData();
	}
	
	public ArrayList<Data_Session> GetWorkoutDataInTempDB(){
		return db.SessionReadAllData();
	}
	
	/**
	 * Resets DeviceLocate and Connection_Status, and gives ReadPerMinute a Timer before any data
	 * cycle creates one.
	 */
	public void SetupWristband(){
		DeviceLocate = false;
		Connection_Status = 0;
		ReadPerMinute = new Timer();
	}
	
	/**************************************************************
	 * |-Before Starting START
	 **************************************************************/
	private Calendar ResetCalendar = Calendar.getInstance();
	
	/**************************************************************
	 * 							Block 98
	 *						Broadcast Send
	 **************************************************************/
	// 09-01 
	private void Send_Status_Connected(String ID){
		// Device_ID carries the band's address.
		Intent BroadData = new Intent(WRISTBAND_STATUS_CONNTECTED);
		BroadData.putExtra("Device_ID", ID);
		sendBroadcast(BroadData);
	}
	// 09-02 
	private void Send_Status_Connected_Dummy(String ID){
		Intent BroadData = new Intent(WRISTBAND_STATUS_CONNTECTED_DUMMY);
		BroadData.putExtra("Device_ID", ID);
		sendBroadcast(BroadData);
	}
	// 09-03
	private void Send_Status_Disconnected(String ID){
		Intent BroadData = new Intent(WRISTBAND_STATUS_DISCONNTECTED);
		BroadData.putExtra("Device_ID", ID);
		sendBroadcast(BroadData);
	}
	// 09-04
	private void Send_Status_Info_retrieve(){
		// All three values come from the read chain; any that has not arrived yet is sent as null.
		Intent BroadData = new Intent(WRISTBAND_STATUS_INFO_RETRIEVE);
		BroadData.putExtra("Device_Battery", SendBack_Battery);
		BroadData.putExtra("Device_Model", SendBack_Model);
		BroadData.putExtra("Device_Version", SendBack_Version);
		sendBroadcast(BroadData);
	}
	// 09-05
	private void Send_Status_Data_Reading(){
		Intent BroadData = new Intent(WRISTBAND_STATUS_READING_DATA);
		sendBroadcast(BroadData);
	}
	// 09-06 
	private void Send_Status_Data_Ready(){	
		// Has no extras; the app reads the results from the database.
		Intent BroadData = new Intent(WRISTBAND_STATUS_NEW_DATA_READY);
		sendBroadcast(BroadData);
	}
	// 09-07
	private void Send_Status_Update_Data(int step,double distance,int calories , int Active , int Move){
		// Distance arrives as a double although CurrentData decodes it as an int.
		Intent BroadData = new Intent(WRISTBAND_STATUS_UPDATE);
		BroadData.putExtra("Current_Step", step);
		BroadData.putExtra("Current_Distance", distance);
		BroadData.putExtra("Current_Calories", calories);
		BroadData.putExtra("Current_Active", Active);
		BroadData.putExtra("Current_Move", Move);
		sendBroadcast(BroadData);
	}
	// 09-08
	private void Send_Status_Upgrade_Progress(int Percentage){
		// Update_Percentage is in thousandths, up to 1000.
		Intent BroadData = new Intent(WRISTBAND_STATUS_UPGRADE_PROGRESS);
		BroadData.putExtra("Update_Percentage", Percentage);
		sendBroadcast(BroadData);
	}
	// 09-09
	private void Send_Status_Upgrade_Progress_Finish_A(){
		Intent BroadData = new Intent(WRISTBAND_STATUS_UPGRADE_FINISH_FIRST_PART);
		sendBroadcast(BroadData);
	}
	
	/**************************************************************
	 * 							Block 99
	 * 							Profile
	 **************************************************************/
	private static IntentFilter makeGattUpdateIntentFilter() {
	        // Lists every action the receiver handles. These strings must match both what the BLE
	        // service sends and what onReceive compares, and the block action uses a different
	        // prefix from the rest.
	        final IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.ACTION_DATA_AVAILABLE.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.ACTION_GATT_CONNECTED.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.ACTION_GATT_DISCONNECTED.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.ACTION_GATT_SERVICES_DISCOVERED.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.EXTRA_DATA.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.CURRENT_DATA.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.ACTION_BATTERY_AVAILABLE.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.ACTION_MODEL_AVAILABLE.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.ACTION_FIRMWARE_AVAILABLE.b2bfit");
	        intentFilter.addAction("com.crane.wristband.le.WristBand.EXTRA_DATA.Block.b2bfit");
	        intentFilter.addAction("com.wristband.bluetooth.le.WristBand.EXTRA_DATA.Identify.b2bfit");
	        return intentFilter;
	}
	
	/**
	 * The one-byte requests below each consist of the command byte alone, written to the request
	 * characteristic.
	 */
	private byte[] getRequest0(){
		byte[] data = new byte[1];
		data[0] = 0x22;		
		return data;
	}
	
	private byte[] getRequest1(){
		byte[] data = new byte[1];
		data[0] = 0x00;		
		return data;
	}
	
	/**
	 * Four bytes, 3, 2, 0, 0, sent through the user-info path.
	 */
	private byte[] PowerDownCommand(){
		byte[] data = new byte[4];
		data[0] = 3;		
		data[1] = 0x02;	
		data[2] = 0x00;	
		data[3] = 0x00;	
		return data;
	}
	/**
	 * Asks for one stored summary by index; the index is cut to its low byte.
	 */
	private byte[] getRequest5(int SummaryLocation){
		byte[] data = new byte[2];
		data[0] = 0x05;		
		data[1] = (byte) SummaryLocation;
		return data;
	}
	
	/**
	 * Seven bytes: 0x0D, then interval, latency and timeout, each as 16-bit little-endian. (10, 0,
	 * 600) gives 0D 0A 00 00 00 58 02, since 600 = 2 × 256 + 88.
	 */
	private byte[] getRequest10(int interval,int latency,int timeout){
		byte[] data = new byte[7];
		data[0] = 0x0D;
		data[1] = (byte)(interval % 256);
		data[2] = (byte)(interval / 256);
		data[3] = (byte)(latency % 256);
		data[4] = (byte)(latency / 256);
		data[5] = (byte)(timeout % 256);
		data[6] = (byte)(timeout / 256);	
		return data;
	}
	
	private byte[] getRequest12(){
		byte[] data = new byte[1];
		data[0] = 0x21;		
		return data;
	}
	
	private byte[] getRequest14(){
		byte[] data = new byte[1];
		data[0] = 0x24;	//Try to go FW Upgrade	
		return data;
	}
	
	private byte[] getRequest15(){
		byte[] data = new byte[1];
		data[0] = 0x25;
		return data;
	}
	
	private byte[] getRequest16(){
		byte[] data = new byte[1];
		data[0] = 0x26;
		return data;
	}
	
	private byte[] getRequest17(){
		byte[] data = new byte[1];
		data[0] = 0x0E;		
		return data;
	}
	
	// Update Time, Date and Weight
	private byte[] getProfile1(double weight,boolean isImperial){
		byte[] data = new byte[15];
		// Every field is formatted from this one Calendar snapshot, so they all describe the same
		// instant.
		Calendar CurrentTime = Calendar.getInstance();
		
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy");
		data[0] = 0x01;		
		data[1] = (byte) (Integer.valueOf(sdf.format(CurrentTime.getTime()))-2000);
		
		SimpleDateFormat sdf1 = new SimpleDateFormat ("MM");
		data[2] = (byte) (Integer.valueOf(sdf1.format(CurrentTime.getTime()))+0);
		
		SimpleDateFormat sdf2 = new SimpleDateFormat ("dd");
		data[3] = (byte) (Integer.valueOf(sdf2.format(CurrentTime.getTime()))+0);
		
		SimpleDateFormat sdf3 = new SimpleDateFormat ("HH");
		data[4] = (byte) (Integer.valueOf(sdf3.format(CurrentTime.getTime()))+0);
		
		SimpleDateFormat sdf4 = new SimpleDateFormat ("mm");
		data[5] = (byte) (Integer.valueOf(sdf4.format(CurrentTime.getTime()))+0);
		
		SimpleDateFormat sdf5 = new SimpleDateFormat ("ss");
		data[6] = (byte) (Integer.valueOf(sdf5.format(CurrentTime.getTime()))+0);
		
		//Convert Weight to Int
		int Weight = (int)(weight*100);
		data[7] = (byte)(Weight % 256);
		data[8] = (byte)(Weight / 256);
		
		data[9] = (byte)(isImperial?1:0);
		data[10] = 0x01;
		
		data[11] = 0x02;
		data[12] = 0x04;
		data[13] = 0x00;
		
		//Time zone in 30 minute steps from UTC-12:00 (0) to UTC+12:00 (48)
		long timeZoneunit = TimeZone.getDefault().getRawOffset()/1000/60;
		// getRawOffset leaves out daylight saving time, so summer time does not change the index.
		// UTC+8 is 480 minutes, which is index 40; offsets not in the table, such as 345, send 0.
		switch((int)timeZoneunit)
		{
			case -720:data[14] = 0;break;
			case -690:data[14] = 1;break;
			case -660:data[14] = 2;break;
			case -630:data[14] = 3;break;
			case -600:data[14] = 4;break;
			case -570:data[14] = 5;break;
			case -540:data[14] = 6;break;
			case -510:data[14] = 7;break;
			case -480:data[14] = 8;break;
			case -450:data[14] = 9;break;
			case -420:data[14] = 10;break;
			case -390:data[14] = 11;break;
			case -360:data[14] = 12;break;
			case -330:data[14] = 13;break;
			case -300:data[14] = 14;break;
			case -270:data[14] = 15;break;
			case -240:data[14] = 16;break;
			case -210:data[14] = 17;break;
			case -180:data[14] = 18;break;
			case -150:data[14] = 19;break;
			case -120:data[14] = 20;break;
			case -90:data[14] = 21;break;
			case -60:data[14] = 22;break;
			case -30:data[14] = 23;break;
			case 0:data[14] = 24;break;
			case 30:data[14] = 25;break;
			case 60:data[14] = 26;break;
			case 90:data[14] = 27;break;
			case 120:data[14] = 28;break;
			case 150:data[14] = 29;break;
			case 180:data[14] = 30;break;
			case 210:data[14] = 31;break;
			case 240:data[14] = 32;break;
			case 270:data[14] = 33;break;
			case 300:data[14] = 34;break;
			case 330:data[14] = 35;break;
			case 360:data[14] = 36;break;
			case 390:data[14] = 37;break;
			case 420:data[14] = 38;break;
			case 450:data[14] = 39;break;
			case 480:data[14] = 40;break;
			case 510:data[14] = 41;break;
			case 540:data[14] = 42;break;
			case 570:data[14] = 43;break;
			case 600:data[14] = 44;break;
			case 630:data[14] = 45;break;
			case 660:data[14] = 46;break;
			case 690:data[14] = 47;break;
			case 720:data[14] = 48;break;
			default:data[14] = 0;break;
		}
		
		return data;
	}
	
	// Updating Stride Length
	private byte[] getProfile2(double walk, double run,boolean isAuto){
		// Stride lengths × 100 as 16-bit little-endian, then 0x00 for automatic stride or 0x80
		// otherwise. A walk stride of 70 becomes 7000, sent as 88 and 27.
		byte[] data = new byte[6];
		data[0] = 0x02;
		int walk_strike = (int) (walk*100);
		int run_strike = (int) (run*100);	
		data[1] = (byte) (walk_strike%256);
		data[2] = (byte) (walk_strike/256);
		data[3] = (byte) (run_strike%256);
		data[4] = (byte) (run_strike/256);
		data[5] = (byte) (isAuto?0x00:0x80);
		return data;
	}
	
	// 03- Updating Display Settings
	private byte[] getProfile3(byte Data_1, byte Data_2,byte Data_3){
		// Passes the three display bytes through unchanged behind 0x03.
		byte[] data = new byte[4];
		data[0] = 0x03;
		data[1] = Data_1;
		data[2] = Data_2;
		data[3] = Data_3;
		return data;
	}
	
	// 04- Updating Daily Goal
	private byte[] getProfile4(int Daily_Step,double Daily_Distance , int Daily_Calories,int Alarm){
		// Distance × 1000, calories and steps, each as a 3-byte little-endian value, then the
		// alarm flags. The array has 12 bytes, so the last stays 0. Example: 10000 steps give 16,
		// 39, 0, since 39 × 256 + 16 = 10000.
		int Step = Daily_Step;
		int Distance = (int) (Daily_Distance*1000);
		int Calories = Daily_Calories;
		byte[] data = new byte[12];
		
		data[0] = 0x04;
		data[1] = (byte) ((Distance % (256*256)) % 256);
		data[2] = (byte) ((Distance % (256*256)) / 256);
		data[3] = (byte) ((Distance / (256*256)));
		data[4] = (byte) ((Calories % (256*256)) % 256);
		data[5] = (byte) ((Calories % (256*256)) / 256);
		data[6] = (byte) ((Calories / (256*256)));
		data[7] = (byte) ((Step % (256*256)) % 256);
		data[8] = (byte) ((Step % (256*256)) / 256);
		data[9] = (byte) ((Step / (256*256)));
		data[10] = (byte) Alarm;
		return data;
	}
	
	// 05- Updating Workout Goal
	private byte[] getProfile5(int Workout_Step,double Workout_Distance , int Workout_Calories){
		// Same layout as profile 4 in 11 bytes, with a zero last byte in place of alarm flags.
		int Step = Workout_Step;
		int Distance = (int) (Workout_Distance*1000);
		int Calories = Workout_Calories;
		
		byte[] data = new byte[11];
		data[0] = 0x05;
		data[1] = (byte) ((Distance % (256*256)) % 256);
		data[2] = (byte) ((Distance % (256*256)) / 256);
		data[3] = (byte) ((Distance / (256*256)));
		data[4] = (byte) ((Calories % (256*256)) % 256);
		data[5] = (byte) ((Calories % (256*256)) / 256);
		data[6] = (byte) ((Calories / (256*256)));
		data[7] = (byte) ((Step % (256*256)) % 256);
		data[8] = (byte) ((Step % (256*256)) / 256);
		data[9] = (byte) ((Step / (256*256)));
		data[10] = 0;
		return data;
	}
	
	// 08- Updating LH, T2W, KeyTone
	private byte[] getProfile8(boolean LeftHand ,boolean Tilt, boolean Beep){
		// 0x08 and 0x04, then the three switches packed by BitOperation.SetBit.
		byte[] data = new byte[3];
		data[0] = 0x08;
		data[1] = 0x04;
		data[2] = BitOperation.SetBit((byte)(0x00), (LeftHand?1:0), (Tilt?1:0), (Beep?1:0), 0, 0, 0, 0, 0);
		return data;
	}
	
	// 10- Updating Name, first part
	private byte[] getProfile10(String UserName){
		// The first 19 characters of the name with a NUL added, one byte per char, so only the low
		// 8 bits of each char are kept. "Amy" gives 0A 'A' 'm' 'y' 00.
		int NameLength = 19;
		if((UserName+"\0").length()<19){
			NameLength = (UserName+"\0").length();
		}
		String Name = UserName+"\0";
		byte[] data = new byte[NameLength + 1];
		data[0] = 0x0A;
		for(int i = 0 ; i < NameLength  ; i++){
			data[i+1] = (byte) Name.charAt(i);
		}
		return data;
	}
	
	// 11- Updating Name, remaining part
	private byte[] getProfile11(String UserName){
		// Characters from index 19 of the NUL-terminated name. A name of 18 characters or fewer
		// gives just 0x0B, and a 25-character name sends its last 6 characters and the NUL.
		int NameLength = 0;
		if((UserName+"\0").length() < 19){
			NameLength = 0;
		}else{
			NameLength = (UserName+"\0").length() - 19;
		}
		String Name = UserName+"\0";
		byte[] data = new byte[NameLength + 1];
		data[0] = 0x0B;
		for(int i = 0 ; i < NameLength ; i++){
			data[i+1] = (byte) Name.charAt(i+19);
		}
		return data;
	}
	
	// 12- Updating Alarm
	private byte[] getProfile12(boolean turnOn,int Alarm_hour , int Alarm_minute, int Alarm_no){
		// Alarm number, then the minute before the hour, then the on flag and a zero byte.
		byte[] data = new byte[6];
		data[0] = 0x0C;
		data[1] = (byte) Alarm_no;
		data[2] = (byte) Alarm_minute;
		data[3] = (byte) Alarm_hour;
		data[4] = (byte) (turnOn?1:0);
		data[5] = 0;
		return data;
	}

	// 13- Updating Height , Gender ,Age
	private byte[] getProfile13(boolean isMale,int height,int age){
		// Height × 100 as 16-bit little-endian, then the gender flag and age. A height of 175
		// gives 17500, sent as 92 and 68.
		byte[] data = new byte[5];
		data[0] = 0x0D;
		int Height = height * 100;
		data[1] = (byte)(Height%256);
		data[2] = (byte)(Height/256);
		data[3] = (byte)(isMale?1:0);
		data[4] = (byte)(age);
		return data;
	}
	
	// 14- Updating Auto-Sleep
	private byte[] getProfile14(boolean isAutoSleep,int Start_hour , int Start_minute, int End_hour, int End_minute){
		// Start hour and minute, end hour and minute, then the auto-sleep flag.
		byte[] data = new byte[6];
		data[0] = 0x0E;
		data[1] = (byte)(Start_hour);
		data[2] = (byte)(Start_minute);
		data[3] = (byte)(End_hour);
		data[4] = (byte)(End_minute);
		data[5] = (byte)(isAutoSleep?1:0);
		return data;
	}
	
	// 16- Updating Address
	private byte[] getProfile16(String ConnectID){
		// Reads an "AA:BB:CC:DD:EE:FF" address by fixed positions and stores its bytes last to
		// first, so "66:55:44:33:22:11" gives 10 11 22 33 44 55 66. A string in any other format
		// throws.
		byte[] data = new byte[7];
		data[0] = 0x10;
		data[6] = (byte) Integer.parseInt(ConnectID.subSequence(0, 2).toString(),16);
		data[5] = (byte) Integer.parseInt(ConnectID.subSequence(3, 5).toString(),16);
		data[4] = (byte) Integer.parseInt(ConnectID.subSequence(6, 8).toString(),16);
		data[3] = (byte) Integer.parseInt(ConnectID.subSequence(9, 11).toString(),16);
		data[2] = (byte) Integer.parseInt(ConnectID.subSequence(12, 14).toString(),16);
		data[1] = (byte) Integer.parseInt(ConnectID.subSequence(15, 17).toString(),16);
		return data;
	}

}
