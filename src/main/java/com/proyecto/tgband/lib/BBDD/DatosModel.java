/*
 * Data holder for one entry of band metrics: its date as day, month, year and a long fecha, plus
 * sleep values, activity time, pace, distance, several calorie figures, points, averages, week
 * number, a title, a sleep phase and a nested list of further DatosModel items. It implements
 * ItemSeccion and always reports itself as not a section. Accessors use short names that differ
 * from the field names. Text-like values are held as strings, while times and counts are ints.
 * CustomComparator orders instances by fecha.
 */
package com.proyecto.tgband.lib.BBDD;

import com.proyecto.tgband.lib.TabPulsera.ItemSeccion;

import java.util.ArrayList;

public class DatosModel implements ItemSeccion{
	private int id;
	private int dia;
	private int mes;
	private int anyo;
	/**
	 * Sort key read by CustomComparator; its unit is not set by this class.
	 */
	private long fecha; 
	private String sleepQuality;
	private String hours; 
	private String minutes; 
	private String time; 
	private String kcal; 
	private String pace; 
	private String distance; 
	private int activeTime; 
	private int sleepTime; 
	private int sleepLight; 
	private int sleepDeep;
	private int desp; 
	private String activeKcal; 
	private String peakKcal; 
	private String dailyKcal; 
	private String totalKcal; 
	private int points; 
	private int averageTime; 
	private int weekNumber; 
	private String journalTitle; 
	/**
	 * Package-private, so classes in this package can reach the list without getArr; it is null
	 * unless set.
	 */
	ArrayList<DatosModel> arr;
	private String faseSleep;

	/**
	 * dormido goes to sleepTime and profundo to sleepDeep, while despierto is written to both
	 * sleepLight and desp. For example DatosModel(420, 90, 15) gives gettD() 420, gettDp() 90,
	 * gettDl() 15 and getDesp() 15; all other fields keep their defaults.
	 */
	public DatosModel(int dormido, int profundo, int despierto) {
		this.settD(dormido);
		this.settDp(profundo);
		this.settDl(despierto);
		this.setDesp(despierto);
	}
	
	/**
	 * Leaves every int at 0, fecha at 0, and every string and the list at null, to be filled
	 * through the setters.
	 */
	public DatosModel() {
		super();
	}

	/**
	 * Assigns each argument to its field as given; arr keeps a reference to the caller's list, so
	 * later changes to that list show in this object, and fase is stored as faseSleep.
	 */
	public DatosModel(int id, int dia, int mes, int anyo, long fecha,
			String sleepQuality, String hours, String minutes, String time,
			String kcal, String pace, String distance, int activeTime,
			int sleepTime, int sleepLight, int sleepDeep,int desp, String activeKcal,
			String peakKcal, String dailyKcal, String totalKcal, int points,
			int averageTime, int weekNumber, String journalTitle,
			ArrayList<DatosModel> arr, String fase) {
		super();
		this.id = id;
		this.dia = dia;
		this.mes = mes;
		this.anyo = anyo;
		this.fecha = fecha;
		this.sleepQuality = sleepQuality;
		this.hours = hours;
		this.minutes = minutes;
		this.time = time;
		this.kcal = kcal;
		this.pace = pace;
		this.distance = distance;
		this.activeTime = activeTime;
		this.sleepTime = sleepTime;
		this.sleepLight = sleepLight;
		this.sleepDeep = sleepDeep;
		this.desp = desp;
		this.activeKcal = activeKcal;
		this.peakKcal = peakKcal;
		this.dailyKcal = dailyKcal;
		this.totalKcal = totalKcal;
		this.points = points;
		this.averageTime = averageTime;
		this.weekNumber = weekNumber;
		this.journalTitle = journalTitle;
		this.arr = arr;
		this.faseSleep = fase;
	}

	public String getFaseSleep() {
		return faseSleep;
	}
	public void setFaseSleep(String faseSleep) {
		this.faseSleep = faseSleep;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDia() {
		return dia;
	}

	public void setDia(int dia) {
		this.dia = dia;
	}

	public int getMes() {
		return mes;
	}

	public void setMes(int mes) {
		this.mes = mes;
	}

	public int getAnyo() {
		return anyo;
	}

	public void setAnyo(int anyo) {
		this.anyo = anyo;
	}

	public long getFecha() {
		return fecha;
	}

	public void setFecha(long fecha) {
		this.fecha = fecha;
	}

	/**
	 * From here the accessor names are short: kQs, H, M, T, K, P and D read and write
	 * sleepQuality, hours, minutes, time, kcal, pace and distance.
	 */
	public String getkQs() {
		return sleepQuality;
	}

	public void setkQs(String sleepQuality) {
		this.sleepQuality = sleepQuality;
	}

	public String getH() {
		return hours;
	}

	public void setH(String hours) {
		this.hours = hours;
	}

	public String getM() {
		return minutes;
	}

	public void setM(String minutes) {
		this.minutes = minutes;
	}

	public String getT() {
		return time;
	}

	public void setT(String time) {
		this.time = time;
	}

	public String getK() {
		return kcal;
	}

	public void setK(String kcal) {
		this.kcal = kcal;
	}

	public String getP() {
		return pace;
	}

	public void setP(String pace) {
		this.pace = pace;
	}

	public String getD() {
		return distance;
	}

	public void setD(String distance) {
		this.distance = distance;
	}

	/**
	 * tA, tD, tDl and tDp map to activeTime, sleepTime, sleepLight and sleepDeep.
	 */
	public int gettA() {
		return activeTime;
	}

	public void settA(int activeTime) {
		this.activeTime = activeTime;
	}

	public int gettD() {
		return sleepTime;
	}

	public void settD(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int gettDl() {
		return sleepLight;
	}

	public void settDl(int sleepLight) {
		this.sleepLight = sleepLight;
	}

	public int gettDp() {
		return sleepDeep;
	}

	public void settDp(int sleepDeep) {
		this.sleepDeep = sleepDeep;
	}

	public int getDesp() {
		return desp;
	}

	public void setDesp(int desp) {
		this.desp = desp;
	}
	
	/**
	 * tKA, tKP, tKD and tK map to activeKcal, peakKcal, dailyKcal and totalKcal; gettK is a
	 * different value from getK, which returns kcal.
	 */
	public String gettKA() {
		return activeKcal;
	}

	public void settKA(String activeKcal) {
		this.activeKcal = activeKcal;
	}

	public String gettKP() {
		return peakKcal;
	}

	public void settKP(String peakKcal) {
		this.peakKcal = peakKcal;
	}

	public String gettKD() {
		return dailyKcal;
	}

	public void settKD(String dailyKcal) {
		this.dailyKcal = dailyKcal;
	}

	public String gettK() {
		return totalKcal;
	}

	public void settK(String totalKcal) {
		this.totalKcal = totalKcal;
	}

	/**
	 * Pt, tM, wK and jT map to points, averageTime, weekNumber and journalTitle.
	 */
	public int getPt() {
		return points;
	}

	public void setPt(int points) {
		this.points = points;
	}

	public int gettM() {
		return averageTime;
	}

	public void settM(int averageTime) {
		this.averageTime = averageTime;
	}

	public int getwK() {
		return weekNumber;
	}

	public void setwK(int weekNumber) {
		this.weekNumber = weekNumber;
	}

	public String getjT() {
		return journalTitle;
	}

	public void setjT(String journalTitle) {
		this.journalTitle = journalTitle;
	}

	/**
	 * Returns the stored list itself, possibly null.
	 */
	public ArrayList<DatosModel> getArr() {
		return arr;
	}

	public void setArr(ArrayList<DatosModel> arr) {
		this.arr = arr;
	}
	
	/**
	 * Labels use the short accessor names; the nested list is printed through each element's own
	 * toString, so deep lists give long output.
	 */
	@Override
	public String toString() {
		return "DatosModel [id=" + id + ", dia=" + dia + ", mes=" + mes
				+ ", anyo=" + anyo + ", fecha=" + fecha + ", kQs="
				+ sleepQuality + ", h=" + hours + ", m="
				+ minutes + ", t=" + time + ", k=" + kcal + ", p=" + pace
				+ ", d=" + distance + ", tA=" + activeTime + ", tD="
				+ sleepTime + ", tDl=" + sleepLight + ", tDp="
				+ sleepDeep + ", desp="+ desp +", tKA=" + activeKcal + ", tKP=" + peakKcal + ", tKD="
				+ dailyKcal + ", tK=" + totalKcal + ", pt=" + points
				+ ", tM=" + averageTime + ", wK=" + weekNumber + ", jT="
				+ journalTitle + ", arr=" + arr +", faseSleep=" + faseSleep+ "]";
	}

	/**
	 * Constant false for every instance.
	 */
	@Override
	public boolean isSecction() {
		return false;
	}

}
