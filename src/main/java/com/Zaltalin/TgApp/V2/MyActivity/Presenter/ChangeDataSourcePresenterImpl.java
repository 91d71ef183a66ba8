/*
 * Presenter for picking the main data source. Each lifecycle or click event asks the interactor
 * for the source list and the current main source, then hands both to the view. Clicking the
 * current main source clears it to DataSource.NO_DATA_SOURCE, and clicking any other source makes
 * that one main. onDestroy nulls both references, so no method may be called after it.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Model.ChangeDataSourceInteractorImpl;
import com.Zaltalin.TgApp.V2.MyActivity.Model.IChangeDataSourceInteractor;
import com.Zaltalin.TgApp.V2.MyActivity.View.IChangeDataSourceView;

public class ChangeDataSourcePresenterImpl implements IChangeDataSourcePresenter {

    private IChangeDataSourceView view;
    private IChangeDataSourceInteractor interactor;

    public ChangeDataSourcePresenterImpl(IChangeDataSourceView view) {
        this.view = view;
        this.interactor = new ChangeDataSourceInteractorImpl();
    }

    @Override
    public void onCreate() {
        boolean cache = true;
        view.showDataSources(interactor.getDataSources(cache), interactor.getMainDataSource());
    }

    @Override
    public void onResume() {
        boolean cache = false;
        // Unlike onCreate and the click handler, this call passes cache as false.
        view.showDataSources(interactor.getDataSources(cache), interactor.getMainDataSource());
    }

    @Override
    public void onDestroy() {
        view = null;
        interactor = null;
    }

    @Override
    public void onDataSourceClick(DataSource dataSource) {
        DataSource currentMain = interactor.getMainDataSource();
        // equals is called on the clicked source, so dataSource must not be null; currentMain may
        // be null.
        boolean isMainDataSource = dataSource.equals(currentMain);
        interactor.setMainDataSource(isMainDataSource? DataSource.NO_DATA_SOURCE: dataSource);
        boolean cache = true;
        view.showDataSources(interactor.getDataSources(cache), interactor.getMainDataSource());
    }

    @Override
    public void onAddDataSourcesClick() {
        view.navigateToSyncSettings();
    }
}
