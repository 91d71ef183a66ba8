/*
 * Container view: it sets the toolbar and its title and opens one screen per menu option;
 * reservations take a type and a URL, and awards take an origin value.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.View;

public interface IViewContainer {

    void setToolbar();

    void setTileToolbar(String title);

    //----------------------------------------------------------

    void navigateToSchedule();

    void navigateToTrainFree();

    void navigateToCalendar();

    void navigateToDevice();

    void navigateToAchievements();

    void navigateToNutrition();

    void navigateToTrainNow();

    void navigateToHealth();

    //---------------------------------------------------------

    void navigateToReservations(String type, String url);

    //---------------------------------------------------------

    void navigateToAwards(String origen);

}
