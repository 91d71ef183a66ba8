/*
 * Stores five staff-menu flags taken from a JSON object in the private StaffMenu SharedPreferences
 * file and reads them back as booleans. saveFromJSON has to run before any reader can return true,
 * since every reader falls back to false when its key was never written. clear empties the file so
 * the readers return false again. Preference keys equal the JSON keys, so each flag has the same
 * name in both places.
 */
package com.Zaltalin.TgApp.V2.Staff.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import org.json.JSONObject;

public class StaffMenuPreferences {
  public static final String VALIDATION_CURRENT_DAY_JSON_KEY = "ValidarDiaActual";
  public static final String CAPACITY_VALIDATION_JSON_KEY = "BEmpAsist";
  public static final String CHECKIN_JSON_KEY = "Reservas";
  public static final String VALIDATION_ANY_EMPLOYEE_JSON_KEY = "ValidarAct";
  public static final String IS_ACTIVATE_MENU_ONLY_LOYALTY_KEY = "isActivateMenuOnlyLoyalty";
  public static final boolean VALIDATION_CURRENT_DAY_PREF_DEFAULT = false;

  public static final boolean CAPACITY_VALIDATION_PREF_DEFAULT = false;

  public static final boolean CHECKIN_PREF_DEFAULT = false;

  public static final boolean VALIDATION_ANY_EMPLOYEE_DEFAULT = false;

  public static final boolean IS_ACTIVATE_MENU_ONLY_LOYALTY_DEFAULT = false;
  public static final String VALIDATION_CURRENT_DAY_PREF_KEY = VALIDATION_CURRENT_DAY_JSON_KEY;
  public static final String CAPACITY_VALIDATION_PREF_KEY = CAPACITY_VALIDATION_JSON_KEY;
  public static final String CHECKIN_PREF_KEY = CHECKIN_JSON_KEY;
  public static final String VALIDATION_ANY_EMPLOYEE_PREF_KEY = VALIDATION_ANY_EMPLOYEE_JSON_KEY;
  public static final String PREFS_KEY = "StaffMenu";

  /**
   * Reservas is stored as true only when its integer equals this value: Reservas 4 gives true,
   * while 3 or 0 gives false.
   */
  public static final int CHECKIN_VALID_TYPE = 4;

  /**
   * All five keys must be present, because getBoolean and getInt throw JSONException for a missing
   * or unconvertible value. That exception leaves the method before commit, so none of the edits
   * are saved and the previously stored values remain.
   */
  public static void saveFromJSON(JSONObject jsonMenu) throws Exception {
    SharedPreferences prefs = ClassApplication.getContext()
            .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefs.edit();

    edit.putBoolean(VALIDATION_CURRENT_DAY_PREF_KEY,
            jsonMenu.getBoolean(VALIDATION_CURRENT_DAY_JSON_KEY));

    edit.putBoolean(CAPACITY_VALIDATION_PREF_KEY,
            jsonMenu.getBoolean(CAPACITY_VALIDATION_JSON_KEY));

    // Unlike the other four flags, this one is derived from an integer comparison rather than read
    // as a boolean.
    edit.putBoolean(CHECKIN_PREF_KEY,
            jsonMenu.getInt(CHECKIN_JSON_KEY) == CHECKIN_VALID_TYPE);

    edit.putBoolean(VALIDATION_ANY_EMPLOYEE_PREF_KEY,
            jsonMenu.getBoolean(VALIDATION_ANY_EMPLOYEE_JSON_KEY));

    edit.putBoolean(IS_ACTIVATE_MENU_ONLY_LOYALTY_KEY,
            jsonMenu.getBoolean(IS_ACTIVATE_MENU_ONLY_LOYALTY_KEY));

    // commit writes synchronously, so readers called right after this see the new values.
    edit.commit();
  }

  /**
   * Removes every key in the StaffMenu file, after which each reader returns its false default;
   * any exception is printed and swallowed.
   */
  public static void clear() {
    SharedPreferences prefsInfoMenu;
    try {
      prefsInfoMenu = ClassApplication.getContext()
              .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
      prefsInfoMenu.edit().clear().commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false both when the key is absent and when getting the context or preferences throws,
   * so a false result does not separate a disabled flag from one that was never saved.
   */
  public static boolean hasValidationCurrentDay() {
    SharedPreferences prefsInfoMenu;
    boolean bValidacionDiaActual = false;
    try {
      prefsInfoMenu = ClassApplication.getContext()
              .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
      bValidacionDiaActual =
              prefsInfoMenu.getBoolean(VALIDATION_CURRENT_DAY_PREF_KEY, VALIDATION_CURRENT_DAY_PREF_DEFAULT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bValidacionDiaActual;
  }

  public static boolean hasValidationCapacity() {
    SharedPreferences prefsInfoMenu;
    boolean bValidacionCapacidad = false;
    try {
      prefsInfoMenu = ClassApplication.getContext()
              .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
      bValidacionCapacidad =
              prefsInfoMenu.getBoolean(CAPACITY_VALIDATION_PREF_KEY,
                      CAPACITY_VALIDATION_PREF_DEFAULT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bValidacionCapacidad;
  }

  /**
   * True only if the last saved Reservas value equalled CHECKIN_VALID_TYPE.
   */
  public static boolean hasCheckIn() {
    SharedPreferences prefsInfoMenu;
    boolean bCheckin = false;
    try {
      prefsInfoMenu = ClassApplication.getContext()
              .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
      bCheckin =
              prefsInfoMenu.getBoolean(CHECKIN_PREF_KEY, CHECKIN_PREF_DEFAULT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bCheckin;
  }

  public static boolean hasValidationAnyEmployee() {
    SharedPreferences prefsInfoMenu;
    boolean bValidacionAnyEmployee = false;
    try {
      prefsInfoMenu = ClassApplication.getContext()
              .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
      bValidacionAnyEmployee = prefsInfoMenu.getBoolean(VALIDATION_ANY_EMPLOYEE_PREF_KEY,
              VALIDATION_ANY_EMPLOYEE_DEFAULT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bValidacionAnyEmployee;
  }

  /**
   * Reads the key under the JSON name directly, as this flag has no separate preference-key
   * constant.
   */
  public static boolean hasIsActivateMenuOnlyLoyalty() {
    SharedPreferences prefsInfoMenu;
    boolean hasIsActivateMenuOnlyLoyalty = false;
    try {
      prefsInfoMenu = ClassApplication.getContext()
              .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
      hasIsActivateMenuOnlyLoyalty = prefsInfoMenu.getBoolean(IS_ACTIVATE_MENU_ONLY_LOYALTY_KEY,
        IS_ACTIVATE_MENU_ONLY_LOYALTY_DEFAULT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hasIsActivateMenuOnlyLoyalty;
  }
}
