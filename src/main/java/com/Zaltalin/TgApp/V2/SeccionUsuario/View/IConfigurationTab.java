/*
 * Configuration tab view: it sets up its list and fonts and opens one screen per option, with a
 * separate change-password screen for medium-density displays, and it exposes its DisplayMetrics.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.View;

import android.util.DisplayMetrics;
import android.view.View;

import com.Zaltalin.TgApp.Model.ListaConfiguracion;

import java.util.ArrayList;

public interface IConfigurationTab {

    void initComponents(View view);

    void setFont();

    void listener();

    void setupListView(ArrayList<ListaConfiguracion> itemsOptions);

    //--------------------------

    void navigateToChangeDataSource();

    void navigateToChangePassword();

    void navigateToPrivacyPolicy();

    void navigateToSyncSettings();

    void navigateToMDPIChangePassword();

    //---------------------------

    DisplayMetrics getScreenType();

}
