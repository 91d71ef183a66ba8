package com.fenvinia.data;

/**
 * One workout session recorded by the band: its day ("yy-MM-dd"), start and end (minute of the day
 * and second), distance, steps and calories.
 */
public class Data_Session {
	private String Date, DeviceID;
	private int Start_Minute, Start_Second, End_Minute, End_Second, Distance, Step, Calories;

	public Data_Session(String date, int startMinute, int startSecond, int endMinute, int endSecond, int distance,
			int step, int calories) {
		Date = date;
		Start_Minute = startMinute;
		Start_Second = startSecond;
		End_Minute = endMinute;
		End_Second = endSecond;
		Distance = distance;
		Step = step;
		Calories = calories;
	}

	public String getDate() { return Date; }
	public int getStart_Minute() { return Start_Minute; }
	public int getStart_Second() { return Start_Second; }
	public int getEnd_Minute() { return End_Minute; }
	public int getEnd_Second() { return End_Second; }
	public int getDistance() { return Distance; }
	public int getStep() { return Step; }
	public int getCalories() { return Calories; }

	public void setDeviceID(String deviceID) { DeviceID = deviceID; }
}
