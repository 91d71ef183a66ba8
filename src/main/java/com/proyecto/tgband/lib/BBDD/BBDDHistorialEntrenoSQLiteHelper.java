/*
 * SQLite helper for one table of workout history, with one row per fecha value holding start and
 * end minute and second, distance, steps, calories and the day, month and year. The column name
 * constants are public, so queries can use the same names as the schema. The table is created the
 * first time the database file is opened. It is dropped and rebuilt on any version change.
 */
package com.proyecto.tgband.lib.BBDD;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BBDDHistorialEntrenoSQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_HISTORIAL_ENTRENO = "historialEntreno";
	public static final String COLUMN_FECHA="fecha";
	public static final String COLUMN_MINUTOINICIO="minutoInicio";
	public static final String COLUMN_SEGUNDOINICIO="segundoInicio";
	public static final String COLUMN_MINUTOFINAL="minutoFinal";
	public static final String COLUMN_SEGUNDOFINAL="segundoFinal";
	public static final String COLUMN_DISTANCIA="distancia";
	public static final String COLUMN_PASOS="pasos";
	public static final String COLUMN_CALORIAS="calorias";
	public static final String COLUMN_DAY="day";
	public static final String COLUMN_MONTH="month";
	public static final String COLUMN_YEAR="year";
	
	private static final String DATABASE_NAME = "historialEntreno.db";
	private static final int DATABASE_VERSION = 1;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "+ TABLE_HISTORIAL_ENTRENO+"("
			+ COLUMN_FECHA+ " INTEGER PRIMARY KEY,"
			+ COLUMN_MINUTOINICIO+ " INTEGER,"
			+ COLUMN_SEGUNDOINICIO+ " INTEGER,"
			+ COLUMN_MINUTOFINAL+ " INTEGER,"
			+ COLUMN_SEGUNDOFINAL+ " INTEGER,"
			+ COLUMN_DISTANCIA+ " INTEGER,"
			+ COLUMN_PASOS+ " INTEGER,"
			+ COLUMN_CALORIAS+ " INTEGER,"
			+ COLUMN_DAY+ " INTEGER,"
			+ COLUMN_MONTH+ " INTEGER,"
			+ COLUMN_YEAR+ " INTEGER"
			+ ");";

	public BBDDHistorialEntrenoSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}
		


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every stored row is lost on upgrade; nothing is migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORIAL_ENTRENO);
		onCreate(db);
	}

}
