/*
 * Presenter for the activity screen of one data source. On create it sets the units and the sync
 * button state, then either listens to a sync already running or loads stored data. Sync progress,
 * errors and finish arrive through ISyncProcessCallback, and data and load errors arrive through
 * ILoadDataCallback. Finishing a sync starts a new load. The callbacks check view for null because
 * they may arrive after onDestroy, which destroys and drops the interactor and drops the view.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.IAppDayData;
import com.Zaltalin.TgApp.V2.MyActivity.Model.IMyActivityAppInteractor;
import com.Zaltalin.TgApp.V2.MyActivity.Model.MyActivityAppInteractorImpl;
import com.Zaltalin.TgApp.V2.MyActivity.View.IMyActivityAppView;

import java.util.List;

public class MyActivityAppPresenterImpl implements IMyActivityAppPresenter, IMyActivityAppInteractor.ISyncProcessCallback, IMyActivityAppInteractor.ILoadDataCallback {

    private IMyActivityAppView view;
    private IMyActivityAppInteractor interactor;

    public MyActivityAppPresenterImpl(IMyActivityAppView view, DataSource dataSource) {
        this.view = view;
        this.interactor = new MyActivityAppInteractorImpl(dataSource);
    }

    @Override
    public void onCreate() {
        view.setUnits(interactor.useMeterUnit(), interactor.useKgUnit(), interactor.useCubicCentimiterUnit());

        if (interactor.canSynchronize()) {
            view.enableSynchronization();
        } else {
            view.disableSynchronization();
        }
        if (interactor.isSynchronizing()) {
            interactor.listenSyncProcess(this);
        } else {
            // -1f is passed whenever no sync is in progress, here and after a sync finishes, and 0
            // when a sync starts.
            view.showSynchronizing(-1f);
            interactor.loadData(this);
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
    public void onSynchronizeClick() {
        // Taps made while a sync is already running do not start another one.
        if (!interactor.isSynchronizing()) {
            view.showSynchronizing(0);
            interactor.synchronize(this);
        }
    }

    @Override
    public void onScrollToTopClick() {
        view.scrollToTop();
    }

    @Override
    public void notifySyncProgress(float progress) {
        if (view != null) {
            view.showSynchronizing(progress);
        }
    }

    @Override
    public void notifySyncError() {
        if (view != null) {
            view.showSynchronizingError(R.string.txt_my_activity_app_sync_error);
        }
    }

    @Override
    public void notifySyncFinish() {
        if (view != null) {
            view.showSynchronizing(-1f);

            // This is reached only while view is set, that is before onDestroy, so interactor is
            // still non-null here.
            interactor.loadData(this);
        }
    }

    @Override
    public void notifyData(List<? extends IAppDayData> data) {
        if (view != null) {
            view.showData(data);
        }
    }

    @Override
    public void notifyError() {
        if (view != null) {
            view.showSynchronizingError(R.string.txt_my_activity_app_load_error);
        }
    }
}
