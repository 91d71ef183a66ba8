package com.fenvinia.data;

/**
 * One minute of band activity (decoded from a 4-byte minute record): type, distance, steps (or
 * movement while asleep), calories, sleep and active flags, the minute's start (epoch ms) and the
 * device it came from.
 */
public class Data_Fourbyte {
	private int Type, Distance, Step_or_Move, Calories;
	private boolean Sleep, Active;
	private long StartTime;
	private String DeviceID;

	public Data_Fourbyte(int type, int distance, int stepOrMove, int calories, boolean sleep, boolean active) {
		Type = type;
		Distance = distance;
		Step_or_Move = stepOrMove;
		Calories = calories;
		Sleep = sleep;
		Active = active;
	}

	public int getType() { return Type; }
	public int getDistance() { return Distance; }
	public int getStep_or_Move() { return Step_or_Move; }
	public int getCalories() { return Calories; }
	public boolean getSleepStatus() { return Sleep; }
	public boolean getActiveStatus() { return Active; }
	public long getStartTime() { return StartTime; }

	public void setStartTime(long startTime) { StartTime = startTime; }
	public void setDeviceID(String deviceID) { DeviceID = deviceID; }
}
