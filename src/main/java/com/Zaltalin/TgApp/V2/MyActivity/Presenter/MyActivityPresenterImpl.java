package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import com.Zaltalin.TgApp.V2.MyActivity.Model.IMyActivityInteractor;
import com.Zaltalin.TgApp.V2.MyActivity.Model.MyActivityInteractorImpl;
import com.Zaltalin.TgApp.V2.MyActivity.View.IMyActivityView;

/**
 * Shows the stored main data source, and swaps it when it changed while the tab was away.
 */
public class MyActivityPresenterImpl implements IMyActivityPresenter {

    private final IMyActivityView view;
    private final IMyActivityInteractor interactor;

    public MyActivityPresenterImpl(IMyActivityView view) {
        this.view = view;
        this.interactor = new MyActivityInteractorImpl();
    }

    @Override
    public void onCreate() {
        view.setDataSource(interactor.getMainDataSource());
    }

    @Override
    public void onResume() {
        view.updateDataSource(interactor.getMainDataSource());
    }
}
