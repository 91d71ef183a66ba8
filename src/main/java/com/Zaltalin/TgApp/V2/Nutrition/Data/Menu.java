/*
 * One diet menu item, all six values kept as strings. Gson fills the fields from the service's
 * JSON by their names, and it travels between screens as a Parcelable.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the member's diet menus: its name, energy text, preparation, and protein, carbohydrate and
 * fat in grams (numeric text).
 */
public class Menu implements Parcelable {

    /**
     * Gson matches these field names to the JSON keys, so renaming one stops it from being filled.
     */
    private String nombre;
    private String kcals;
    private String preparacion;
    private String proteinas;
    private String hidratos;
    private String grasas;

    public String getNombre() {
        return nombre;
    }

    public String getKcals() {
        return kcals;
    }

    public String getPreparacion() {
        return preparacion;
    }

    public String getProteinas() {
        return proteinas;
    }

    public String getHidratos() {
        return hidratos;
    }

    public String getGrasas() {
        return grasas;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six values go out as one array in a fixed order; createFromParcel reads them by
        // index in the same order.
        dest.writeStringArray(new String[]{nombre, kcals, preparacion, proteinas, hidratos, grasas});
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            // Index 0 is the name and 5 the fat; changing the order in writeToParcel requires
            // changing these indexes too.
            String[] values = in.createStringArray();
            Menu menu = new Menu();
            menu.nombre = values[0];
            menu.kcals = values[1];
            menu.preparacion = values[2];
            menu.proteinas = values[3];
            menu.hidratos = values[4];
            menu.grasas = values[5];
            return menu;
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
