/*
 * Shows the linked-service switches, the Google Fit refresh button, a progress bar and a list of
 * per-app Google Fit source switches, and passes every user action to the presenter. The presenter
 * answers through ISyncSettingsView calls that set switch states, enable the refresh button, draw
 * the sources or ask for the next Google Fit step. Turning Google Fit on is staged: the presenter
 * asks for permissions through the helper, then for the API client, whose connect callbacks report
 * back to the presenter. The client is built once per view and disconnected when the view is
 * destroyed.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Activity.ConfPrecorActivity;
import com.Zaltalin.TgApp.V2.MyActivity.Common.GoogleFitPermissionsHelper;
import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.ISyncSettingsPresenter;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.SyncSettingsPresenterImpl;
import com.Zaltalin.TgApp.V2.MyActivity.View.ISyncSettingsView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;

import java.util.Map;

/**
 * The linked services of activity_sync_settings: Precor, Google Fit (permissions, then the client, then a sync) and
 * the Google Fit apps whose data is used.
 */
public class SyncSettingsFragment extends Fragment implements ISyncSettingsView, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Created in onCreateView; every click, permission result and client callback ends up here.
     */
    private ISyncSettingsPresenter presenter;
    /**
     * Takes both the presenter and this fragment, so permission outcomes reach the presenter
     * without passing through the view.
     */
    private GoogleFitPermissionsHelper permissionsHelper;
    /**
     * Null until the first launchGoogleFitClient call; after that the same client is reused until
     * onDestroyView.
     */
    private GoogleApiClient googleFitClient;
    private Switch precorSwitch, googleFitSwitch;
    private Button refreshButton;
    private ProgressBar googleFitProgress;
    /**
     * Holds one switch per Google Fit source; it is emptied when Google Fit is unchecked and
     * before each redraw.
     */
    private LinearLayout sourcesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_settings, container, false);
        precorSwitch = (Switch) view.findViewById(R.id.sw_precor);
        googleFitSwitch = (Switch) view.findViewById(R.id.sw_google_fit);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh_google_fit);
        googleFitProgress = (ProgressBar) view.findViewById(R.id.pb_google_fit);
        sourcesLayout = (LinearLayout) view.findViewById(R.id.ll_google_fit_sources);
        // The presenter is built before the helper because the helper's constructor needs it.
        presenter = new SyncSettingsPresenterImpl(this);
        permissionsHelper = new GoogleFitPermissionsHelper(presenter, this);
        // Clicks, not checked changes, so that the presenter's own setChecked calls are not taken for the user's.
        precorSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time a click listener runs the switch has already toggled, so isChecked
                // is the state the user just chose.
                presenter.onChangePrecor(precorSwitch.isChecked());
            }
        });
        googleFitSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onChangeGoogleFit(googleFitSwitch.isChecked());
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRefresh();
            }
        });
        // Called last, after all fields and listeners are set, because the presenter may at once
        // call back methods such as checkedStatePrecor that use these views.
        presenter.onCreate();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded unchanged; the helper decides whether the request code is its own.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        // The client exists only if launchGoogleFitClient ran, hence the null check.
        if (googleFitClient != null) googleFitClient.disconnect();
        super.onDestroyView();
    }

    @Override
    public void checkedStatePrecor(boolean checked) {
        precorSwitch.setChecked(checked);
    }

    @Override
    public void checkedStateGoogleFit(boolean checked) {
        googleFitSwitch.setChecked(checked);
        // With Google Fit off, the per-app sources no longer apply, so their switches are dropped.
        if (!checked) sourcesLayout.removeAllViews();
    }

    @Override
    public void enableRefresh() {
        refreshButton.setEnabled(true);
    }

    @Override
    public void disableRefresh() {
        refreshButton.setEnabled(false);
    }

    @Override
    public void showGoogleFitSources(Map<String, Boolean> sources) {
        googleFitProgress.setVisibility(View.GONE);
        // Clearing first lets repeated calls redraw the list instead of adding to it.
        sourcesLayout.removeAllViews();
        for (final Map.Entry<String, Boolean> source : sources.entrySet()) {
            Switch sourceSwitch = new Switch(getActivity());
            // Every source switch gets this same id; they are told apart by the key captured in
            // their listener.
            sourceSwitch.setId(R.id.sw_google_fit_source);
            String label = DataSource.getLabelFromAppPackage(getActivity(), source.getKey());
            // When no label is found for the package, the raw key is shown instead.
            sourceSwitch.setText(label != null ? label : source.getKey());
            // The state is set before the listener is attached, so drawing the list does not
            // report each source as a user change.
            sourceSwitch.setChecked(source.getValue());
            sourceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // The map key identifies the source to the presenter.
                    presenter.onChangeGoogleFitSource(source.getKey(), checked);
                }
            });
            sourcesLayout.addView(sourceSwitch);
        }
    }

    @Override
    public void navigateToConfigurationPrecor() {
        ConfPrecorActivity.start(getActivity());
    }

    @Override
    public void askGoogleFitPermissions() {
        permissionsHelper.askPermissions();
    }

    @Override
    public void launchGoogleFitClient() {
        // Built only once; three read-only scopes are requested: activity, body and location.
        if (googleFitClient == null) {
            googleFitClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(Fitness.HISTORY_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.read"))
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // An already connected client gives no new callback, so onConnected is called directly
        // with no bundle to let the presenter go on the same way.
        if (googleFitClient.isConnected()) onConnected(null);
        else googleFitClient.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        presenter.onGoogleFitConnected();
    }

    /**
     * A suspended connection is not reported to the presenter.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Any failure to connect is reduced to one presenter call; the result's details are not
        // passed on.
        presenter.onGoogleFitNoConnection();
    }

    @Override
    public void showLoadingGoogleFit(float progress) {
        googleFitProgress.setVisibility(View.VISIBLE);
        // The cast drops the fraction, e.g. 42.9 shows as 42.
        googleFitProgress.setProgress((int) progress);
    }

    @Override
    public void showGoogleFitError(int msgResId) {
        googleFitProgress.setVisibility(View.GONE);
        // The switch is set directly rather than through checkedStateGoogleFit, so the sources
        // list is left as it is; setChecked does not fire the click listener, so the presenter is
        // not called back.
        googleFitSwitch.setChecked(false);
        Toast.makeText(getActivity(), msgResId, Toast.LENGTH_SHORT).show();
    }
}
