/*
 * Presenter that only forwards the select-source click to the view's navigation.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import com.Zaltalin.TgApp.V2.MyActivity.View.IMyActivityNoSourceView;

public class MyActivityNoSourcePresenterImpl implements IMyActivityNoSourcePresenter {

    private final IMyActivityNoSourceView view;

    public MyActivityNoSourcePresenterImpl(IMyActivityNoSourceView view) {
        // The view is fixed for this presenter's whole life and never cleared.
        this.view = view;
    }

    @Override
    public void onSelectDataSourceClick() {
        view.navigateToChangeMainDataSource();
    }
}
