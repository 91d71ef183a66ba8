package com.fenvinia.bluetooth;

/**
 * GATT UUIDs of the band, lower-case as UUID.toString() gives them: its own service (0xFB00, also
 * in its advertisement) with request, reply, live-counter and profile characteristics; the standard
 * device-information and battery services; and the TI over-the-air download service for firmware.
 */
public class SampleGattAttributes {
	public static final String WRISTBAND_ADVERT_SERVICE = "0000fb00-0000-1000-8000-00805f9b34fb";
	public static final String WRISTBAND_STATUS_REQUEST = "0000fb01-0000-1000-8000-00805f9b34fb";
	public static final String WRISTBAND_STATUS_RECEIVE = "0000fb02-0000-1000-8000-00805f9b34fb";
	public static final String WRISTBAND_STATUS_CURRENT = "0000fb03-0000-1000-8000-00805f9b34fb";
	public static final String WRISTBAND_USER_INFO = "0000fb04-0000-1000-8000-00805f9b34fb";

	public static final String WRISTBAND_ADVERT_DEVICE = "0000180a-0000-1000-8000-00805f9b34fb";
	public static final String WRISTBAND_MODEL_CHECK = "00002a24-0000-1000-8000-00805f9b34fb";
	public static final String WRISTBAND_FIRMWARE_CHECK = "00002a26-0000-1000-8000-00805f9b34fb";

	public static final String WRISTBAND_ADVERT_BATTERY = "0000180f-0000-1000-8000-00805f9b34fb";
	public static final String WRISTBAND_BATTERY_CHECK = "00002a19-0000-1000-8000-00805f9b34fb";

	public static final String WRISTBAND_FIRMWARE_SERVICE = "f000ffc0-0451-4000-b000-000000000000";
	public static final String WRISTBAND_SEND_IDENTIFY = "f000ffc1-0451-4000-b000-000000000000";
	public static final String WRISTBAND_SEND_BLOCK = "f000ffc2-0451-4000-b000-000000000000";

	public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
