/*
 * Presenter for the sync settings screen, which has switches for Precor and Google Fit. Turning
 * Fit on runs a chain: the view asks for permissions, permissionsGranted has it launch the Fit
 * client, onGoogleFitConnected starts the interactor's sync, and the progress, error and finish
 * callbacks update the view; finish lists the Fit app sources. Turning Fit off unsyncs and sets
 * synchronizationAborted, so a late error from the stopped sync is not shown. After onDestroy both
 * view and interactor are null, so the asynchronous callbacks guard against that.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Model.ISyncSettingsInteractor;
import com.Zaltalin.TgApp.V2.MyActivity.Model.SyncSettingsInteractorImpl;
import com.Zaltalin.TgApp.V2.MyActivity.View.ISyncSettingsView;

public class SyncSettingsPresenterImpl implements ISyncSettingsPresenter, ISyncSettingsInteractor.ISyncProcessCallback {

    private ISyncSettingsView view;
    private ISyncSettingsInteractor interactor;

    /**
     * Set to true when the user switches Google Fit off and back to false when they switch it on;
     * only notifySyncError reads it.
     */
    private boolean synchronizationAborted;

    public SyncSettingsPresenterImpl(ISyncSettingsView view) {
        this.view = view;
        this.interactor = new SyncSettingsInteractorImpl();
        this.synchronizationAborted = false;
    }

    @Override
    public void onCreate() {
        init();
    }

    private void init() {
        view.checkedStatePrecor(interactor.isPrecorSync());

        boolean googleFitSynced = interactor.isGoogleFitSynced();
        boolean googleFitSyncing = interactor.isGoogleFitSyncing();
        // The switch shows as on while a sync is still running, not only once it has finished. A
        // running sync keeps refresh disabled and reattaches this presenter as listener, so that
        // its finish re-enables refresh.
        view.checkedStateGoogleFit(googleFitSynced || googleFitSyncing);
        if (googleFitSynced) {
            view.enableRefresh();
            view.showGoogleFitSources(interactor.getGoogleFitAppSources());
        } else if (googleFitSyncing) {
            view.disableRefresh();
            interactor.listenSyncGoogleFitProcess(this);
        } else {
            view.disableRefresh();
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }

        if (interactor != null) {
            interactor.destroy();
            interactor = null;
        }
    }

    @Override
    public void onChangePrecor(boolean state) {
        if (state) {
            // Turning Precor on does not sync here; the view navigates to its configuration
            // instead.
            view.navigateToConfigurationPrecor();
        } else {
            interactor.unsyncPrecor();
        }
    }

    @Override
    public void onChangeGoogleFit(boolean state) {
        boolean isSynced = interactor.isGoogleFitSynced();
        boolean isSyncing = interactor.isGoogleFitSyncing();
        // This parses as (!synced && !syncing) || !state. Switching on while Fit is already synced
        // or syncing does nothing, and switching off always unsyncs. Example: synced true and
        // state true gives false || false, so the event is skipped.
        if (!isSynced && !isSyncing || !state) {
            if (state) {
                synchronizationAborted = false;
                view.disableRefresh();
                view.askGoogleFitPermissions();
            } else {
                synchronizationAborted = true;
                view.disableRefresh();
                interactor.unsyncGoogleFit();
                view.checkedStateGoogleFit(false);
            }
        }
    }

    @Override
    public void onChangeGoogleFitSource(String appSource, boolean state) {
        if (state) {
            interactor.syncGoogleFitAppSource(appSource);
        } else {
            interactor.unsyncGoogleFitAppSource(appSource);
        }
    }

    @Override
    public void onGoogleFitConnected() {
        // This can arrive after onDestroy. The sync starts whenever the interactor still exists,
        // even if the view is already gone.
        if (interactor != null) {
            if (view != null) {
                view.showLoadingGoogleFit(0);
            }
            interactor.syncGoogleFit(this);
        }
    }

    @Override
    public void onGoogleFitNoConnection() {
        if (view != null) {
            view.showGoogleFitError(R.string.txt_google_fit_connection_error);
        }
    }

    @Override
    public void onRefresh() {
        interactor.forceRefreshSyncGoogleFit(this);
    }

    @Override
    public void permissionsGranted() {
        if (view != null) {
            view.launchGoogleFitClient();
        }
    }

    @Override
    public void permissionsDenied() {
        if (view != null) {
            view.showGoogleFitError(R.string.txt_google_fit_denied_permissions);
        }
    }

    @Override
    public void notifySyncProgress(float progress) {
        if (view != null) {
            view.showLoadingGoogleFit(progress);
        }
    }

    @Override
    public void notifySyncError() {
        if (view != null && !synchronizationAborted) {
            view.showGoogleFitError(R.string.txt_google_fit_sync_error);
        }
    }

    @Override
    public void notifySyncFinish() {
        if (interactor != null) {
            if (view != null) {
                view.enableRefresh();
                view.showGoogleFitSources(interactor.getGoogleFitAppSources());
            }
        }
    }
}
