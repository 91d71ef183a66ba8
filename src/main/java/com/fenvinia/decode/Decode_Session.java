/*
 * Turns a byte array of 32-byte session records into Data_Session objects, keeping only records
 * whose day and month bytes are in range. Each record yields a date from bytes 2, 1 and 0, start
 * and end minute and second fields cut from bytes 3 to 7 by BitOperation, and three little-endian
 * counters.
 */
package com.fenvinia.decode;

import com.fenvinia.data.Data_Session;
import com.fenvinia.ulity.BitOperation;

import java.util.ArrayList;

public class Decode_Session {
	private byte[] RawData;
	
	public Decode_Session(byte[] data){
		RawData = data;
	}
	public ArrayList<Data_Session> decode() throws Exception{
		ArrayList<Data_Session> dataset = new ArrayList<Data_Session>();
		
		// The array length must be a multiple of 32, or the reads past the end throw.
		for(int Offset = 0;Offset < RawData.length;Offset+=32){
			String Date = ((RawData[Offset+2]&0xff)<10? "0"+String.valueOf(RawData[Offset+2]&0xff):String.valueOf(RawData[Offset+2]&0xff))+"-"+((RawData[Offset+1]&0xff)<10? "0"+String.valueOf(RawData[Offset+1]&0xff):String.valueOf(RawData[Offset+1]&0xff))+"-"+((RawData[Offset+0]&0xff)<10? "0"+String.valueOf(RawData[Offset+0]&0xff):String.valueOf(RawData[Offset+0]&0xff));
			byte[] Time = new byte[5];
			for(int i = 0;i < 5;i++){
				Time[i] = RawData[Offset+3+i];
			}
			// These bit ranges count within the five bytes copied into Time, not within the whole
			// record.
			int Start_Minute = BitOperation.BitToInteger(BitOperation.CheckBit(Time, 10, 0));
			int Start_Second = BitOperation.BitToInteger(BitOperation.CheckBit(Time, 16, 11));
			int End_Minute   = BitOperation.BitToInteger(BitOperation.CheckBit(Time, 30, 20));
			int End_Second   = BitOperation.BitToInteger(BitOperation.CheckBit(Time, 36, 31));
			int Distance     = (((RawData[Offset+19]&0xff)<<24)+((RawData[Offset+18]&0xff)<<16)+((RawData[Offset+17]&0xff)<<8)+(RawData[Offset+16]&0xff));
			int Step         =   (((RawData[Offset+23]&0xff)<<24)+((RawData[Offset+22]&0xff)<<16)+((RawData[Offset+21]&0xff)<<8)+(RawData[Offset+20]&0xff));
			int Calories 	 = (((RawData[Offset+27]&0xff)<<24)+((RawData[Offset+26]&0xff)<<16)+((RawData[Offset+25]&0xff)<<8)+(RawData[Offset+24]&0xff));
			Data_Session onedata = new Data_Session(Date, Start_Minute, Start_Second, End_Minute, End_Second, Distance, Step, Calories);
			// A record is kept only when byte 1 is 1 to 12, byte 0 is 1 to 31, and the date text
			// does not start with "13".
			if(((RawData[Offset+1]&0xff)<=12 && (RawData[Offset+0]&0xff)<=31)
					&& (RawData[Offset+1]&0xff)!=0 && (RawData[Offset+0]&0xff)!=0 && Date.startsWith("13")==false){
				dataset.add(onedata);
			}
			
		}
		return dataset;
	}

}
