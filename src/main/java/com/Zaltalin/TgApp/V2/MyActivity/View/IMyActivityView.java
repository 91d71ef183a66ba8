/*
 * Shows a data source at creation and swaps it in on later updates.
 */
package com.Zaltalin.TgApp.V2.MyActivity.View;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;

public interface IMyActivityView {

    void setDataSource(DataSource dataSource);
    void updateDataSource(DataSource dataSource);
}
