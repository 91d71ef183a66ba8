/*
 * Holds one snapshot of the band's counters and pointers: the constructor sets everything except
 * UUID, which stays null until setUUID. The reading's date, time and minute pointer can be
 * overwritten later, so one instance can be moved forward in place instead of being rebuilt.
 */
package com.fenvinia.data;

/**
 * The band's record counters and ring pointers at one reading, with the time it was read ("HH:mm:ss",
 * "yy-MM-dd") and the device it belongs to.
 */
public class Data_Summary {
	/**
	 * Values are kept exactly as passed; nothing here checks that a pointer lies below its
	 * matching total.
	 */
	private int ResetTimes, TotalDaily, TotalSession, TotalMinute, PointerDaily, PointerSession, PointerMinute;
	private String LatestTime, LatestDate, UUID;

	public Data_Summary(int resetTimes, int totalDaily, int totalSession, int totalMinute, int pointerDaily,
			int pointerSession, int pointerMinute, String latestTime, String latestDate) {
		ResetTimes = resetTimes;
		TotalDaily = totalDaily;
		TotalSession = totalSession;
		TotalMinute = totalMinute;
		PointerDaily = pointerDaily;
		PointerSession = pointerSession;
		PointerMinute = pointerMinute;
		LatestTime = latestTime;
		LatestDate = latestDate;
	}

	public int getResetTimes() { return ResetTimes; }
	public int getTotalDaily() { return TotalDaily; }
	public int getTotalSession() { return TotalSession; }
	public int getTotalMinute() { return TotalMinute; }
	public int getPointerDaily() { return PointerDaily; }
	public int getPointerSession() { return PointerSession; }
	public int getPointerMinute() { return PointerMinute; }
	public String getLatestTime() { return LatestTime; }
	public String getLatestDate() { return LatestDate; }
	public String getUUID() { return UUID; }

	/**
	 * Besides UUID, only the latest date, latest time and minute pointer can change after
	 * construction.
	 */
	public void setUUID(String uuid) { UUID = uuid; }
	public void setLatesDate(String date) { LatestDate = date; }
	public void setLatestTime(String time) { LatestTime = time; }
	public void setPointerMinute(int pointer) { PointerMinute = pointer; }
}
