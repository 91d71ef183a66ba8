/*
 * Holds one day's band totals as plain values: the constructor fixes the day and every counter,
 * while the device id starts null and is attached afterwards through setDeviceID.
 */
package com.fenvinia.data;

/** One day's totals from the band ("yy-MM-dd"): distance, steps, calories, sleep, wake and active minutes. */
public class Data_Daily {
	private String Date, DeviceID;
	private int Distance, Step, Calories, DeepSleepTime, LightSleepTime, WakeUpTime, ActiveTime;

	/**
	 * Counters are stored exactly as passed, with no range or sign checks, and the date string is
	 * kept as given without parsing.
	 */
	public Data_Daily(String date, int distance, int step, int calories, int deepSleep, int lightSleep, int wakeUp,
			int active) {
		Date = date;
		Distance = distance;
		Step = step;
		Calories = calories;
		DeepSleepTime = deepSleep;
		LightSleepTime = lightSleep;
		WakeUpTime = wakeUp;
		ActiveTime = active;
	}

	public String getDate() { return Date; }
	public int getDistance() { return Distance; }
	public int getStep() { return Step; }
	public int getCalories() { return Calories; }
	public int getDeepSleepTime() { return DeepSleepTime; }
	public int getLightSleepTime() { return LightSleepTime; }
	public int getWakeUpTime() { return WakeUpTime; }
	public int getActiveTime() { return ActiveTime; }

	public void setDeviceID(String deviceID) { DeviceID = deviceID; }
}
