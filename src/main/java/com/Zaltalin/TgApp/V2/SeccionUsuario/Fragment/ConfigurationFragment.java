/*
 * Settings tab that lists its options through a presenter and turns taps into screens.
 * onCreateView finds the list, creates the presenter with this view, asks it for the options and
 * then attaches the click listener. The presenter answers through the view interface:
 * setupListView fills the list, and the navigate methods open the matching screen or dialog. A tap
 * sends only its position and the screen density, so the presenter decides which row means what.
 * The presenter is told to drop its view when the fragment's view is destroyed.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.Model.ListaConfiguracion;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Activity.ChangeDataSourceActivity;
import com.Zaltalin.TgApp.V2.MyActivity.Activity.SyncSettingsActivity;
import com.Zaltalin.TgApp.V2.Common.DIalog.DialogFragmentQuestionType1;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.ConfigurationTabPresenterImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.IConfigurationTabPresenter;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IConfigurationTab;

import java.util.ArrayList;

/**
 * Settings tab of the home: data source, sync settings, access data and privacy policy rows.
 */
public class ConfigurationFragment extends Fragment implements IConfigurationTab, DialogFragmentQuestionType1.onDialogFragmentQuestionType1 {

    /**
     * Created anew in every onCreateView and used until onDestroyView tells it to let go of this
     * view.
     */
    private IConfigurationTabPresenter presenter;
    private ListView lv_configuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_configuration_v2, container, false);
        // Must run before the presenter asks for options, because setupListView writes to
        // lv_configuration and would find it null if the presenter answered at once.
        initComponents(rootView);
        presenter = new ConfigurationTabPresenterImpl(this);
        presenter.getOptions();
        // The click listener goes on after the presenter exists, because every tap calls
        // presenter.
        listener();
        return rootView;
    }

    @Override
    public void initComponents(View view) {
        lv_configuration = (ListView) view.findViewById(R.id.lv_configuration);
    }

    /** The rows take the app's font as the list builds them (setupListView). */
    @Override
    public void setFont() {
    }

    @Override
    public void listener() {
        lv_configuration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The density is read at tap time, so the presenter sees the screen's current
                // metrics.
                presenter.onConfigurationItemClick(position, getScreenType().densityDpi);
            }
        });
    }

    @Override
    public void setupListView(ArrayList<ListaConfiguracion> itemsOptions) {
        lv_configuration.setAdapter(new ArrayAdapter<ListaConfiguracion>(getActivity(), R.layout.item_configuration_v2, itemsOptions) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row is reused as it is, so each call must set its font and both texts
                // again.
                if (row == null) row = LayoutInflater.from(getContext()).inflate(R.layout.item_configuration_v2, parent, false);
                TextView title = (TextView) row.findViewById(R.id.tv_title_configuration);
                TextView subtitle = (TextView) row.findViewById(R.id.tv_subtitle_configuration);
                // The font is applied on every bind, and recycled rows get it again.
                Funciones.setFont(getContext(), title);
                Funciones.setFont(getContext(), subtitle);
                title.setText(getItem(position).getTitulo());
                subtitle.setText(getItem(position).getSubtitulo());
                return row;
            }
        });
    }

    @Override
    public void navigateToChangeDataSource() {
        ChangeDataSourceActivity.start(getActivity());
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void navigateToSyncSettings() {
        SyncSettingsActivity.start(getActivity());
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /** No screen to change the password in this program. */
    @Override
    public void navigateToChangePassword() {
    }

    @Override
    public void navigateToMDPIChangePassword() {
    }

    /** Shows the centre's privacy text that the start stored (InfoLopd), or the app's own terms. */
    @Override
    public void navigateToPrivacyPolicy() {
        // An empty or missing stored value falls back to the app's own terms text.
        String lopd = getActivity().getSharedPreferences("InfoLopd", Context.MODE_PRIVATE).getString("lopd", "");
        Bundle args = new Bundle();
        args.putString("TITLE", getString(R.string.txt_item_list_tab_configuracion_titulo_3));
        // The dialog reads its title from TITLE and its body from QUESTION_TYPE_1.
        args.putString("QUESTION_TYPE_1", lopd.isEmpty() ? getString(R.string.terminos_condiciones) : lopd);
        // This fragment is passed in as the dialog's callback for the OK and cancel buttons, which
        // do nothing here.
        DialogFragmentQuestionType1 dialog = new DialogFragmentQuestionType1(this);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "Dialog Privacy Policy");
    }

    @Override
    public DisplayMetrics getScreenType() {
        // Read from the fragment's resources, so it is only valid while the fragment is attached.
        return getResources().getDisplayMetrics();
    }

    @Override
    public void onOkButtonClickDialogQuestionType1() {
    }

    @Override
    public void onCancelButtonClickDialogQuestionType1() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view goes down, so no late callback from it reaches
        // a view that has been torn down.
        presenter.onDestroy();
        super.onDestroyView();
    }
}
