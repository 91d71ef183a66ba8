/*
 * Supplies the configuration tab's four menu rows and maps a tapped row back to its action.
 * getOptions builds the rows from string resources in a fixed order and hands them to the listener
 * before returning. resolveOptionPosition uses the position constants to call the matching
 * listener method, so the order of the adds and those constants must stay in step.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Model;

import com.Zaltalin.TgApp.Model.ListaConfiguracion;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.ArrayList;

public class ConfigurationTabInteractorImpl implements IConfigurationTabInteractor {

    /**
     * List indexes of the rows added in getOptions; reordering the adds without changing these
     * sends taps to the wrong action.
     */
    private static final int DATA_SOURCE_POSITION    = 0;
    private static final int SYNC_SETTINGS_POSITION  = 1;
    private static final int DATA_ACCESS_POSITION    = 2;
    private static final int PRIVACY_POLICY_POSITION = 3;

    //region IConfigurationTabInteractor
    @Override
    public void getOptions(onFinishedListener listener) {

        // Only the data source title is upper-cased; the other titles and all subtitles keep the
        // casing of their resources.
        String titleChangeDataSource    = ClassApplication.getContext().getResources().getString(R.string.txt_change_datasource_title).toUpperCase();
        String subtitleChangeDataSource = ClassApplication.getContext().getResources().getString(R.string.txt_change_datasource_subtitle);
        String titleSyncSettings        = ClassApplication.getContext().getResources().getString(R.string.txt_sync_settings_title);
        String subtitleSyncSettings     = ClassApplication.getContext().getResources().getString(R.string.txt_sync_settings_subtitle);
        String titleDataAccess          = ClassApplication.getContext().getResources().getString(R.string.txt_item_list_tab_configuracion_titulo_1);
        String subtitleDataAccess       = ClassApplication.getContext().getResources().getString(R.string.txt_item_list_tab_configuracion_titulo_2);
        String titlePrivacyPolicy       = ClassApplication.getContext().getResources().getString(R.string.txt_item_list_tab_configuracion_titulo_3);
        String subtitlePrivacyPolicy    = ClassApplication.getContext().getResources().getString(R.string.txt_item_list_tab_configuracion_titulo_4);

        ArrayList<ListaConfiguracion> items = new ArrayList<>();
        items.add(new ListaConfiguracion(titleChangeDataSource, subtitleChangeDataSource));
        items.add(new ListaConfiguracion(titleSyncSettings, subtitleSyncSettings));
        items.add(new ListaConfiguracion(titleDataAccess, subtitleDataAccess));
        items.add(new ListaConfiguracion(titlePrivacyPolicy, subtitlePrivacyPolicy));

        // Called on the caller's thread before getOptions returns; nothing is loaded in the
        // background.
        listener.onSuccessGetOptions(items);
    }

    @Override
    public void resolveOptionPosition(int position, IOptionListener listener) {

        switch (position) {

            case DATA_SOURCE_POSITION :
                listener.onChangeDataSource();
                break;

            case SYNC_SETTINGS_POSITION :
                listener.onSyncSettings();
                break;

            case DATA_ACCESS_POSITION :
                listener.onDataAccess();
                break;

            case PRIVACY_POLICY_POSITION :
                listener.onPrivacyPolicy();
                break;

            // Any other position, such as -1 or 4, is ignored and no listener method is called.
            default:
                break;

        }
    }
    //end region
}
