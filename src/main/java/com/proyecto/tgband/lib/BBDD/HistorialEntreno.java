/*
 * Reads and writes the workout history table through its SQLite helper. An instance built with a
 * Context owns the helper and must call open() before insertar or getAll, and close() when done.
 * getAll returns rows as further instances built from a cursor, which carry only the stored
 * values. insertar turns a band session's day and start time into an absolute timestamp (fecha)
 * and also splits the day into day, month and two-digit year.
 */
package com.proyecto.tgband.lib.BBDD;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvinia.data.Data_Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The workout history table (BBDDHistorialEntrenoSQLiteHelper): opens it and reads its rows, each
 * row one workout as the band keeps it (minute of day and second of start and end, raw distance,
 * steps and calories, day, month and two-digit year).
 */
public class HistorialEntreno {

    /**
     * database stays null until open(), so insertar and getAll fail if called before it.
     */
    private BBDDHistorialEntrenoSQLiteHelper helper;
    private SQLiteDatabase database;
    private int minutoInicio, segundoInicio, minutoFinal, segundoFinal, distancia, pasos, calorias, day, month, year;

    public HistorialEntreno(Context context) {
        helper = new BBDDHistorialEntrenoSQLiteHelper(context);
    }

    /**
     * Builds a row object from the cursor's current row, relying on the table's column order:
     * index 0 is skipped, and indexes 1 to 10 map to the fields in declaration order. Such objects
     * have a null helper and database.
     */
    private HistorialEntreno(Cursor c) {
        minutoInicio = c.getInt(1);
        segundoInicio = c.getInt(2);
        minutoFinal = c.getInt(3);
        segundoFinal = c.getInt(4);
        distancia = c.getInt(5);
        pasos = c.getInt(6);
        calorias = c.getInt(7);
        day = c.getInt(8);
        month = c.getInt(9);
        year = c.getInt(10);
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    /**
     * Closing the helper also closes the database that open() obtained from it.
     */
    public void close() {
        helper.close();
    }

    /** Stores one band session, keyed (fecha) by its start time, so a session handed on again replaces itself. */
    public void insertar(Data_Session s) throws ParseException {
        Calendar c = Calendar.getInstance();
        // A date that does not parse throws ParseException before anything is written;
        // SimpleDateFormat resolves the two-digit year around the current date.
        c.setTime(new SimpleDateFormat("yy-MM-dd").parse(s.getDate()));
        ContentValues v = new ContentValues();
        // fecha is local midnight of that day plus the start offset: a start of 18:30:00 is minute
        // 1110, giving (1110 * 60 + 0) * 1000 = 66,600,000 ms after midnight; the 1000L keeps the
        // product in long.
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_FECHA, c.getTimeInMillis() + (s.getStart_Minute() * 60 + s.getStart_Second()) * 1000L);
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_MINUTOINICIO, s.getStart_Minute());
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_SEGUNDOINICIO, s.getStart_Second());
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_MINUTOFINAL, s.getEnd_Minute());
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_SEGUNDOFINAL, s.getEnd_Second());
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_DISTANCIA, s.getDistance());
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_PASOS, s.getStep());
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_CALORIAS, s.getCalories());
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_DAY, c.get(Calendar.DAY_OF_MONTH));
        // Calendar months count from 0, hence the +1; the year is stored as two digits, so 2024
        // becomes 24.
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_MONTH, c.get(Calendar.MONTH) + 1);
        v.put(BBDDHistorialEntrenoSQLiteHelper.COLUMN_YEAR, c.get(Calendar.YEAR) % 100);
        // On a constraint clash, CONFLICT_REPLACE deletes the existing row and inserts this one
        // instead of failing.
        database.insertWithOnConflict(BBDDHistorialEntrenoSQLiteHelper.TABLE_HISTORIAL_ENTRENO, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every workout, oldest first. */
    public List<HistorialEntreno> getAll() {
        List<HistorialEntreno> lista = new ArrayList<>();
        // With no selection every row is read, and ordering by fecha alone sorts ascending; an
        // empty table gives an empty list.
        Cursor c = database.query(BBDDHistorialEntrenoSQLiteHelper.TABLE_HISTORIAL_ENTRENO, null, null, null, null, null,
                BBDDHistorialEntrenoSQLiteHelper.COLUMN_FECHA);
        while (c.moveToNext()) {
            lista.add(new HistorialEntreno(c));
        }
        c.close();
        return lista;
    }

    public int getMinutoInicio() { return minutoInicio; }
    public int getSegundoInicio() { return segundoInicio; }
    public int getMinutoFinal() { return minutoFinal; }
    public int getSegundoFinal() { return segundoFinal; }
    public int getDistancia() { return distancia; }
    public int getPasos() { return pasos; }
    public int getCalorias() { return calorias; }
    public int getDay() { return day; }
    public int getMonth() { return month; }
    public int getYear() { return year; }
}
