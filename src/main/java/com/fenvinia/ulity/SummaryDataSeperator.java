/*
 * Tracks progress through summary records from Past up to Present, and collects the reset date and
 * time entries gathered along the way. Callers take record numbers from GetSelectSummary until
 * AllSent returns true, add entries through SaveDateTime and read them back with getDataTime.
 * RowOver is a flag that callers set and read; nothing here changes it.
 */
package com.fenvinia.ulity;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SummaryDataSeperator {
	private int PresentSummary,PastSummary,Pointer;
	/**
	 * Each entry maps the keys Data_Reset_Date, Data_Reset_Time and Data_Reset_Minute_Pointer;
	 * entries keep call order and duplicates are kept.
	 */
	private ArrayList<HashMap<String,Object>> Data_Date_Time;
    private boolean RowOver = false;
	
	public SummaryDataSeperator(int Present, int Past) {
		Log.d("DebugMessage","Pointer :"+Past+"  "+Present);
		PresentSummary = Present;
		PastSummary = Past;
		Pointer = Past;
		Data_Date_Time = new ArrayList<HashMap<String,Object>>();
		RowOver = false;
	}
	
	public void SaveDateTime(String Date, String Time, int MinutePointer) {
		HashMap<String,Object> OneSetData = new HashMap<String,Object>();
		OneSetData.put("Data_Reset_Date", Date);
		OneSetData.put("Data_Reset_Time", Time);
		OneSetData.put("Data_Reset_Minute_Pointer", MinutePointer);
		Data_Date_Time.add(OneSetData);
	}
	
	public ArrayList<HashMap<String,Object>> getDataTime() {
		// Returns the live list rather than a copy, so changes made by the caller show up here.
		return Data_Date_Time;
	}
	
	public int GetPresentNumber() {
		return PresentSummary;
	}
	
	public int GetPastNumber() {
		return PastSummary;
	}
	
	/**
	 * For example, with Past 3 and Present 5, GetSelectSummary returns 4 and then 5, after which
	 * this is true; if Past is already at or above Present, it is true from the start.
	 */
	public boolean AllSent() {
		return Pointer>=PresentSummary;
	}
	public int  GetSelectSummary() {
		// Increments before returning, so the first call gives Past+1 and Past itself is never
		// returned.
		Pointer = Pointer+1;
		return Pointer;
	}
	
	public boolean getRowOver() {
		return RowOver;
	}
	public void setRowOver(boolean sel) {
		RowOver = sel;
	}
}
