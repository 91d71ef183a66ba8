/*
 * Screen listing the data sources with the current main one, which may be null; it can also move
 * on to sync settings.
 */
package com.Zaltalin.TgApp.V2.MyActivity.View;

import android.support.annotation.Nullable;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;

import java.util.List;

public interface IChangeDataSourceView {

    void showDataSources(List<DataSource> dataSources, @Nullable DataSource mainDataSource);
    void navigateToSyncSettings();
}
