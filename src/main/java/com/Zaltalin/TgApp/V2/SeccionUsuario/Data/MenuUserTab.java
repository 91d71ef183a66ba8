/*
 * Describes the user menu entries, each made of an id, an uppercased localized title and an icon
 * resource, and keeps the full set in a static table built once. Lookups scan that table in order,
 * either by id or by exact title text, and return the first match.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Data;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

public class MenuUserTab {

    private String title;
    private int idDrawable, id;

    /**
     * The table is filled when the class first loads, so the application context from
     * ClassApplication must already be available then. Titles are uppercased with the default
     * locale, and ids run 1 to 9 in table order.
     */
    public static MenuUserTab[] ITEMS_MENU = new MenuUserTab[]{
            new MenuUserTab(1, ClassApplication.getContext().getResources().getString(R.string.txt_activities_option).toUpperCase(), R.drawable.ic_shedule_menu),
            new MenuUserTab(2, ClassApplication.getContext().getResources().getString(R.string.txt_free_training_option).toUpperCase(), R.drawable.ic_train_menu),
            new MenuUserTab(3, ClassApplication.getContext().getResources().getString(R.string.txt_reservations_option).toUpperCase(), R.drawable.ic_reservations_menu),
            new MenuUserTab(4, ClassApplication.getContext().getResources().getString(R.string.txt_achievements_option).toUpperCase(), R.drawable.ic_awards_menu),
            new MenuUserTab(5, ClassApplication.getContext().getResources().getString(R.string.txt_awards_option).toUpperCase(), R.drawable.ic_loyalty_menu_home),
            new MenuUserTab(6, ClassApplication.getContext().getResources().getString(R.string.txt_calendar_option).toUpperCase(), R.drawable.ic_calendar_menu_home),
            new MenuUserTab(7, ClassApplication.getContext().getResources().getString(R.string.txt_devices_option).toUpperCase(), R.drawable.ic_device_menu),
            new MenuUserTab(8, ClassApplication.getContext().getResources().getString(R.string.txt_diets_option).toUpperCase(), R.drawable.ic_nutrition_menu),
            new MenuUserTab(9, ClassApplication.getContext().getResources().getString(R.string.txt_health).toUpperCase(), R.drawable.ic_health_menu)
    };


    public MenuUserTab(int id, String title, int idDrawable) {
        this.id = id;
        this.title = title;
        this.idDrawable = idDrawable;
    }


    /**
     * This constructor leaves id at 0 and title null. Such an item matches no table id, and it
     * would throw in a title comparison if it were placed in the table.
     */
    public MenuUserTab(int idDrawable) {
        this.idDrawable = idDrawable;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIdDrawable() {
        return idDrawable;
    }

    public void setIdDrawable(int idDrawable) {
        this.idDrawable = idDrawable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Scans the static table in order and returns null when no entry has the id. For example,
     * getItem(9) gives the entry built from txt_health, while getItem(0) gives null.
     */
    public static MenuUserTab getItem(int id) {
        MenuUserTab found = null;
        for (MenuUserTab item : ITEMS_MENU) {
            if (item.getId() == id) {
                found = item;
                break;
            }
        }
        return found;
    }

    /**
     * Compares against the stored uppercased titles, so the caller's text must already be
     * uppercased the same way. Any unmatched option yields 10, which lies outside the table's
     * range of 1 to 9.
     */
    public static int idOptionMenu(String option) {
        int idOptionMenu = 10;
        for (MenuUserTab item : ITEMS_MENU) {
            if (item.getTitle().equals(option)) {
                idOptionMenu = item.getId();
                break;
            }
        }
        return idOptionMenu;
    }
}
