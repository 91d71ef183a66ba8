/*
 * Events that a data-source picker screen forwards to its presenter: three lifecycle steps and two
 * clicks.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Presenter;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;

public interface IChangeDataSourcePresenter {

    void onCreate();
    void onResume();
    void onDestroy();

    void onDataSourceClick(DataSource dataSource);
    void onAddDataSourcesClick();
}
