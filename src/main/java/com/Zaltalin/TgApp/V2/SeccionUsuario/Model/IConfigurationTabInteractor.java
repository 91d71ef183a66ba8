/*
 * Contract between the configuration tab and its interactor: getOptions reports the rows through
 * onFinishedListener, and resolveOptionPosition turns a row position into one IOptionListener
 * call.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Model;

import com.Zaltalin.TgApp.Model.ListaConfiguracion;

import java.util.ArrayList;

public interface IConfigurationTabInteractor {

    interface onFinishedListener {

        void onSuccessGetOptions(ArrayList<ListaConfiguracion> items);

    }

    void getOptions(onFinishedListener listener);

    interface IOptionListener {

        void onChangeDataSource();

        void onSyncSettings();

        void onDataAccess();

        void onPrivacyPolicy();

    }

    void resolveOptionPosition(int position, IOptionListener listener);

}
