/*
 * Answers view container queries from stored settings and string resources: the login origin comes
 * from preferences, reservation data is passed through from InfoMenuPreferences, and getTitle maps
 * a menu option number to its title.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Model;

import android.content.Context;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.Model.InfoMenuPreferences;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

public class ViewContainerInteractorImpl implements IViewContainerInteractor {

    @Override
    public String getMainOrigen() {
        // Returns getLoginUser when no login type has been stored.
        return ClassApplication.getContext().getSharedPreferences("TYPE_LOGIN_SELECT", Context.MODE_PRIVATE).getString("TAG", "getLoginUser");
    }

    @Override
    public String getTitle(int positionOptionMenu) {
        // Ten option numbers map to titles, upper-cased with the device's default locale; any
        // other number returns this empty string. For example, 9 gives the reservations title in
        // capitals, while 11 or 0 gives an empty string.
        String title = "";
        if (positionOptionMenu == 5) {
            title = ClassApplication.getContext().getString(R.string.txt_activities_option).toUpperCase();
        } else if (positionOptionMenu == 15) {
            title = ClassApplication.getContext().getString(R.string.txt_free_training_option).toUpperCase();
        } else if (positionOptionMenu == 4) {
            title = ClassApplication.getContext().getString(R.string.txt_calendar_option).toUpperCase();
        } else if (positionOptionMenu == 8) {
            title = ClassApplication.getContext().getString(R.string.txt_awards_option).toUpperCase();
        } else if (positionOptionMenu == 16) {
            title = ClassApplication.getContext().getString(R.string.txt_devices_option).toUpperCase();
        } else if (positionOptionMenu == 6) {
            title = ClassApplication.getContext().getString(R.string.txt_achievements_option).toUpperCase();
        } else if (positionOptionMenu == 7) {
            title = ClassApplication.getContext().getString(R.string.txt_diets_option).toUpperCase();
        } else if (positionOptionMenu == 9) {
            title = ClassApplication.getContext().getString(R.string.txt_reservations_option).toUpperCase();
        } else if (positionOptionMenu == 3) {
            title = ClassApplication.getContext().getString(R.string.txt_daily_training_option).toUpperCase();
        } else if (positionOptionMenu == 10) {
            title = ClassApplication.getContext().getString(R.string.txt_health_option).toUpperCase();
        }
        return title;
    }

    @Override
    public String getReservationType() {
        return InfoMenuPreferences.getReservationType();
    }

    @Override
    public String getReservationURL() {
        return InfoMenuPreferences.getReservationURL();
    }
}
