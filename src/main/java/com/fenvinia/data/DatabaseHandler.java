/*
 * Stores wristband activity records in a local SQLite database with four tables: one summary row
 * per device name, per-day totals, per-minute samples and exercise sessions. Each table has
 * create, read and delete methods keyed by the device name column, and the summary table also has
 * an update. Bulk creates run inside one transaction. Readers build Data_* objects from the cursor
 * by column position, so each projection array and the matching constructor argument lists must
 * stay in step. Minute rows keep their start time as epoch milliseconds and are compared
 * numerically, while daily and session dates are text matched exactly or by LIKE patterns.
 */
package com.fenvinia.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DatabaseHandler extends SQLiteOpenHelper {
	
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "Wristband_SDK.db";
 
    // Table names
    private static final String TABLE_SUMMARY = "device_summary";
    private static final String TABLE_DAILY = "daily_data";
    private static final String TABLE_MINUTE = "minute_data";
    private static final String TABLE_SESSION = "session_data";
 
    // Table Columns
    private static final String KEY_ID = "id";
    /**
     * Device identifier column shared by all four tables; every read, update and delete below
     * filters on it.
     */
    private static final String KEY_NAME = "device_name";
    /**
     * Holds text dates in the daily and session tables but millisecond timestamps in the minute
     * table.
     */
    private static final String KEY_DATE= "data_date";
    private static final String KEY_TOTAL_DAILY = "total_daily";
    private static final String KEY_TOTAL_SESSION = "total_session";
    private static final String KEY_TOTAL_MINUTE = "total_minute";
    private static final String KEY_POINTER_DAILY = "pointer_daily";
    private static final String KEY_POINTER_SESSION= "pointer_session";
    private static final String KEY_POINTER_MINUTE = "pointer_minute";
    private static final String KEY_LATEST_TIME = "latest_time";
    private static final String KEY_LATEST_DATE = "latest_date";
    private static final String KEY_RESET_TIME = "reset_time";
    private static final String KEY_MODEL_AND_VERSION = "model_and_version";
    
    private static final String KEY_SESSION_START_MINUTE = "session_start_minute";
    private static final String KEY_SESSION_START_SECOND = "session_start_second";
    private static final String KEY_SESSION_END_MINUTE = "session_end_minute";
    private static final String KEY_SESSION_END_SECOND = "session_end_second";
    private static final String KEY_SESSION_DISTANCE = "session_distance";
    private static final String KEY_SESSION_STEP = "session_step";
    private static final String KEY_SESSION_CALORIES = "session_calories";
    
    private static final String KEY_DAILY_DISTANCE= "daily_distance";
    private static final String KEY_DAILY_STEP = "daily_step";
    private static final String KEY_DAILY_CALORIES= "daily_calories";
    private static final String KEY_DAILY_DEEP_SLEEP = "daily_deep_sleep";
    private static final String KEY_DAILY_LIGHT_SLEEP = "daily_light_sleep";
    private static final String KEY_DAILY_WAKEUP = "daily_wakeup";
    private static final String KEY_DAILY_ACTIVE = "daily_active";
    
    private static final String KEY_MINUTE_TYPE= "minutes_type";
    private static final String KEY_MINUTE_DISTANCE= "minutes_distance";
    private static final String KEY_MINUTE_STEP_MOVE = "minutes_move";
    private static final String KEY_MINUTE_CALORIES= "minutes_calories";
    private static final String KEY_MINUTE_SLEEP = "minutes_sleep";
    private static final String KEY_MINUTE_ACTIVE = "minutes_active";
 
    
 // Table Create Statements
    // Summary table create statement
    private static final String CREATE_TABLE_SUMMARY = "CREATE TABLE " + TABLE_SUMMARY
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," 
            + KEY_NAME + " TEXT," 
            + KEY_TOTAL_DAILY + " INTEGER," 
            + KEY_TOTAL_SESSION + " INTEGER," 
            + KEY_TOTAL_MINUTE + " INTEGER," 
            + KEY_POINTER_DAILY + " INTEGER,"
            + KEY_POINTER_SESSION + " INTEGER,"
            + KEY_POINTER_MINUTE+ " INTEGER,"
            + KEY_LATEST_TIME + " TEXT," 
            + KEY_LATEST_DATE + " TEXT,"
            + KEY_RESET_TIME + " INTEGER,"
            + KEY_MODEL_AND_VERSION + " TEXT" + " )";

    // Daily_Data table create statement
    private static final String CREATE_TABLE_DAILY = "CREATE TABLE " + TABLE_DAILY
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," 
            + KEY_NAME + " TEXT," 
            + KEY_DATE + " TEXT," 
            + KEY_DAILY_DISTANCE + " INTEGER," 
            + KEY_DAILY_STEP + " INTEGER," 
            + KEY_DAILY_CALORIES + " INTEGER,"
            + KEY_DAILY_DEEP_SLEEP + " INTEGER,"
            + KEY_DAILY_LIGHT_SLEEP+ " INTEGER,"
            + KEY_DAILY_WAKEUP + " INTEGER,"
            + KEY_DAILY_ACTIVE + " INTEGER" + " )";
    
    // Minute_Data table create statement
    private static final String CREATE_TABLE_MINUTE= "CREATE TABLE " + TABLE_MINUTE
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," 
            + KEY_NAME + " TEXT," 
            + KEY_DATE + " Integer," 
            + KEY_MINUTE_TYPE + " INTEGER," 
            + KEY_MINUTE_DISTANCE+ " INTEGER,"
            + KEY_MINUTE_STEP_MOVE + " INTEGER,"
            + KEY_MINUTE_CALORIES + " INTEGER,"
            + KEY_MINUTE_SLEEP+ " INTEGER,"   
            + KEY_MINUTE_ACTIVE + " INTEGER"+ " )";
      
  
    // Session_Data table create statement
    private static final String CREATE_TABLE_SESSION= "CREATE TABLE " + TABLE_SESSION
            + "(" + KEY_ID + " INTEGER PRIMARY KEY," 
            + KEY_NAME + " TEXT," 
            + KEY_DATE + " TEXT," 
            + KEY_SESSION_START_MINUTE + " INTEGER,"
            + KEY_SESSION_START_SECOND + " INTEGER,"
            + KEY_SESSION_END_MINUTE + " INTEGER,"
            + KEY_SESSION_END_SECOND + " INTEGER,"
            + KEY_SESSION_DISTANCE + " INTEGER,"
            + KEY_SESSION_STEP + " INTEGER,"
            + KEY_SESSION_CALORIES + " INTEGER" + " )";
    
    /**
     * Nothing is opened here; the file and tables are created by onCreate on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DatabaseHandler(Context context){
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

	/**
	 * Runs only when the database file does not exist yet; every table gets an INTEGER PRIMARY KEY
	 * id that SQLite fills on insert.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		 // creating required tables
		db.execSQL(CREATE_TABLE_SUMMARY);
		db.execSQL(CREATE_TABLE_DAILY);
        db.execSQL(CREATE_TABLE_MINUTE);
        db.execSQL(CREATE_TABLE_SESSION);
		
	}

	/**
	 * Drops all four tables and rebuilds them, so a version change discards stored history instead
	 * of migrating it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUMMARY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MINUTE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSION);
 
        // create new tables
        onCreate(db);	
	}
	
	// Single UUID have one summary
	public void SummaryCreateData(Data_Summary data){
		
		// Inserts without checking for an existing row, so calling it twice for one UUID leaves
		// two rows, and SummaryReadData then returns only the first one it finds.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, data.getUUID());
        values.put(KEY_TOTAL_DAILY, data.getTotalDaily());
        values.put(KEY_TOTAL_SESSION, data.getTotalSession());
        values.put(KEY_TOTAL_MINUTE, data.getTotalMinute());
        values.put(KEY_POINTER_DAILY, data.getPointerDaily());
        values.put(KEY_POINTER_SESSION, data.getPointerSession());
        values.put(KEY_POINTER_MINUTE, data.getPointerMinute());
        values.put(KEY_LATEST_TIME, data.getLatestTime());
        values.put(KEY_LATEST_DATE, data.getLatestDate());
        values.put(KEY_RESET_TIME, data.getResetTimes());
        
        // Inserting Row
        db.insert(TABLE_SUMMARY, null, values);
    
	}
	
	// Get single UUID of summary
	public Data_Summary SummaryReadData( String Name ){
		
		SQLiteDatabase db = this.getReadableDatabase();
		// Projection positions: 1 is the name, 2 to 7 the totals and pointers, 8 and 9 the latest
		// time and date, 10 the reset count; the indexes below depend on this order.
		Cursor cursor = db.query(TABLE_SUMMARY, new String[] { KEY_ID,
			    KEY_NAME, KEY_TOTAL_DAILY, KEY_TOTAL_SESSION, KEY_TOTAL_MINUTE, KEY_POINTER_DAILY, KEY_POINTER_SESSION, KEY_POINTER_MINUTE, KEY_LATEST_TIME, KEY_LATEST_DATE, KEY_RESET_TIME, KEY_MODEL_AND_VERSION }, KEY_NAME + " = ?",
			    new String[] {Name }, null, null,KEY_NAME+" DESC");

		Data_Summary target = null;
		// moveToFirst returns false on an empty cursor, so an unknown name yields null and callers
		// must handle that.
		if (cursor.moveToFirst() && !cursor.isAfterLast() ) {
			
			// The reset count (column 10) is passed first, then columns 2 to 7, then the two text
			// fields; the name is not a constructor argument, so it is set afterwards.
			target = new Data_Summary(
					cursor.getInt(10),
					cursor.getInt(2),
					cursor.getInt(3),
					cursor.getInt(4),
					cursor.getInt(5),
					cursor.getInt(6),
					cursor.getInt(7),
					cursor.getString(8),
					cursor.getString(9) );
			target.setUUID(cursor.getString(1));
		}
		cursor.close();
		return target;
	}
	
	// Update summary data
	public void SummaryUpdatDate( Data_Summary data ){
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TOTAL_DAILY, data.getTotalDaily());
        values.put(KEY_TOTAL_SESSION, data.getTotalSession());
        values.put(KEY_TOTAL_MINUTE, data.getTotalMinute());
        values.put(KEY_POINTER_DAILY, data.getPointerDaily());
        values.put(KEY_POINTER_SESSION, data.getPointerSession());
        values.put(KEY_POINTER_MINUTE, data.getPointerMinute());
        values.put(KEY_LATEST_TIME, data.getLatestTime());
        values.put(KEY_LATEST_DATE, data.getLatestDate());
        values.put(KEY_RESET_TIME, data.getResetTimes());
		
        // The name is not in values, so the row keeps its key; if no row has this UUID, update
        // changes nothing and no row is created.
        db.update(TABLE_SUMMARY, values, KEY_NAME + "=?",new String[]{data.getUUID()} );
     
	}
	
	// delete all data of UUID
	public void SummaryDeleteData( String Name ){
		
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null Name into the text "null", so a null argument deletes only
		// rows stored under that text instead of throwing.
		db.delete( TABLE_SUMMARY, KEY_NAME + "=?",new String[]{String.valueOf(Name)} );
		
	}
	
	
	// create bulk daily data
    public void DailyCreateData( String Name, ArrayList<Data_Daily> alldata ){
    	SQLiteDatabase db = this.getWritableDatabase();
		try {
			// All rows go in one transaction and one commit. SQLiteDatabase.insert reports a
			// failed row by returning -1 rather than throwing, so that row is skipped and the rest
			// still commit. An exception thrown inside the loop leaves the transaction unmarked,
			// and endTransaction then rolls back the whole batch.
			db.beginTransactionNonExclusive();
			for( Data_Daily data: alldata ){
				ContentValues values = new ContentValues();
                // The name comes from the argument, not from each Data_Daily, so the whole batch
                // is filed under one device.
                values.put(KEY_NAME, Name);
                values.put(KEY_DATE, data.getDate());
                values.put(KEY_DAILY_DISTANCE, data.getDistance());
                values.put(KEY_DAILY_STEP, data.getStep());
                values.put(KEY_DAILY_CALORIES, data.getCalories());
                values.put(KEY_DAILY_DEEP_SLEEP, data.getDeepSleepTime());
                values.put(KEY_DAILY_LIGHT_SLEEP, data.getLightSleepTime());
                values.put(KEY_DAILY_WAKEUP, data.getWakeUpTime());
                values.put(KEY_DAILY_ACTIVE, data.getActiveTime());
                db.insert(TABLE_DAILY, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
    }
    
    // Get one day of data from the saved data
    public Data_Daily DailyReadData( String Name, String Date ){
    	// Placeholder returned when nothing matches, so this method never returns null; callers
    	// can spot it by the "----" date and zero values.
    	Data_Daily Dataset = new Data_Daily("----", 0, 0, 0, 0, 0, 0, 0);
    	SQLiteDatabase db = this.getReadableDatabase();
		// Date is a prefix pattern: Date + "%" matches any stored date that starts with it, and
		// any % or _ inside Date also acts as a wildcard.
		Cursor cursor = db.query(TABLE_DAILY, new String[] { KEY_ID,
				KEY_NAME, KEY_DATE, KEY_DAILY_DISTANCE, KEY_DAILY_STEP, KEY_DAILY_CALORIES, KEY_DAILY_DEEP_SLEEP, KEY_DAILY_LIGHT_SLEEP, KEY_DAILY_WAKEUP, KEY_DAILY_ACTIVE }, KEY_NAME + " = ? AND " + KEY_DATE + " LIKE ?" ,
			    new String[] {Name,Date+"%"}, null, null,null);
		// Only the first matching row is used; with several matches and no ORDER BY, SQLite
		// decides which row comes first.
		if (cursor.moveToFirst() && !cursor.isAfterLast()) {
			Dataset = new Data_Daily(
					cursor.getString(2),
					cursor.getInt(3),
					cursor.getInt(4),
					cursor.getInt(5),
					cursor.getInt(6),
					cursor.getInt(7),
					cursor.getInt(8),
					cursor.getInt(9) );
		}
		cursor.close();
		
		return Dataset;
    }
    
    // Get single UUID of all daily data
 	public ArrayList<Data_Daily> DailyReadSetData( String Name, String Date  ){
 		ArrayList<Data_Daily> Dataset = new ArrayList<Data_Daily>();	
 		SQLiteDatabase db = this.getReadableDatabase();
 		// Uses the same prefix match as DailyReadData but returns every matching row, so a shorter
 		// Date collects all stored dates that begin with it.
 		Cursor cursor = db.query(TABLE_DAILY, new String[] { KEY_ID,
 			    KEY_NAME, KEY_DATE, KEY_DAILY_DISTANCE, KEY_DAILY_STEP, KEY_DAILY_CALORIES, KEY_DAILY_DEEP_SLEEP, KEY_DAILY_LIGHT_SLEEP, KEY_DAILY_WAKEUP, KEY_DAILY_ACTIVE }, KEY_NAME + " = ? AND " + KEY_DATE + " Like ?",
 			    new String[] {Name,Date+"%"}, null, null,null);
 		
 		// An empty result leaves the list empty rather than null.
 		if (cursor.moveToFirst() ) {
 			while (!cursor.isAfterLast() ) {
 				Data_Daily onedata = new Data_Daily(
 						cursor.getString(2),
 						cursor.getInt(3),
 						cursor.getInt(4),
 						cursor.getInt(5),
 						cursor.getInt(6),
 						cursor.getInt(7),
 						cursor.getInt(8),
 						cursor.getInt(9) );
 				Dataset.add(onedata);
 				cursor.moveToNext();
 			}
 		}
 		cursor.close();
		return Dataset;
 
 	}
    
    public ArrayList<Data_Daily> DailyReadAllData(  ){
 		ArrayList<Data_Daily> Dataset = new ArrayList<Data_Daily>();	
 		SQLiteDatabase db = this.getReadableDatabase();
 		// LIKE '%' matches every row whose name is not NULL, so this reads all devices; the name
 		// is not a constructor argument and is copied on with setDeviceID.
 		Cursor cursor = db.query(TABLE_DAILY, new String[] { KEY_ID,
 			    KEY_NAME, KEY_DATE, KEY_DAILY_DISTANCE, KEY_DAILY_STEP, KEY_DAILY_CALORIES, KEY_DAILY_DEEP_SLEEP, KEY_DAILY_LIGHT_SLEEP, KEY_DAILY_WAKEUP, KEY_DAILY_ACTIVE }, KEY_NAME + " Like ?",
 			    new String[] {"%"}, null, null,null);
 		
 		if (cursor.moveToFirst() ) {
 			while (!cursor.isAfterLast() ) {
 				Data_Daily onedata = new Data_Daily(
 						cursor.getString(2),
 						cursor.getInt(3),
 						cursor.getInt(4),
 						cursor.getInt(5),
 						cursor.getInt(6),
 						cursor.getInt(7),
 						cursor.getInt(8),
 						cursor.getInt(9) );
 				onedata.setDeviceID(cursor.getString(1));
 				Dataset.add(onedata);
 				cursor.moveToNext();
 			}
 		}
 		cursor.close();
		return Dataset;
 
 	}
    
    public ArrayList<Data_Daily> DailyReadWeekData( String Name, String[] Date ){
 		ArrayList<Data_Daily> Dataset = new ArrayList<Data_Daily>();	
 		SQLiteDatabase db = this.getReadableDatabase();
 		// Needs a Date array of at least seven entries. Indexes 0 to 6 are bound, extra entries
 		// are ignored, and a shorter array throws ArrayIndexOutOfBoundsException. Matching is
 		// exact, unlike the LIKE prefix in the other daily readers.
 		Cursor cursor = db.query(TABLE_DAILY, new String[] { KEY_ID,
 			    KEY_NAME, KEY_DATE, KEY_DAILY_DISTANCE, KEY_DAILY_STEP, KEY_DAILY_CALORIES, KEY_DAILY_DEEP_SLEEP, KEY_DAILY_LIGHT_SLEEP, KEY_DAILY_WAKEUP, KEY_DAILY_ACTIVE }, 
				 KEY_NAME + " = ? AND " +  
			     "( " + KEY_DATE + " = ? OR " 
			     	  + KEY_DATE + " = ? OR " 
			     	  + KEY_DATE + " = ? OR " 
			     	  + KEY_DATE + " = ? OR " 
			     	  + KEY_DATE + " = ? OR " 
			     	  + KEY_DATE + " = ? OR " 
			     	  + KEY_DATE + " = ? )" ,
			    new String[] {Name,Date[0],Date[1],Date[2],Date[3],Date[4],Date[5],Date[6]}, null, null,null);
 		
 		// Result order is left to SQLite, not the order of Date, and days without a row produce no
 		// entry, so the list can hold fewer than seven items.
 		if (cursor.moveToFirst() ) {
 			while (!cursor.isAfterLast() ) {
 				Data_Daily onedata = new Data_Daily(
 						cursor.getString(2),
 						cursor.getInt(3),
 						cursor.getInt(4),
 						cursor.getInt(5),
 						cursor.getInt(6),
 						cursor.getInt(7),
 						cursor.getInt(8),
 						cursor.getInt(9) );
 				Dataset.add(onedata);
 				cursor.moveToNext();
 			}
 		}
 		cursor.close();
		return Dataset;
 
 	}
    
    // Delete single day of date
    public void DailyDeleteDayData( String Name, String Date ){
    	SQLiteDatabase db = this.getWritableDatabase();
		// Exact date match, so only rows stored with this precise string are removed.
		db.delete( TABLE_DAILY, KEY_NAME + "=? AND " + KEY_DATE + "=?",new String[]{ Name, String.valueOf(Date) } );
    }
    
    // Delete single UUID data
    public void DailyDeleteAllData( String Name ){
    	SQLiteDatabase db = this.getWritableDatabase();
		// Removes every daily row for the device; its summary, minute and session rows stay.
		db.delete( TABLE_DAILY, KEY_NAME + "=?",new String[]{ Name } );
    }
    
    // Create single UUID data 
    public void MinuteCreateData( String Name,ArrayList<Data_Fourbyte> alldata ){
    	
    	SQLiteDatabase db = this.getWritableDatabase();
		try {
			// Uses the same single-transaction handling as DailyCreateData.
			db.beginTransactionNonExclusive();
			
			for( Data_Fourbyte data: alldata ){
				ContentValues values = new ContentValues();
                values.put(KEY_NAME, Name);
                // The start time goes into the date column declared Integer, which the range
                // queries below compare numerically.
                values.put(KEY_DATE, data.getStartTime());
                values.put(KEY_MINUTE_TYPE, data.getType());
                values.put(KEY_MINUTE_DISTANCE, data.getDistance());
                values.put(KEY_MINUTE_STEP_MOVE, data.getStep_or_Move());
                values.put(KEY_MINUTE_CALORIES, data.getCalories());
                // Booleans are stored as 1 or 0; readers convert them back with == 1, so any other
                // stored value reads as false.
                values.put(KEY_MINUTE_SLEEP, data.getSleepStatus()==true?1:0);
                values.put(KEY_MINUTE_ACTIVE, data.getActiveStatus()==true?1:0);
                db.insert(TABLE_MINUTE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
    }

    public ArrayList<Data_Fourbyte> MinuteReadData( String Name, String Time, boolean Normal ){
    	ArrayList<Data_Fourbyte> Dataset = new ArrayList<Data_Fourbyte>();
    		
    		// Time is parsed as two-digit year, month and day in the default time zone; parsing
    		// sets the time of day to midnight with zero milliseconds.
    		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
    		Calendar STimeControl = Calendar.getInstance();
    	    Calendar ETimeControl = Calendar.getInstance();
    	    
    	    try
    	    {
    	        // If parsing throws, the exception is swallowed and both calendars keep the
    	        // current date and time before the hour fields below are overwritten.
    	        STimeControl.setTime(sdf.parse(Time));
    	        ETimeControl.setTime(sdf.parse(Time));
    	    }
    	    catch(Exception e) {}
    		// Normal: the whole day; otherwise noon of the previous day to noon of this day
    		if( Normal==true ){
    			STimeControl.set(Calendar.HOUR_OF_DAY, 00);
	    	    STimeControl.set(Calendar.MINUTE, 00);
	    	    STimeControl.set(Calendar.SECOND, 00);
	    	    
	    	    // Both bounds are inclusive; because milliseconds stay zero, the end bound is
	    	    // 23:59:59.000 of the same day.
	    	    ETimeControl.set(Calendar.HOUR_OF_DAY, 23);
	    	    ETimeControl.set(Calendar.MINUTE, 59 );
	    	    ETimeControl.set(Calendar.SECOND, 59 );
    			
    		}
    		else{
    			// Calendar.add rolls back across month and year boundaries, so for the first day
    			// of a year the window starts at noon on the last day of the previous year.
    			STimeControl.add(Calendar.DAY_OF_YEAR, -1);
    			STimeControl.set(Calendar.HOUR_OF_DAY, 12);
	    	    STimeControl.set(Calendar.MINUTE, 00);
	    	    STimeControl.set(Calendar.SECOND, 00);
	    	    
	    	    ETimeControl.set(Calendar.HOUR_OF_DAY, 12);
	    	    ETimeControl.set(Calendar.MINUTE, 00 );
	    	    ETimeControl.set(Calendar.SECOND, 00 );
    			
    		}
    		
    		SQLiteDatabase db = this.getReadableDatabase();
    		// The bounds are passed as strings, and SQLite applies the column's INTEGER affinity
    		// to them, so the comparison is numeric on epoch milliseconds. With Normal false, a
    		// row at exactly noon of Time falls in this day's window and also in the next day's,
    		// because both ends are included.
    		Cursor cursor = db.query(TABLE_MINUTE, new String[] { KEY_ID,
    			    KEY_NAME, KEY_DATE, KEY_MINUTE_TYPE, KEY_MINUTE_DISTANCE, KEY_MINUTE_STEP_MOVE, KEY_MINUTE_CALORIES, KEY_MINUTE_SLEEP, KEY_MINUTE_ACTIVE }, 
    			    KEY_NAME + " = ? AND (" + KEY_DATE + " >=? AND " + KEY_DATE + " <=? )",
    			    new String[] {Name, String.valueOf(STimeControl.getTimeInMillis()), String.valueOf(ETimeControl.getTimeInMillis()) }, null, null, null);
    			    
    		if (cursor.moveToFirst() ) {
    			while (!cursor.isAfterLast() ) {
     				// Type, distance, step or move, calories and the two flags come from columns 3
     				// to 8; with no ORDER BY, SQLite decides the row order.
     				Data_Fourbyte onedata = new Data_Fourbyte(
     						cursor.getInt(3), 
     						cursor.getInt(4),
     						cursor.getInt(5),
     						cursor.getInt(6), 
     						cursor.getInt(7)==1, 
     						cursor.getInt(8)==1 );
     				// Read with getLong because millisecond timestamps exceed the int range.
     				onedata.setStartTime(cursor.getLong(2));
     				onedata.setDeviceID(cursor.getString(1));
     				Dataset.add(onedata);
     				cursor.moveToNext();
     			}
     		}
    		cursor.close();
		return Dataset;
    }
    
    public ArrayList<Data_Fourbyte> MinuteReadAllData(  ){
    	ArrayList<Data_Fourbyte> Dataset = new ArrayList<Data_Fourbyte>();

		SQLiteDatabase db = this.getReadableDatabase();
		// Reads every minute row of every device whose name is not NULL.
		Cursor cursor = db.query(TABLE_MINUTE, new String[] { KEY_ID,
			    KEY_NAME, KEY_DATE, KEY_MINUTE_TYPE, KEY_MINUTE_DISTANCE, KEY_MINUTE_STEP_MOVE, KEY_MINUTE_CALORIES, KEY_MINUTE_SLEEP, KEY_MINUTE_ACTIVE }, 
			    KEY_NAME + " LIKE ?",
			    new String[] {"%" }, null, null, null);
			    
		if (cursor.moveToFirst() ) {
			while (!cursor.isAfterLast() ) {
				Data_Fourbyte onedata = new Data_Fourbyte(
						cursor.getInt(3), 
						cursor.getInt(4),
						cursor.getInt(5),
						cursor.getInt(6), 
						cursor.getInt(7)==1, 
						cursor.getInt(8)==1 );
				onedata.setStartTime(cursor.getLong(2));
				onedata.setDeviceID(cursor.getString(1));
				Dataset.add(onedata);
				cursor.moveToNext();
			}
		}
		cursor.close();

		return Dataset;
    }
    
    
    // Delete single day of above date
    public void MinuteDeleteDayData( String Name, long Date ){
    	SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row of the device at or after Date in milliseconds, not only one day, so
		// later days are deleted too.
		db.delete( TABLE_MINUTE, KEY_NAME + "=? AND " + KEY_DATE + " >= ?",new String[]{ Name, String.valueOf(Date) } );
    }
    
    // Delete single UUID data
    public void MinuteDeleteAllData( String Name ){
    	SQLiteDatabase db = this.getWritableDatabase();
		db.delete( TABLE_MINUTE, KEY_NAME + "=?",new String[]{ Name } );
    }
    
    // Create single UUID data 
    public void SessionCreateData( String Name,ArrayList<Data_Session> alldata ){
    	SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransactionNonExclusive();
			// Walks the list from last to first, so the element at size-1 is inserted first and
			// gets the lowest new id; the transaction handling matches DailyCreateData.
			for( int i = alldata.size()-1; i>=0; i-- ){
				Data_Session data = alldata.get(i);
				ContentValues values = new ContentValues();
                values.put(KEY_NAME, Name);
                values.put(KEY_DATE, data.getDate());
                values.put(KEY_SESSION_START_MINUTE, data.getStart_Minute());
                values.put(KEY_SESSION_START_SECOND, data.getStart_Second());
                values.put(KEY_SESSION_END_MINUTE, data.getEnd_Minute());
                values.put(KEY_SESSION_END_SECOND, data.getEnd_Second());
                values.put(KEY_SESSION_DISTANCE, data.getDistance());
                values.put(KEY_SESSION_STEP, data.getStep());
                values.put(KEY_SESSION_CALORIES, data.getCalories());
                db.insert(TABLE_SESSION, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
    }
    
    public ArrayList<Data_Session> SessionReadData( String Name ){
    	ArrayList<Data_Session> Dataset = new ArrayList<Data_Session>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_SESSION, new String[] { 
				KEY_ID, KEY_NAME, KEY_DATE, KEY_SESSION_START_MINUTE, KEY_SESSION_START_SECOND, KEY_SESSION_END_MINUTE, KEY_SESSION_END_SECOND, KEY_SESSION_DISTANCE, KEY_SESSION_STEP, KEY_SESSION_CALORIES }, 
			    KEY_NAME + " = ?",
			    new String[] {Name }, null, null, null);
		// Returns every session of the device, and with no ORDER BY, SQLite decides the row order.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast() ) {
				// Columns 2 to 9 are passed in projection order: date, start minute and second,
				// end minute and second, distance, step and calories.
				Data_Session onedata = new Data_Session(
						cursor.getString(2),
						cursor.getInt(3),
						cursor.getInt(4),
						cursor.getInt(5),
						cursor.getInt(6),
						cursor.getInt(7),
						cursor.getInt(8),
						cursor.getInt(9) );
				Dataset.add(onedata);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return Dataset;
    }
    
    public ArrayList<Data_Session> SessionReadAllData(  ){
    	ArrayList<Data_Session> Dataset = new ArrayList<Data_Session>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Reads sessions of every device whose name is not NULL and attaches each name with
		// setDeviceID.
		Cursor cursor = db.query(TABLE_SESSION, new String[] { 
				KEY_ID, KEY_NAME, KEY_DATE, KEY_SESSION_START_MINUTE, KEY_SESSION_START_SECOND, KEY_SESSION_END_MINUTE, KEY_SESSION_END_SECOND, KEY_SESSION_DISTANCE, KEY_SESSION_STEP, KEY_SESSION_CALORIES }, 
			    KEY_NAME + " LIKE ?",
			    new String[] {"%" }, null, null, null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast() ) {
				Data_Session onedata = new Data_Session(
						cursor.getString(2),
						cursor.getInt(3),
						cursor.getInt(4),
						cursor.getInt(5),
						cursor.getInt(6),
						cursor.getInt(7),
						cursor.getInt(8),
						cursor.getInt(9) );
				onedata.setDeviceID(cursor.getString(1));
				Dataset.add(onedata);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return Dataset;
    }
    
    // Delete a single session by date and start time
    public void SessionDeleteDayData( String Name, String Date, int start, int end ){
    	SQLiteDatabase db = this.getWritableDatabase();
    	Log.d("DebugMessage", "Delete :" +  Name + "  " + Date + "  " + start + "  " + end );
		// A row is removed only when all four hold: the name matches, the date matches exactly,
		// the start minute equals start, and the start second equals end. The end-minute and
		// end-second columns are not checked.
		int deletedRows =  db.delete( TABLE_SESSION, 
    			KEY_NAME + " =? " + " AND " + KEY_DATE + " =? " + " AND " + KEY_SESSION_START_MINUTE + " =? " + " AND " + KEY_SESSION_START_SECOND + " =? ",
    			new String[]{ Name, Date, String.valueOf(start), String.valueOf(end) }  );
		// delete returns the count of removed rows, and the log shows zero when no session
		// matched.
		Log.d("DebugMessage", "Location : " + deletedRows);
    }
    
    // designate day of date ( "yy-MM-dd" )
    public void SessionDeleteSameDayData( String Name, String Date, int MTime, int STime ){
    	SQLiteDatabase db = this.getWritableDatabase();
		// Date is wrapped in % on both sides, so it matches any stored date that contains it. The
		// minute and second patterns have no wildcards, so LIKE compares their text forms whole:
		// MTime 5 matches a stored 5 but not 15.
		db.delete( TABLE_SESSION, 
    			KEY_NAME + "=? AND " + KEY_DATE + " LIKE ? AND " + KEY_SESSION_START_MINUTE + " LIKE ? AND " + KEY_SESSION_START_SECOND + " LIKE ?",
    			new String[]{ Name, "%"+Date+"%", String.valueOf(MTime), String.valueOf(STime) } );
    }
    
    // Delete all session with defined UUID
    public void SessionDeleteAllData( String Name ){
    	SQLiteDatabase db = this.getWritableDatabase();
		// Removes sessions only; the device's summary, daily and minute rows stay.
		db.delete( TABLE_SESSION, KEY_NAME + "=?",new String[]{Name} );
    }

}
