/*
 * User tab view that the presenter drives. It shows and hides a progress bar and prints the
 * training data, menu and background image, or a load error. It opens one screen per menu option
 * or for train-now, shows the terms dialog from HTML text and returns to login.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.View;

import android.view.View;

import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.MenuUserTab;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.Training;

import java.util.ArrayList;

public interface IUserTab {

    void listenerMenuPanel();

    void fontView();

    void setImageHomeAppUrl(String urlImage);

    void setImageHomeDefault();

    void setIntent(int idMenuOptionSelect);

    void showProgressBar();

    void hideProgressBar();

    void setPrintMenu(ArrayList<MenuUserTab> menuUserTab);

    void setPrintTrainingData(Training training);

    void setLoadingDataError();

    void navigateToTrainNow();

    void navigateToSchedule();

    void navigateToTrainFree();

    void navigateToReservations();

    void navigateToAchievements();

    void navigateToAwards();

    void navigateToCalendar();

    void navigateToDevice();

    void navigateToNutrition();

    void navigateToHealth();

    void createToDialogTermLOPD( String htmlTextoTyC);

    void navigateToLoginTg();

    void initComponents(View view);
}
