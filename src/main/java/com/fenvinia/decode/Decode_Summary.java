/*
 * Reads one summary block into a Data_Summary: single-byte counts and pointers, two-byte minute
 * values, a reset count, and the latest time and date. decode does not check the header bytes
 * itself.
 */
package com.fenvinia.decode;

import com.fenvinia.data.Data_Summary;

public class Decode_Summary {
	private byte[] RawData;
	public Decode_Summary(byte[] data){
		RawData = data;
	}
	
	public boolean isValidate(){
		// The block is valid when byte 1 is 0x08 and byte 0 is 0x14 or 0x15. notRollover accepts
		// only the 0x15 form.
		return (RawData[1]==(byte)0x08 && RawData[0]==(byte)0x14)
			|| (RawData[1]==(byte)0x08 && RawData[0]==(byte)0x15);
	}
	
	public boolean notRollover(){
		return (RawData[1]==(byte)0x08 && RawData[0]==(byte)0x15);
	}
	
	public Data_Summary decode(){
		int TotalDaily      = RawData[4] & 0xff;
		int TotalSession    = RawData[7] & 0xff;
		// Two bytes are read low byte first: bytes 10 and 11 = 0x20, 0x01 give 288.
		int TotalMinute     = (((RawData[11]&0xff)<<8)+(RawData[10]&0xff));
		int PointerDaily    = RawData[5] & 0xff;
		int PointerSession = RawData[8] & 0xff;
		int PointerMinute   = (((RawData[13]&0xff)<<8)+(RawData[12]&0xff));
		int ResetTimes      = RawData[22] & 0xff;
		// Bytes 18, 17 and 16 are joined by colons, zero-padded below 10: 9, 5, 0 give "09:05:00".
		String Latest_Time  = ((RawData[18]&0xff)<10? "0"+String.valueOf(RawData[18]&0xff):String.valueOf(RawData[18]&0xff))+":"+((RawData[17]&0xff)<10? "0"+String.valueOf(RawData[17]&0xff):String.valueOf(RawData[17]&0xff))+":"+((RawData[16]&0xff)<10? "0"+String.valueOf(RawData[16]&0xff):String.valueOf(RawData[16]&0xff));
		String Latest_Date  = ((RawData[21]&0xff)<10? "0"+String.valueOf(RawData[21]&0xff):String.valueOf(RawData[21]&0xff))+"-"+((RawData[20]&0xff)<10? "0"+String.valueOf(RawData[20]&0xff):String.valueOf(RawData[20]&0xff))+"-"+((RawData[19]&0xff)<10? "0"+String.valueOf(RawData[19]&0xff):String.valueOf(RawData[19]&0xff));
		Data_Summary data = new Data_Summary(ResetTimes,TotalDaily,TotalSession,TotalMinute,PointerDaily,PointerSession,PointerMinute,Latest_Time,Latest_Date);
		return data;
	}
}
