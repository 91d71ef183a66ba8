/*
 * Connects the configuration tab view with its interactor. The view asks for options through
 * getOptions, the interactor calls back onSuccessGetOptions, and the presenter hands that list to
 * setupListView. A click on a row is passed to the interactor by position, the interactor picks
 * one IOptionListener callback, and the presenter turns that callback into a navigation call on
 * the view. The view is given in the constructor and the interactor is built there, and onDestroy
 * clears both, so afterwards getOptions does nothing and late results are dropped.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

import android.util.DisplayMetrics;

import com.Zaltalin.TgApp.Model.ListaConfiguracion;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Model.ConfigurationTabInteractorImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Model.IConfigurationTabInteractor;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IConfigurationTab;

import java.util.ArrayList;

public class ConfigurationTabPresenterImpl implements IConfigurationTabPresenter, IConfigurationTabInteractor.onFinishedListener {
    /**
     * View that receives the list and the navigation calls; it is null after onDestroy, which is
     * why the callbacks check it.
     */
    private IConfigurationTab iConfigurationTab;
    private IConfigurationTabInteractor iConfigurationTabInteractor;

    public ConfigurationTabPresenterImpl(IConfigurationTab iConfigurationTab) {
        this.iConfigurationTab = iConfigurationTab;
        iConfigurationTabInteractor = new ConfigurationTabInteractorImpl();
    } //ConfigurationTabPresenterImpl() ..

    @Override
    public void onDestroy() {
        if (iConfigurationTab != null) iConfigurationTab = null;
        if(iConfigurationTabInteractor != null) iConfigurationTabInteractor = null;
    } //onDestroy() ..

    @Override
    public void getOptions() {
        if (iConfigurationTabInteractor != null) iConfigurationTabInteractor.getOptions(this);
    } //getOptions() ..

    @Override
    public void onConfigurationItemClick(int position, final int densityDpi) {
        // The interactor decides from the row position which callback runs; the presenter only
        // maps each callback to a view method.
        iConfigurationTabInteractor.resolveOptionPosition(position, new IConfigurationTabInteractor.IOptionListener() {
            @Override
            public void onChangeDataSource() {
                iConfigurationTab.navigateToChangeDataSource();
            } //onChangeDataSource() ..

            @Override
            public void onSyncSettings() {
                iConfigurationTab.navigateToSyncSettings();
            } //onSyncSettings() ..

            @Override
            public void onDataAccess() {
                // Screens reported as DisplayMetrics.DENSITY_MEDIUM (160 dpi) get their own
                // change-password screen, and every other density, such as 240 or 320, gets the
                // default one.
                switch (densityDpi) {
                    case DisplayMetrics.DENSITY_MEDIUM: //MDPI
                        iConfigurationTab.navigateToMDPIChangePassword();
                        break;

                    default:
                        iConfigurationTab.navigateToChangePassword();
                        break;
                } //switch ..

            } //onDataAccess() ..

            @Override
            public void onPrivacyPolicy() {
                iConfigurationTab.navigateToPrivacyPolicy();
            } //onPrivacyPolicy() ..

        }); //resolveOptionPosition() ..

    } //onConfigurationItemClick() ..

    // ***************************************************************************************************
    // ************************************* METODOS listener DEL INTERACTOR *****************************
    // ***************************************************************************************************
    @Override
    public void onSuccessGetOptions(ArrayList<ListaConfiguracion> itemsOptions) {
        if (iConfigurationTab != null) iConfigurationTab.setupListView(itemsOptions);
    } //onSuccessGetOptions() ..

} //ConfigurationTabPresenterImpl ..
