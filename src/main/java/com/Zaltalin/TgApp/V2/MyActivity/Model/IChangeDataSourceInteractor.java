/*
 * Contract for listing data sources and for reading or replacing the main one.
 * getDataSources(true) may return an earlier list, while false asks for a fresh one.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;

import java.util.List;

public interface IChangeDataSourceInteractor {

    @NonNull List<DataSource> getDataSources(boolean cache);

    @Nullable DataSource getMainDataSource();
    void setMainDataSource(@Nullable DataSource dataSource);

}
