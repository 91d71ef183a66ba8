/*
 * Stores readings in a single SQLite table named Datos, with one row per fecha value, and reads
 * them back as DatosModel objects for daily and weekly views. Writes take two steps:
 * insertarDatosDB or addObjetoPulseraUpdate queue INSERT OR REPLACE statements in listSQL, and
 * commitPoolUpdate later runs that queue in one transaction and records the outcome in
 * checkInsert. Reads select rows by dia, by a fechaRegistro date window or by a fecha range. They
 * map cursor columns into models according to a tipo code, and some of them add placeholder models
 * for days without rows. Most methods open the database, wrap their work in a non-exclusive
 * transaction and close the database before returning, while the delete and VACUUM methods trim or
 * compact the table.
 */
package com.proyecto.tgband.lib.BBDD;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Extends SQLiteOpenHelper, which calls onCreate the first time the file is opened and onUpgrade
 * when the stored version is below VERSION_BASEDATOS.
 */
public class BBDDOpenHelper extends SQLiteOpenHelper {

    private static final String NOMBRE_BASEDATOS = "basedatos.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every stored row.
     */
    private static final int VERSION_BASEDATOS = 1;
    /**
     * Static, so it is shared by every helper instance. eliminarDiasPrevios sets it to true after
     * a delete that succeeds, and nothing in this class sets it back to false.
     */
    public static boolean registrosEliminados = false;


    /**
     * The read methods rely on this column order for cursor positions: 1 dia, 2 mes, 4 fecha, 12
     * tA, 17 tK, 18 pT, 19 tM, 20 tD, 21 fechaRegistro, 22 jT. Any extra SELECT column comes after
     * jT at position 23. fecha is the primary key, so id is not unique.
     */
    private static final String TABLA_DATOS = "CREATE TABLE Datos (id INTEGER ,dia INTEGER,mes INTEGER,anyo INTEGER,fecha INTEGER PRIMARY KEY,kQs TEXT,h TEXT,m TEXT,t TEXT,k TEXT,p INTEGER,d TEXT,tA INTEGER,desp INTEGER,tKA TEXT,tKP TEXT,tKD TEXT,tK TEXT,pT INTEGER,tM INTEGER,tD INTEGER,fechaRegistro TEXT,jT BLOB)";


    /**
     * Holds pending SQL strings. It is created on the first queued insert and emptied by
     * commitPoolUpdate.
     */
    private ArrayList listSQL;
    /**
     * Outcome of the last commitPoolUpdate run. It starts false and is the value insertarDatosDB
     * returns.
     */
    boolean checkInsert = false;
    /**
     * Reused as the result holder by getDay and getDiaInicioDatos. Each call assigns a new object,
     * so a model returned earlier is not changed by later calls.
     */
    private DatosModel dm;

    /**
     * The nombre, factory and version arguments are not passed on; the file name and version
     * always come from the constants above.
     */
    public BBDDOpenHelper(Context context, String nombre, Object factory, int version) {
        super(context, NOMBRE_BASEDATOS, null, VERSION_BASEDATOS);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file has no schema yet.
        db.execSQL(TABLA_DATOS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int version_old, int current_version) {
        // Dropping and recreating the table discards all stored rows on any version change.
        db.execSQL("DROP TABLE IF EXISTS Datos");
        onCreate(db);
    }


    /**
     * Works on the caller's database handle and removes every row, with no transaction and no
     * close.
     */
    public void deleteDatosDB(SQLiteDatabase db) {
        db.execSQL("DELETE FROM Datos");
    }


    /**
     * Queues the row instead of writing it. The statement runs only when commitPoolUpdate is
     * called later.
     */
    public boolean insertarDatosDB(DatosModel dm) {

        String mes;
        String dia;
        // Zero padding keeps fechaRegistro in YYYY-MM-DD form, so the string comparisons and
        // strftime calls in the queries line up. For example, month 3 and day 7 become 03 and 07.
        if (dm.getMes() < 10) {
            mes = "0" + dm.getMes();
        } else {
            mes = String.valueOf(dm.getMes());
        }
        if (dm.getDia() < 10) {
            dia = "0" + dm.getDia();
        } else {
            dia = String.valueOf(dm.getDia());
        }

        String valFechaRegistro = dm.getAnyo() + "-" + mes + "-" + dia;

        addObjetoPulseraUpdate(dm, valFechaRegistro);


        // This flag reflects the previous commit, not the statement just queued.
        return checkInsert;
    }

    /**
     * Appends one statement to listSQL and does not touch the database.
     */
    public void addObjetoPulseraUpdate(DatosModel dm, String valFechaRegistro) {


        if (listSQL == null)
            listSQL = new ArrayList();


        // Text values are quoted by doubling single quotes so they cannot break the statement
        String SQL =
                "INSERT OR REPLACE INTO Datos " + "(id, dia, mes, anyo, pT, tM, tA, tK, tD, desp, fecha, fechaRegistro, jT)"
                        + "VALUES ("

                        + dm.getId() + ", "
                        + "'" + dm.getDia() + "', "
                        + "'" + dm.getMes() + "', "
                        + "'" + dm.getAnyo() + "', "
                        + "'" + dm.getPt() + "' ,"
                        + "'" + dm.gettM() + "' ,"
                        + "'" + dm.gettA() + "' ,"
                        + "'" + String.valueOf(dm.gettK()).replace("'", "''") + "' ,"
                        + "'" + dm.gettD() + "' ,"
                        + "'" + dm.getDesp() + "' ,"
                        + "'" + dm.getFecha() + "' ,"
                        + "'" + valFechaRegistro + "' ,"
                        + "'" + String.valueOf(dm.getjT()).replace("'", "''") + "');";


        // Because fecha is the primary key, INSERT OR REPLACE deletes any row with the same fecha
        // and writes this one, so columns not listed, such as kQs or h, are NULL in the new row.
        // Numbers go in as quoted text, and INTEGER affinity stores numeric-looking text as
        // integers. A null tK or jT becomes the four-letter text null through String.valueOf.
        listSQL.add(SQL);

    }

    /**
     * Does nothing when no statement is queued, and in that case checkInsert keeps its old value.
     */
    public void commitPoolUpdate() {
        if ((listSQL != null) && (listSQL.size() > 0)) {
            SQLiteDatabase db = getWritableDatabase();

            if (db != null) {
                // All queued statements share one transaction, so a batch needs one commit rather
                // than one per row.
                db.beginTransactionNonExclusive();

                try {
                    for (int i = 0; i < listSQL.size(); i++) {


                        // The loop stops at the first statement that throws, and later statements
                        // in the queue are not run.
                        db.execSQL((String) listSQL.get(i));

                    }
                    checkInsert = true;


                } catch (Exception e) {
                    e.printStackTrace();
                    checkInsert = false;
                }

                // The transaction is marked successful even after an exception, so statements that
                // ran before the failing one are committed.
                db.setTransactionSuccessful();
                db.endTransaction();
                // Closing here means the next method reopens the database through
                // getWritableDatabase or getReadableDatabase.
                db.close();

            }

            // The queue is emptied whether the batch succeeded or not, and also when
            // getWritableDatabase returned null, so failed statements are not retried.
            listSQL.clear();
        }


    }

    /**
     * Finds a row by day of month only; the query ignores month and year, so with several months
     * stored it uses the first row the cursor returns for that dia. tipo selects what fills pt and
     * tM: 0 gives pT and tM, 1 swaps them, and 2 puts tA into pt.
     */
    public DatosModel getDay(String fecha, int dia, int tipo) {
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            dm = new DatosModel();
            db.beginTransactionNonExclusive();

            // strftime('%w') numbers weekdays from 0 for Sunday to 6 for Saturday. Its result is
            // appended after jT as column 23.
            String selectQuery = "SELECT *,strftime('%w',fechaRegistro) as weekDay FROM Datos WHERE dia =" + dia;

            Cursor c = db.rawQuery(selectQuery, null);

            if (c != null) {
                // With no matching row, the new model is returned with only default values.
                if (c.moveToFirst()) {
                    dm.setDia(c.getInt(1));
                    if (tipo == 0) {
                        dm.setPt(c.getInt(18));
                        dm.settM(c.getInt(19));

                    }
                    if (tipo == 1) {
                        dm.setPt(c.getInt(19));
                        dm.settM(c.getInt(18));
                    }
                    if (tipo == 2) {
                        dm.setPt(c.getInt(12));
                    }

                    dm.setFecha(c.getLong(4));
                    dm.setwK(c.getInt(c.getColumnIndex("weekDay")));
                }
                c.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The error path still marks the transaction successful. For this read-only query that
            // simply ends the transaction before the database is closed.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return dm;
    }

    /**
     * Needs a list with at least two models and compares only the first two, whatever follows
     * them. Returns 2 when their dates are at least seven days apart and 1 otherwise.
     */
    public int getSemanasDiferentes(ArrayList<DatosModel> arr) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        double diaAnyo1 = 0;
        double diaAnyo2 = 0;
        double diffdays = 0;
        String mesI, anyoI, diaI, anyoF, mesF, diaF;

        //PRIMER REGISTRO
        int mes1 = arr.get(0).getMes();
        int anyo1 = arr.get(0).getAnyo();
        int dia1 = arr.get(0).getDia();

        if (mes1 < 10) {
            mesI = "0" + String.valueOf(mes1);
        } else {
            mesI = String.valueOf(mes1);
        }
        if (dia1 < 10) {
            diaI = "0" + String.valueOf(dia1);
        } else {
            diaI = String.valueOf(dia1);
        }
        anyoI = String.valueOf(anyo1);


//ULTIMO DATO
        int mes2 = arr.get(1).getMes();
        int anyo2 = arr.get(1).getAnyo();
        int dia2 = arr.get(1).getDia();

        if (mes2 < 10) {
            mesF = "0" + String.valueOf(mes2);
        } else {
            mesF = String.valueOf(mes2);
        }
        if (dia2 < 10) {
            diaF = "0" + String.valueOf(dia2);
        } else {
            diaF = String.valueOf(dia2);
        }

        anyoF = String.valueOf(anyo2);


        // Each date is rebuilt as zero-padded yyyy-MM-dd text and parsed back so that Calendar can
        // report its day of the year. If parsing fails, both day values stay 0.
        try {
            Date d1 = df.parse(anyoI + "-" + mesI + "-" + diaI);

            Calendar c1 = Calendar.getInstance();
            c1.setTime(d1);
            System.out.println("FECHA C1: " + d1);
            diaAnyo1 = c1.get(Calendar.DAY_OF_YEAR);

            Date d2 = df.parse(anyoF + "-" + mesF + "-" + diaF);

            Calendar c2 = Calendar.getInstance();
            c2.setTime(d2);
            diaAnyo2 = c2.get(Calendar.DAY_OF_YEAR);


        } catch (ParseException E) {
            E.printStackTrace();
        }

        // Only day-of-year numbers are compared, so the year plays no part. Days 10 and 17 give 7
        // / 7 = 1.0 and return 2, and days 10 and 16 give about 0.86 and return 1. A second date
        // with a smaller day of year gives a negative value and returns 1.
        diffdays = (diaAnyo2 - diaAnyo1) / 7.0;

        if (diffdays >= 1) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Returns seven consecutive "yyyy-MM-dd" strings. Setting DAY_OF_WEEK to MONDAY moves to the
     * Monday of the current Monday-first week. From there the start is shifted by num ×
     * 8 days: num 0 gives this Monday through Sunday, and num 1 starts 8 days after that Monday.
     */
    public ArrayList<String> getpreviousweek(int num) {
        ArrayList<String> listDate = new ArrayList<>();

        try {
            Calendar c = Calendar.getInstance();

            //Inicializamos al primer dia de la semana
            c.setFirstDayOfWeek(Calendar.MONDAY);
            // Depends on the first-day setting above: on a Sunday, the Monday of the same
            // Monday-first week is six days earlier.
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            int j = num * 8;
            c.add(Calendar.DATE, (j));

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            for (int i = 0; i < 7; i++) {
                // The date is formatted before the one-day step, so the first entry is the start
                // day itself.
                listDate.add(df.format(c.getTime()));

                c.add(Calendar.DATE, 1);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // If anything throws, the list may hold fewer than seven entries, while callers that read
        // index 6 need all seven.
        return listDate;
    }

    /**
     * Reads the rows whose fechaRegistro text lies between fechas[0] and fechas[6] inclusive, one
     * per dia and oldest fecha first. It then inserts placeholder models where the day-of-month
     * sequence has gaps. fechas must hold at least seven entries.
     */
    public ArrayList<DatosModel> obtenerDatosSemana(ArrayList<String> fechas, int tipo) {
        //EXTRAEMOS EL PRIMER DIA Y ULTIMO DIA DE LA SEMANA
        String fecha1 = fechas.get(0);
        String fecha2 = fechas.get(6);

        ArrayList<DatosModel> arr = new ArrayList<>();

        // The extra columns are the row's weekDay, today's weekday, the day of month of fecha1 as
        // primerDia, and the months of both ends. GROUP BY dia keeps one row per day number, so
        // two stored rows with the same dia collapse into one.
        String selectQuery = "SELECT *,strftime('%w',fechaRegistro) as weekDay,strftime('%w',date('now')) as hoy,strftime('%d','" + fecha1 + "') as primerDia,strftime('%m','" + fecha1 + "') as mes1,strftime('%m','" + fecha2 + "') as mes2 FROM Datos WHERE strftime('%Y-%m-%d', fechaRegistro) BETWEEN '" + fecha1 + "' and '" + fecha2 + "'" + " GROUP BY dia" + " ORDER BY FECHA ASC";
        // Ends up as primerDia from the last row read, then serves as the running expected day in
        // the gap loop. It stays 0 when no rows match.
        int diaDeSemanaLunes = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransactionNonExclusive();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {

                do {
                    DatosModel dm = new DatosModel();
                    dm.setDia(c.getInt(1));
                    dm.setMes(c.getInt(2));
                    dm.setFecha(c.getLong(4));
                    // Positions follow the table order: 18 pT, 19 tM, 12 tA, 17 tK, 20 tD. tipo 1
                    // writes tM into both pt and tM, while tipo 3 and tipo 4 put tK and tD into
                    // pt.
                    if (tipo == 0) {
                        dm.setPt(c.getInt(18));
                        dm.settM(c.getInt(19));
                    }
                    if (tipo == 1) {
                        dm.setPt(c.getInt(19));
                        dm.settM(c.getInt(19));
                    }
                    if (tipo == 2) {
                        dm.setPt(c.getInt(12));
                    }
                    if (tipo == 3) {
                        dm.setPt(c.getInt(17));
                    }
                    if (tipo == 4) {
                        dm.setPt(c.getInt(20));

                    }
                    dm.setwK(c.getInt(c.getColumnIndex("weekDay")));
                    int diaActual = c.getInt(c.getColumnIndex("hoy"));
                    diaDeSemanaLunes = c.getInt(c.getColumnIndex("primerDia"));
                    int mes1 = c.getInt(c.getColumnIndex("mes1"));
                    int mes2 = c.getInt(c.getColumnIndex("mes2"));
                    System.out.println("DATOS SEMANA ACTUAL MES1: " + mes1);
                    System.out.println("DATOS SEMANA ACTUAL MES2: " + mes2);
                    arr.add(dm);
                } while (c.moveToNext());

            }
            c.close();

        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();


        ArrayList<DatosModel> diasSemanas = new ArrayList<>();


        int tag = 0;

        // arr.size() is read on every pass, so placeholders inserted inside the loop are visited
        // too.
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                int diff = 0;
                if (i == 0) {
                    // In strftime('%w') the value 1 is Monday. A first row on another weekday
                    // therefore gets a Monday placeholder placed before it, with primerDia as its
                    // day.
                    if (arr.get(i).getwK() != 1) {
                        DatosModel dm = new DatosModel();
                        //WEEK DAY
                        dm.setwK(1);
                        dm.setDia(diaDeSemanaLunes);

                        // Inserting at 0 shifts the first real row to index 1. On this same pass
                        // arr.get(0) is the placeholder, which gives diff 0 and takes the else
                        // branch.
                        arr.add(0, dm);
                        tag = 1;
                        System.out.println("FALTA EL LUNES");
                    } else {
                        System.out.println("NO FALTA EL LUNES");

                    }
                }
                // diff is the last accepted day minus this row's day, so a day that directly
                // follows the previous one gives -1.
                diff = diaDeSemanaLunes - arr.get(i).getDia();



                // A gap of one missing day is filled. With 10 accepted and the row at 12, diff is
                // -2, so a placeholder for 11 goes in at i and the running day becomes 12. On the
                // next pass the row at 12 gives diff 0 and is accepted. A day that drops at a
                // month end makes diff positive and adds nothing.
                if (diff < -1 && diff < 20) {

                    System.out.println("DIFF  ->" + diff);


                    DatosModel dm = new DatosModel();
                    // The placeholder's weekday is one past the last accepted weekday, which is
                    // held in tag.
                    dm.setwK(tag + 1);
                    dm.setDia(diaDeSemanaLunes + 1);
                    diaDeSemanaLunes = diaDeSemanaLunes + 2;
                    arr.add(i, dm);
                    tag = tag + 1;
                    System.out.println("FALTA DIA  ->" + (diaDeSemanaLunes - 1) + "");

                } else {

                    diaDeSemanaLunes = arr.get(i).getDia();
                    tag = arr.get(i).getwK();
                    System.out.println("NO FALTA DIA ->" + diaDeSemanaLunes );

                }
            }

            for(int i = 0; i<arr.size(); i++){
                System.out.println("DIAS GRABADOS->" + arr.get(i).getDia() );

            }
        }

        // The returned list mixes real rows with placeholders, and the placeholders carry only wK
        // and dia.
        return arr;
    }

    /**
     * Builds a list for today and the six days before it, newest first, with one query per day. A
     * day with rows yields a model from its first row. A day without rows yields a placeholder
     * holding only dia, mes and anyo.
     */
    public ArrayList<DatosModel> getSevenDaysv2(String fecha, int tipo) {
        ArrayList<DatosModel> arr = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransactionNonExclusive();

            Calendar ca = Calendar.getInstance();
            Log.e("CALENDAR", ca.toString());
            Log.e("dayOfWeek", String.valueOf(ca.get(Calendar.DAY_OF_WEEK)));

            for (int i = 0; i < 7; i++) {

                // In SQLite, 'now' is UTC, so near midnight the day compared may differ from the
                // device's local date.
                String selectQuery = "SELECT *" +
                        " FROM Datos WHERE strftime('%Y-%m-%d', fechaRegistro) = strftime('%Y-%m-%d','now','-" + i + " day')" +
                        " GROUP BY dia";
                System.out.println("sql GRAFICO: " + selectQuery);


                Cursor c = db.rawQuery(selectQuery, null);

                if (c != null) {
                    if (c.moveToFirst()) {
                        System.out.println("ENTRA: " + i);
                        DatosModel dm = new DatosModel();
                        dm.setDia(c.getInt(1));
                        dm.setMes(c.getInt(2));
                        dm.setFecha(c.getLong(4));
                        // pT, tM, tK, tA and tD are read by column name, while tipo 2 and 3 use
                        // positions 12 (tA) and 17 (tK) and store them in pt.
                        if (tipo == 0) {
                            dm.setPt(c.getInt(c.getColumnIndex("pT")));

                        }
                        if (tipo == 1) {
                            dm.settM(c.getInt(c.getColumnIndex("tM")));
                        }
                        if (tipo == 2) {
                            dm.setPt(c.getInt(12));
                        }
                        if (tipo == 3) {
                            dm.setPt(c.getInt(17));
                        }
                        if (tipo == 4) {
                            dm.settK(c.getString(c.getColumnIndex("tK")));
                        }
                        if (tipo == 5) {
                            dm.settA(c.getInt(c.getColumnIndex("tA")));
                        }
                        if (tipo == 6) {
                            dm.settD(c.getInt(c.getColumnIndex("tD")));

                        }


                        System.out.println("DATOS DIA graf: " + dm.getDia());
                        System.out.println("DATOS  MES graf: " + dm.getMes());
                        System.out.println("DATOS  FECHA graf: " + dm.getFecha());
                        System.out.println("DATOS  PASOS graf: " + dm.getPt());
                        System.out.println("DATOS  METROS graf: " + dm.gettM());
                        System.out.println("DATOS FECHA REGISTRO grafs" + c.getInt(21));
                        // jT is read as text for every tipo, so the caller gets the stored jT
                        // alongside the chosen value.
                        dm.setjT(c.getString(c.getColumnIndex("jT")));

                        arr.add(dm);
                    }else{

                        System.out.println("FALTA DATOS DE DIA GRafICOS....");
                        // date() returns YYYY-MM-DD text, so splitting on '-' gives the year,
                        // month and day at positions 0, 1 and 2.
                        String selectQuery2 = "select date('now','-"+i+" day') as fecha";
                        System.out.println("sql GRAFICO SIN DATOS: " + selectQuery2);
                        c.close();
                        c = db.rawQuery(selectQuery2, null);
                        if(c != null){
                            if(c.moveToFirst()){
                                String[] fecha2 = c.getString(c.getColumnIndex("fecha")).split("-");
                                String faltaDia = fecha2[2];
                                System.out.println("FALTA  DIA GRafICOS...." + faltaDia);
                                String anyo = fecha2[0];
                                String mes = fecha2[1];
                                String dia = fecha2[2];

                                DatosModel dm = new DatosModel();
                                dm.setMes(Integer.parseInt(mes));
                                dm.setDia(Integer.parseInt(dia));
                                dm.setAnyo(Integer.parseInt(anyo));

                                arr.add(dm);

                            }

                        }
                    }
                }
                // Closes whichever cursor is current: the data cursor, or the date cursor that
                // replaced it.
                if (c != null) c.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return arr;
    }

    /**
     * Runs the same per-day lookup as getSevenDaysv2, but only from today back to the most recent
     * Monday. The list therefore grows through the week and is newest first.
     */
    public ArrayList<DatosModel> getSevenDaysv3(String fecha, int tipo) {
        ArrayList<DatosModel> arr = new ArrayList<>();

        try {

            SQLiteDatabase db = this.getReadableDatabase();
            db.beginTransactionNonExclusive();
            Calendar ca = Calendar.getInstance();
            int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
            Log.e("dayOfWeek", String.valueOf(dayOfWeek));

            int tamanyo;
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The loop below covers
            // tamanyo + 1 days back from today: Monday gives 1 entry, Friday 5, Saturday 6, Sunday
            // 7.
            switch (dayOfWeek) {
                case 1:
                    tamanyo = 6;
                    break;
                case 2:
                    tamanyo = 0;
                    break;
                case 3:
                    tamanyo = 1;
                    break;
                case 4:
                    tamanyo = 2;
                    break;
                case 5:
                    tamanyo = 3;
                    break;
                case 6:
                    tamanyo = 4;
                    break;
                default:
                    tamanyo = 5;
            }

            for (int i = 0; i <= tamanyo; i++) {



                String selectQuery = "SELECT *" +
                        " FROM Datos WHERE strftime('%Y-%m-%d', fechaRegistro) = strftime('%Y-%m-%d','now','-" + i + " day')" +
                        " GROUP BY dia";
                System.out.println("sql GRAFICO: " + selectQuery);


                Cursor c = db.rawQuery(selectQuery, null);

                if (c != null) {
                    if (c.moveToFirst()) {
                        System.out.println("ENTRA: " + i);
                        DatosModel dm = new DatosModel();
                        dm.setDia(c.getInt(1));
                        dm.setMes(c.getInt(2));
                        dm.setFecha(c.getLong(4));
                        if (tipo == 0) {
                            dm.setPt(c.getInt(c.getColumnIndex("pT")));

                        }
                        if (tipo == 1) {
                            dm.settM(c.getInt(c.getColumnIndex("tM")));
                        }
                        if (tipo == 2) {
                            dm.setPt(c.getInt(12));
                        }
                        if (tipo == 3) {
                            dm.setPt(c.getInt(17));
                        }
                        if (tipo == 4) {
                            dm.settK(c.getString(c.getColumnIndex("tK")));
                        }
                        if (tipo == 5) {
                            dm.settA(c.getInt(c.getColumnIndex("tA")));
                        }
                        if (tipo == 6) {
                            dm.settD(c.getInt(c.getColumnIndex("tD")));

                        }


                        System.out.println("DATOS DIA graf: " + dm.getDia());
                        System.out.println("DATOS  MES graf: " + dm.getMes());
                        System.out.println("DATOS  FECHA graf: " + dm.getFecha());
                        System.out.println("DATOS  PASOS graf: " + dm.getPt());
                        System.out.println("DATOS  METROS graf: " + dm.gettM());
                        System.out.println("DATOS FECHA REGISTRO grafs" + c.getInt(21));
                        dm.setjT(c.getString(c.getColumnIndex("jT")));

                        arr.add(dm);
                    }else{

                        System.out.println("FALTA DATOS DE DIA GRafICOS....");
                        String selectQuery2 = "select date('now','-"+i+" day') as fecha";
                        System.out.println("sql GRAFICO SIN DATOS: " + selectQuery2);
                        c.close();
                        c = db.rawQuery(selectQuery2, null);
                        if(c != null){
                            if(c.moveToFirst()){
                                String[] fecha2 = c.getString(c.getColumnIndex("fecha")).split("-");
                                String faltaDia = fecha2[2];
                                System.out.println("FALTA  DIA GRafICOS...." + faltaDia);
                                String anyo = fecha2[0];
                                String mes = fecha2[1];
                                String dia = fecha2[2];

                                DatosModel dm = new DatosModel();
                                dm.setMes(Integer.parseInt(mes));
                                dm.setDia(Integer.parseInt(dia));
                                dm.setAnyo(Integer.parseInt(anyo));

                                arr.add(dm);

                            }

                        }
                    }
                }
                if (c != null) c.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (Exception e) {
            // On an exception, the partial list built so far is returned.
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * Looks up seven dates, from fecha1 plus 7 days down to fecha1 plus 1 day, with one query
     * each. The list is ordered latest date first, and fechas must have at least seven entries.
     */
    public ArrayList<DatosModel> obtenerDatosSemana2(ArrayList<String> fechas, int tipo) {
        String fecha1 = fechas.get(0);
        String fecha2 = fechas.get(6);


        ArrayList<DatosModel> arr = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransactionNonExclusive();

        for (int i = 7; i > 0; i--) {

            // The modifier is built as 'N day' with no sign, which SQLite reads as adding N days.
            String selectQuery = "SELECT *" +
                    " FROM Datos WHERE strftime('%Y-%m-%d', fechaRegistro) = strftime('%Y-%m-%d','" + fecha1 + "','" + (i) + " day')" +
                    " GROUP BY dia" +
                    " ORDER BY fecha DESC";

            Cursor c = db.rawQuery(selectQuery, null);

            if (c != null) {
                if (c.moveToFirst()) {


                    DatosModel dm = new DatosModel();
                    dm.setDia(c.getInt(1));
                    dm.setMes(c.getInt(2));
                    dm.setFecha(c.getLong(4));
                    if (tipo == 0) {
                        dm.setPt(c.getInt(c.getColumnIndex("pT")));

                    }
                    if (tipo == 1) {
                        dm.settM(c.getInt(19));
                    }
                    if (tipo == 2) {
                        dm.setPt(c.getInt(12));
                    }
                    if (tipo == 3) {
                        dm.setPt(c.getInt(17));
                    }
                    if (tipo == 4) {
                        dm.settK(c.getString(c.getColumnIndex("tK")));
                    }
                    if (tipo == 5) {
                        dm.settA(c.getInt(c.getColumnIndex("tA")));
                    }
                    if (tipo == 6) {
                        dm.settD(c.getInt(c.getColumnIndex("tD")));

                    }
                    // tD and desp are filled for every tipo, after the tipo-specific field.
                    dm.settD(c.getInt(c.getColumnIndex("tD")));
                    dm.setDesp(c.getInt(c.getColumnIndex("desp")));

                    System.out.println("DATOS SEMANA ACTUAL DIA: " + dm.getDia());
                    System.out.println("DATOS SEMANA ACTUAL MES: " + dm.getMes());
                    System.out.println("DATOS  SEMANA ACTUAL FECHA: " + dm.getFecha());
                    System.out.println("DATOS  SEMANA ACTUAL PASOS: " + dm.getPt());
                    System.out.println("DATOS  SEMANA ACTUALMETROS: " + dm.gettM());

                    dm.setjT(c.getString(c.getColumnIndex("jT")));


                    System.out.println("TEST JSON: " + dm.getjT());

                    arr.add(dm);


                } else {
                    //FALTAN REGISTROS DE DIAS
                    System.out.println("FALTA DATOS DE DIA....");
                    // Uses the same date arithmetic as the main query, so the placeholder gets the
                    // date that had no row.
                    String selectQuery2 = "select date( '" + fecha1 + "','" + (i) + " day') as fecha";
                    c.close();
                    c = db.rawQuery(selectQuery2, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            String[] fecha = c.getString(c.getColumnIndex("fecha")).split("-");
                            String anyo = fecha[0];
                            String mes = fecha[1];
                            String dia = fecha[2];

                            DatosModel dm = new DatosModel();
                            dm.setMes(Integer.parseInt(mes));
                            dm.setDia(Integer.parseInt(dia));
                            dm.setAnyo(Integer.parseInt(anyo));

                            arr.add(dm);

                        }

                    }
                }


            } else {
                System.out.println("CURS NULL");
            }
            if (c != null) c.close();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();


        return arr;
    }

    /**
     * Reads rows whose fechaRegistro text falls between six days ago and tomorrow, one per dia and
     * oldest first. The window is a string comparison on YYYY-MM-DD text, so both ends are
     * included.
     */
    public ArrayList<DatosModel> getSevenDays(String fecha, int tipo) {
        ArrayList<DatosModel> arr = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            db.beginTransactionNonExclusive();

            // primerDia is the weekday number of the window's first day and is only logged.
            String selectQuery = "SELECT *,strftime('%w',fechaRegistro) as weekDay,strftime('%w',date('now','-6 day')) as primerDia" +
                    " FROM Datos WHERE fechaRegistro BETWEEN date('now','-6 day') and date('now','+1 day')" +
                    " GROUP BY dia ORDER BY FECHA ASC";

            Cursor c = db.rawQuery(selectQuery, null);

            if (c != null) {
                if (c.moveToFirst()) {

                    do {
                        DatosModel dm = new DatosModel();
                        dm.setDia(c.getInt(1));
                        dm.setMes(c.getInt(2));

                        dm.setFecha(c.getLong(4));
                        if (tipo == 0) {
                            // tipo 1 puts tM into both pt and tM, and tipo values above 4 leave
                            // both at the model defaults.
                            dm.setPt(c.getInt( 18));
                            dm.settM(c.getInt(19));
                        }
                        if (tipo == 1) {
                            dm.setPt(c.getInt( 19));
                            dm.settM(c.getInt(19));
                        }
                        if (tipo == 2) {
                            dm.setPt(c.getInt(12));
                        }
                        if (tipo == 3) {
                            dm.setPt(c.getInt(17));
                        }
                        if (tipo == 4) {
                            dm.setPt(c.getInt(20));

                        }

                        int primerDia = c.getInt(c.getColumnIndex("primerDia"));
                        dm.setwK(c.getInt(c.getColumnIndex("weekDay")));


                        System.out.println("DATOS DIA: " + dm.getDia());
                        System.out.println("DATOS  MES: " + dm.getMes());
                        System.out.println("DATOS  FECHA: " + dm.getFecha());
                        System.out.println("DATOS  PASOS: " + dm.getPt());
                        System.out.println("DATOS  METROS: " + dm.gettM());
                        System.out.println("DATOS FECHA REGISTRO" + c.getInt(21));
                        System.out.println("DATOS  WEEKDDAY: " + dm.getwK());
                        System.out.println("DATOS  PRIMER DIA DE LA SEMANA QUE TIENE QUE EXISTI: " + primerDia);
                        dm.setjT(c.getString(c.getColumnIndex("jT")));

                        arr.add(dm);
                    } while (c.moveToNext());

                }
                c.close();

                System.out.println("ARRAY SEMANAL TAMANYO " + arr.size());
                for (int i = 0; i < arr.size(); i++) {
                    System.out.println("ORDEN DIA SEMANAS GRABADOS" + arr.get(i).getwK());
                }

                // Seven markers are made with wK 0 to 6. Each weekday that has a row is flagged by
                // setting its marker's id to 7.
                ArrayList<DatosModel> diasSemanas = new ArrayList<>();


                //COMPLETAR LOS DIAS DE LA SEMANA
                for (int i = 0; i <= 6; i++) {
                    DatosModel dm = new DatosModel();
                    dm.setwK(i);
                    diasSemanas.add(dm);
                }
                for (int k = 0; k < arr.size(); k++) {
                    for (int i = 0; i < diasSemanas.size(); i++) {

                        if (arr.get(k).getwK() == diasSemanas.get(i).getwK()) {

                            diasSemanas.get(i).setId(7);
                        }

                    }

                }


                // This pass does not add to arr, so the returned list holds only rows read from
                // the table.
                int tamanyo = arr.size();
                for (int i = 0; i < diasSemanas.size(); i++) {

                    if (diasSemanas.get(i).getId() == 7) {

                        System.out.println(" NO FALTA POR GRABAR DIA SEMANA " + diasSemanas.get(i).getwK());

                    } else {
                        System.out.println("FALTA POR GRABAR DIA SEMANA " + diasSemanas.get(i).getwK());

                        if (diasSemanas.get(i).getwK() != 1) {

                            for (int k = 0; k < tamanyo; k++) {
                                if (k != arr.size() - 1) {

                                    int separacionDeDias = arr.get(k).getwK() - arr.get(k + 1).getwK();
                                    System.out.println("DIA DE SEPARACION FUERA " + separacionDeDias);

                                    if ((separacionDeDias > 1 && separacionDeDias < 4) || (separacionDeDias < 1 && separacionDeDias > -4)) {
                                        System.out.println("DIA DE SEPARACION ENTRA " + separacionDeDias);
                                        System.out.println("METER EN POSICION" + k);


                                        DatosModel dm = new DatosModel();
                                        dm.setwK(diasSemanas.get(i).getwK());

                                    }
                                }

                            }

                        }

                    }
                }
            }


            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return arr;
    }

    /**
     * Returns the rows whose fechaRegistro lies between fechas[0] and fechas[6], one per dia and
     * latest fecha first. The parsed dates, and the day and month derived from them, feed only the
     * log output.
     */
    public ArrayList<DatosModel> getDatosEntreSemanales(ArrayList<String> fechas, int tipo) {
        Date d1 = null;
        Date d2 = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            // If either string fails to parse, its Date stays null and Calendar.setTime below
            // throws.
            d1 = df.parse(fechas.get(0));

            d2 = df.parse(fechas.get(6));

        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);

        System.out.println("FECHA DATOS ENTRESEMANAELSE: " + d1);
        long fechaLong1 = c1.getTimeInMillis() - 15000;
        System.out.println("FECHA LONG1 DATOS ENTRESEMANAELSE: " + fechaLong1);
        int dia1 = c1.get(Calendar.DATE);
        int mes1 = c1.get(Calendar.MONTH) + 1;
        System.out.println("dia1 ENTRESEMANALES: " + dia1);
        System.out.println("mes1 ENTRESEMANALES: " + mes1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);

        long fechaLong2 = c2.getTimeInMillis() - 15000;
        System.out.println("FECHA LONG2 DATOS ENTRESEMANAELSE: " + fechaLong2);
        int dia2 = c2.get(Calendar.DATE);
        int mes2 = c2.get(Calendar.MONTH) + 1;
        System.out.println("dia2 ENTRESEMANALES: " + dia2);
        System.out.println("mes2 ENTRESEMANALES: " + mes2);


        ArrayList<DatosModel> arr = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransactionNonExclusive();
        // fechaRegistro, a "YYYY-MM-DD" string, is compared with fechas[0] and fechas[6]
        // inclusive, so a week that crosses a month or year end keeps its own dates.
        String selectQuery = "SELECT * FROM Datos WHERE fechaRegistro BETWEEN ? and ? GROUP BY dia ORDER BY FECHA DESC";


        Cursor c = db.rawQuery(selectQuery, new String[]{fechas.get(0), fechas.get(6)});

        if (c != null) {
            if (c.moveToFirst()) {

                do {
                    DatosModel dm = new DatosModel();
                    dm.setDia(c.getInt(1));
                    dm.setMes(c.getInt(2));
                    dm.setFecha(c.getLong(4));
                    // Same position mapping as obtenerDatosSemana. tipo values above 4 leave pt
                    // and tM at the model defaults.
                    if (tipo == 0) {
                        dm.setPt(c.getInt(18));
                        dm.settM(c.getInt(19));
                    }
                    if (tipo == 1) {

                        dm.setPt(c.getInt(19));
                        dm.settM(c.getInt(19));


                    }
                    if (tipo == 2) {
                        dm.setPt(c.getInt(12));
                    }
                    if (tipo == 3) {
                        dm.setPt(c.getInt(17));
                    }
                    if (tipo == 4) {
                        dm.setPt(c.getInt(20));

                    }
                    System.out.println("DATOS ENTRESEMANALESS DIA: " + dm.getDia());
                    System.out.println("DATOS ENTRESEMANALESS MES: " + dm.getMes());
                    System.out.println("DATOS ENTRESEMANALESS FECHA: " + dm.getFecha());
                    System.out.println("DATOS ENTRESEMANALESS PASOS: " + dm.getPt());
                    System.out.println("DATOS ENTRESEMANALESS METROS: " + dm.gettM());

                    arr.add(dm);
                } while (c.moveToNext());

            }
            c.close();

        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();


        return arr;
    }

    /**
     * Takes a fecha value in milliseconds and returns the rows whose fecha runs from seven days
     * earlier up to it, both ends included, one per dia and newest first. Only dia, mes, fecha and
     * pt are set.
     */
    public ArrayList<DatosModel> getStepsLastSevenDay(long dia) {
        long diff;
        long diaEnMili = 86400000;
        long semanaEnMili = (diaEnMili * 7);
        // Seven days are 7 × 86400000 = 604800000 ms, so for dia 1000000000 the lower bound is
        // 395200000.
        diff = (dia - semanaEnMili);
        ArrayList<DatosModel> arr = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransactionNonExclusive();

        // SQLite keywords and column names are case-insensitive, so DIA and FECHA refer to dia and
        // fecha.
        String selectQuery = "SELECT *" +
                " FROM Datos WHERE fecha BETWEEN " + diff + " AND " + dia + " GROUP BY DIA ORDER BY FECHA DESC";

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            if (c.moveToFirst()) {

                do {
                    DatosModel dm = new DatosModel();


                    dm.setDia(c.getInt(1));
                    dm.setMes(c.getInt(2));
                    dm.setFecha(c.getLong(4));
                    // Position 18 is pT.
                    dm.setPt(c.getInt(18));
                    System.out.println(dm.toString());

                    arr.add(dm);
                } while (c.moveToNext());
            }
            c.close();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        return arr;
    }


    /**
     * Ordered by anyo, mes and dia, so this is the earliest date among rows with mes and anyo
     * above 0. SQLite table names are case-insensitive, so DATOS is the
     * Datos table. With no rows the model has default values. If an exception happens before the
     * assignment, the previous dm is returned, which may be null.
     */
    public DatosModel getDiaInicioDatos() {

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.beginTransactionNonExclusive();
            String selectQuery = "SELECT dia,mes,anyo FROM DATOS WHERE mes >0 AND anyo > 0 order by anyo asc, mes asc, dia asc LIMIT 1";
            Cursor c = db.rawQuery(selectQuery, null);
            dm = new DatosModel();
            if (c != null) {
                if (c.moveToFirst()) {

                    dm.setDia(c.getInt(0));
                    dm.setMes(c.getInt(1));
                    dm.setAnyo(c.getInt(2));


                }
                c.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }

    /**
     * Returns the row with the largest fecha among rows with mes and anyo above 0, with its
     * weekday taken from fechaRegistro (0 is Sunday).
     */
    public DatosModel getUltimoDiaGrabado() {
        // Stays null if getReadableDatabase or the query throws before the assignment below. With
        // no matching row, the model holds default values.
        DatosModel dm = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.beginTransactionNonExclusive();
            String selectQuery = "SELECT dia,mes,anyo,strftime('%w',fechaRegistro) as weekDay FROM DATOS WHERE mes > 0 AND anyo > 0 order by fecha desc LIMIT 1";
            Cursor c = db.rawQuery(selectQuery, null);
            dm = new DatosModel();
            if (c != null) {
                if (c.moveToFirst()) {

                    dm.setDia(c.getInt(0));
                    dm.setMes(c.getInt(1));
                    dm.setAnyo(c.getInt(2));
                    dm.setwK(c.getInt(c.getColumnIndex("weekDay")));


                }
                c.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }


    /**
     * Deletes only rows whose id is 0, not the whole table, and returns true even when an
     * exception was caught.
     */
    public boolean deleteAll() {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransactionNonExclusive();

            String selectQuery = "DELETE FROM DATOS WHERE id=0";
            // moveToFirst is what actually runs the statement
            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.moveToFirst()) {

                }
                c.close();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Removes every row with this day and month regardless of year, and returns true even if the
     * delete failed.
     */
    public boolean borrarDia(int dia, int mes) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransactionNonExclusive();

            String selectQuery = "DELETE FROM Datos WHERE dia= " + dia + " AND mes= " + mes;
            db.execSQL(selectQuery);

            db.setTransactionSuccessful();
            db.endTransaction();


            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * fecha is compared as a number, so fechaPrimerDiaSemana must use the same unit as the stored
     * fecha values. Rows equal to it are kept.
     */
    public boolean eliminarDiasPrevios(long fechaPrimerDiaSemana) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransactionNonExclusive();

            String SQL = "DELETE FROM Datos WHERE fecha < " + fechaPrimerDiaSemana;

            db.execSQL(SQL);


            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            // Set only on success; on an exception the flag keeps its previous value.
            registrosEliminados = true;


        } catch (Exception e) {
            e.printStackTrace();

            // The error path ends the transaction before closing, just as the success path does.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

        return true;

    }

    /**
     * VACUUM rebuilds the file to reclaim space left by deleted rows. SQLite rejects it inside a
     * transaction, so no transaction is begun here. The method always returns true.
     */
    public boolean compactarBBDD() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String SQL = "VACUUM";

            db.execSQL(SQL);


            db.close();


        } catch (Exception e) {
            e.printStackTrace();

            db.close();
        }

        return true;

    }
}
