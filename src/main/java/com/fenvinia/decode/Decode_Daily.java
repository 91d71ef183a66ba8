/*
 * Turns a flat byte array of fixed-size daily records into Data_Daily objects. decode walks the
 * array in 32-byte or 16-byte steps, with the size chosen once from byte 3, reads a date and
 * little-endian counters from each record, and drops records whose date text starts with "13".
 */
package com.fenvinia.decode;

import com.fenvinia.data.Data_Daily;

import java.util.ArrayList;

public class Decode_Daily {
	private byte[] RawData;
	
	public Decode_Daily(byte[] data){
		RawData = data;
	}
	public ArrayList<Data_Daily> decode() throws Exception{
		ArrayList<Data_Daily> dataset = new ArrayList<Data_Daily>();
		
		boolean Extend;
		// Only the first record's byte 3 picks the layout for the whole array. The length must be
		// a multiple of the record size, or the last reads run past the end and throw.
		if(RawData[3]==1){
			Extend = true;
		}else{
			Extend = false;
		}
		
		if(Extend == true){
			for(int Offset = 0;Offset<RawData.length;Offset+=32){
				// Date is byte 2, byte 1 and byte 0 joined by dashes, each zero-padded below 10:
				// bytes 0x09, 0x03, 0x0E give "14-03-09".
				String Date = ((RawData[Offset+2]&0xff)<10? "0"+String.valueOf(RawData[Offset+2]&0xff):String.valueOf(RawData[Offset+2]&0xff))+"-"+((RawData[Offset+1]&0xff)<10? "0"+String.valueOf(RawData[Offset+1]&0xff):String.valueOf(RawData[Offset+1]&0xff))+"-"+((RawData[Offset+0]&0xff)<10? "0"+String.valueOf(RawData[Offset+0]&0xff):String.valueOf(RawData[Offset+0]&0xff));
				// Four bytes are read least significant first: bytes 4..7 = 10, 1, 0, 0 give 10 +
				// 256 = 266. A top byte of 128 or more makes the int negative.
				int Distance 	 	 = (((RawData[Offset+7]&0xff)<<24)+((RawData[Offset+6]&0xff)<<16)+((RawData[Offset+5]&0xff)<<8)+(RawData[Offset+4]&0xff));
				int Step 		 	 = (((RawData[Offset+11]&0xff)<<24)+((RawData[Offset+10]&0xff)<<16)+((RawData[Offset+9]&0xff)<<8)+(RawData[Offset+8]&0xff));
				int Calories  	 	 = (((RawData[Offset+15]&0xff)<<24)+((RawData[Offset+14]&0xff)<<16)+((RawData[Offset+13]&0xff)<<8)+(RawData[Offset+12]&0xff));
				int DeepSleepTime 	 = (((RawData[Offset+19]&0xff)<<8)+(RawData[Offset+18]&0xff));
				int LightSleepTime   = (((RawData[Offset+21]&0xff)<<8)+(RawData[Offset+20]&0xff));
				int WakeUpTime 	 	 = (((RawData[Offset+17]&0xff)<<8)+(RawData[Offset+16]&0xff));
				// Byte 24 is counted in sixties and byte 23 is added as units: bytes 2 and 5 give
				// 125.
				int ActiveTime 		 = ((RawData[Offset+24]&0xff)*60)+(RawData[Offset+23]&0xff);
				Data_Daily oneData = new Data_Daily(Date, Distance, Step, Calories, DeepSleepTime, LightSleepTime, WakeUpTime, ActiveTime);
				// The record is dropped when byte 2 is 13 or 130–139, because the padded text then
				// starts with "13".
				if(Date.startsWith("13")==false){
					dataset.add(oneData);
				}
			}
			
		}else{
			for(int Offset = 0;Offset<RawData.length;Offset+=16){
				String Date = ((RawData[Offset+2]&0xff)<10? "0"+String.valueOf(RawData[Offset+2]&0xff):String.valueOf(RawData[Offset+2]&0xff))+"-"+((RawData[Offset+1]&0xff)<10? "0"+String.valueOf(RawData[Offset+1]&0xff):String.valueOf(RawData[Offset+1]&0xff))+"-"+((RawData[Offset+0]&0xff)<10? "0"+String.valueOf(RawData[Offset+0]&0xff):String.valueOf(RawData[Offset+0]&0xff));
				int Distance 	= (((RawData[Offset+7]&0xff)<<24)+((RawData[Offset+6]&0xff)<<16)+((RawData[Offset+5]&0xff)<<8)+(RawData[Offset+4]&0xff));
				int Step 		= (((RawData[Offset+11]&0xff)<<24)+((RawData[Offset+10]&0xff)<<16)+((RawData[Offset+9]&0xff)<<8)+(RawData[Offset+8]&0xff));
				int Calories  	= (((RawData[Offset+15]&0xff)<<24)+((RawData[Offset+14]&0xff)<<16)+((RawData[Offset+13]&0xff)<<8)+(RawData[Offset+12]&0xff));
				// The short layout has no sleep or activity fields, so they are passed as zero.
				Data_Daily oneData = new Data_Daily(Date, Distance, Step, Calories,0,0,0,0);
				if(Date.startsWith("13")==false){
					dataset.add(oneData);
				}
			}
		}
		
		return dataset;
	}
}
