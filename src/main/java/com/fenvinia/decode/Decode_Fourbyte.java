/*
 * Expands byte blocks into per-minute Data_Fourbyte entries and stamps each entry with a start
 * time, one minute apart. Both decode methods cut each block into four-byte words and pass them to
 * DataProcess, which decodes one entry or, for a repeat word, clones the last entry already in
 * TransData. decodeReset caps the list at 10080 entries and times runs of entries from reset
 * records. decode times every entry back from the summary time.
 */
package com.fenvinia.decode;

import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.ulity.BitOperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class Decode_Fourbyte {
	private ArrayList<byte[]> Rawdata;
	
	/**
	 * DataProcess sets this when a repeat count exceeds 80, and nothing here clears it. Once it is
	 * set, later decodeReset calls on this object add nothing.
	 */
	private boolean RepeatTimeOF;
	
	private ArrayList<Data_Fourbyte> TransData;
	
	public Decode_Fourbyte(ArrayList<byte[]> data){
		Rawdata = data;

		RepeatTimeOF = false;
		
	}
	public ArrayList<Data_Fourbyte> decodeReset(ArrayList<HashMap<String, Object>> DateTimeSet,Calendar SummaryTime){
		Calendar ReceivedTime = Calendar.getInstance();
		// This aliases the caller's Calendar, so zeroing the seconds and the minute stepping below
		// change the caller's object.
		ReceivedTime = SummaryTime;
		SimpleDateFormat sdf =new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		
		ReceivedTime.set(Calendar.SECOND, 0);
		ReceivedTime.set(Calendar.MILLISECOND, 0);
		TransData = new ArrayList<Data_Fourbyte>();
		for(int i = 0 ;i<Rawdata.size();i++){
			for(int j = 0;j<Rawdata.get(i).length;j+=4){
				byte[] fourbyte = new byte[4];
				for(int k = 0;k<4;k++){
					fourbyte[k] = Rawdata.get(i)[k+j];
				}
				ArrayList<Data_Fourbyte> OneSet = new ArrayList<Data_Fourbyte> ();
				OneSet = DataProcess(fourbyte);
				if(RepeatTimeOF==false){
					for(int m= 0;m<OneSet.size();m++ ){
						TransData.add(OneSet.get(m));
						// The break only leaves the copy loop, so the checks after it exit the
						// word and block loops as well.
						if(TransData.size()>=10080){
							break;
						}
					}
				}else{
					break;
				}
				if(TransData.size()>=10080){
					break;
				}
			}
			if(RepeatTimeOF==true||TransData.size()>=10080){
				break;
			}
		}	
		int RawSize = TransData.size()-1;
		for(int i = 0;i<DateTimeSet.size();i++){
			// Reset records dated "14-01-01" are removed. The i-- keeps the loop from skipping the
			// record that slides into the freed slot.
			if(((String)DateTimeSet.get(i).get("Data_Reset_Date")).contains("14-01-01")){
				DateTimeSet.remove(i);
				i--;
			}
		}
		
		Calendar current = Calendar.getInstance();
		// Each reset record is paired with the one before it, newest first. Record 0 never starts
		// a run, so entries older than the earliest run get no time here.
		for(int i = DateTimeSet.size()-1 ; i >= 1 ; i--){
			int New_Time = (Integer)DateTimeSet.get(i).get("Data_Reset_Minute_Pointer"); 
			int Old_Time = (Integer)DateTimeSet.get(i-1).get("Data_Reset_Minute_Pointer");
			int SepData;
			// With three or fewer records, every run covers the whole list. Otherwise a run is the
			// pointer distance wrapped at 10080: old 10000 and new 50 give 130.
			if(DateTimeSet.size() <= 3){
				SepData = TransData.size();
			}else{
				if(New_Time >= Old_Time){
					SepData = New_Time - Old_Time;
				}else{
					SepData = 10080 - Old_Time + New_Time; 
				}
			}
			try{
				// If parsing fails, ReceivedTime keeps its previous value and the run continues
				// from there.
				ReceivedTime.setTime(sdf.parse((String)DateTimeSet.get(i).get("Data_Reset_Date")+" "+(String)DateTimeSet.get(i).get("Data_Reset_Time")));
			}catch(Exception e){}
			
			// Walks back from RawSize, stepping one minute earlier per entry, and skips indices
			// once the list is used up.
			for(int j = 0;j < SepData;j++){
				if(RawSize - j >=0)
				{
					TransData.get(RawSize - j).setStartTime(ReceivedTime.getTimeInMillis());
					current.setTimeInMillis(ReceivedTime.getTimeInMillis());
					ReceivedTime.add(Calendar.MINUTE, -1);
				}
			}
			RawSize = RawSize-SepData;
		}
		
		return TransData;
	}
	public ArrayList<Data_Fourbyte> decode(Calendar SummaryTime) throws Exception{
		Calendar ReceivedTime = Calendar.getInstance();
		ReceivedTime = SummaryTime;
		new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		
		ReceivedTime.set(Calendar.SECOND, 0);
		ReceivedTime.set(Calendar.MILLISECOND, 0);
		TransData = new ArrayList<Data_Fourbyte>();
		for(int i = 0 ;i<Rawdata.size();i++){
			for(int j = 0;j<Rawdata.get(i).length;j+=4){
				byte[] fourbyte = new byte[4];
				for(int k = 0;k<4;k++){
					fourbyte[k] = Rawdata.get(i)[k+j];
				}
				ArrayList<Data_Fourbyte> OneSet = new ArrayList<Data_Fourbyte> ();
				OneSet = DataProcess(fourbyte);
				if(OneSet == null){
					continue;
				}
				for(int m= 0;m<OneSet.size();m++ ){
					TransData.add(OneSet.get(m));
				}
				
			}
		}	
		new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		Calendar current = Calendar.getInstance();
		// The last entry gets the summary time with seconds zeroed, and each earlier entry one
		// minute less: three entries with summary 10:05:30 get 10:03, 10:04 and 10:05.
		for(int i =TransData.size() - 1;i>=0;i--){
			TransData.get(i).setStartTime(ReceivedTime.getTimeInMillis());
			current.setTimeInMillis(ReceivedTime.getTimeInMillis());
			ReceivedTime.add(Calendar.MINUTE, -1);
		}
		
		return TransData;
	}
	
	
	private ArrayList<Data_Fourbyte> DataProcess(byte[] Raw){
		//Bit[0] 
		boolean Repeat;
		if(BitOperation.CheckBit(Raw[0], 0).equals("1")){
			Repeat = true;
		}else{
			Repeat = false;
		}
		
		if(Repeat){
			// A repeat word needs an earlier entry; if it is the first word, get(-1) throws.
			Data_Fourbyte fourbyte = TransData.get(TransData.size() - 1);
			int RepeatTimes = BitOperation.BitToInteger(BitOperation.CheckBit(Raw,23, 8));
			ArrayList<Data_Fourbyte> OneSet =  new ArrayList<Data_Fourbyte>();
			
			for(int i =0;i<RepeatTimes;i++){
				// The check sits inside the loop, so a count of 0 returns an empty set and any
				// count over 80 returns null.
				if(RepeatTimes > 80){
					RepeatTimeOF  = true;
					return null;
				}
				// Each copy takes its fields from the last entry in TransData, not from earlier
				// copies in OneSet.
				Data_Fourbyte processed = new Data_Fourbyte(TransData.get(TransData.size() - 1).getType(),TransData.get(TransData.size() - 1).getDistance(),TransData.get(TransData.size() - 1).getStep_or_Move(),TransData.get(TransData.size() - 1).getCalories(),TransData.get(TransData.size() - 1).getSleepStatus(),TransData.get(TransData.size() - 1).getActiveStatus());
				OneSet.add(processed);
			}
			return OneSet;
		}else{
			//Bit[2]
			boolean Sleep;
			if(BitOperation.CheckBit(Raw[2], 0).equals("1")){
				Sleep = true;
			}else{
				Sleep = false;
			}
			//Bit[1]
			boolean Active;
			if(BitOperation.CheckBit(Raw[1], 7).equals("1")){
				Active = true;
			}else{
				Active = false;
			}
			if(Sleep){
				int Calories =  BitOperation.BitToInteger(BitOperation.CheckBit(Raw,14, 3));
				int Move     =  BitOperation.BitToInteger(BitOperation.CheckBit(Raw,31, 23));
				Data_Fourbyte processed = new Data_Fourbyte(0,0,Move,Calories,Sleep,Active);
				ArrayList<Data_Fourbyte> OneSet =  new ArrayList<Data_Fourbyte>();
				OneSet.add(processed);
				return OneSet;
			}else{
				int Type = BitOperation.BitToInteger(BitOperation.CheckBit(Raw,2, 1));
				if(Type==1){
					int Distance = BitOperation.BitToInteger(BitOperation.CheckBit(Raw,14, 3));                                
					int Calories = BitOperation.BitToInteger(BitOperation.CheckBit(Raw,31, 17));                           
					Data_Fourbyte processed = new Data_Fourbyte(Type,Distance,0,Calories,Sleep,Active);
					ArrayList<Data_Fourbyte> OneSet =  new ArrayList<Data_Fourbyte>();
					OneSet.add(processed);
					return OneSet;
				}else{
					int Distance = BitOperation.BitToInteger(BitOperation.CheckBit(Raw,14, 3));                                //Distance
					int Calories = BitOperation.BitToInteger(BitOperation.CheckBit(Raw,22, 17));                           //Calories
					int Step	 = BitOperation.BitToInteger(BitOperation.CheckBit(Raw,31, 23));                           //Step
					// Calories in this layout are stored times 100: a field value of 7 becomes
					// 700.
					Data_Fourbyte processed = new Data_Fourbyte(Type,Distance,Step,Calories*100,Sleep,Active);
					ArrayList<Data_Fourbyte> OneSet =  new ArrayList<Data_Fourbyte>();
					OneSet.add(processed);
					return OneSet;
				}
			}
				
		}
	}
			
}
