/*
 * Builds the list of selectable data sources from the Google Fit apps stored as synced, and reads
 * and writes the main data source through MyActivityPreferences. The list is built at construction
 * and kept in a field. Callers get that same list object unless they pass false to getDataSources,
 * which rebuilds it first.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Data.MyActivityPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeDataSourceInteractorImpl implements IChangeDataSourceInteractor {

    private List<DataSource> dataSourcesCache;

    public ChangeDataSourceInteractorImpl() {
        invalidateCache();
    }

    /**
     * Starts from an empty list: it stays empty when GoogleFitPreferences reports no sync,
     * otherwise it gets one type-3 entry per synced app, sorted by DataSource's natural order.
     */
    private void invalidateCache() {
        dataSourcesCache = new ArrayList<>();
        if (GoogleFitPreferences.isSynchronized()) {
            // Add Google Fit apps
            for (String googleFitAppSource : GoogleFitPreferences.getSyncedApps()) {
                dataSourcesCache.add(new DataSource(googleFitAppSource, 3));
            }
        }

        Collections.sort(dataSourcesCache);
    }

    @Override
    public @NonNull List<DataSource> getDataSources(boolean cache) {
        // cache=true returns the list built earlier, which can lag behind apps synced or unsynced
        // since then; false rebuilds it first.
        if (!cache) invalidateCache();
        return dataSourcesCache;
    }

    @Override
    public @Nullable DataSource getMainDataSource() {
        return MyActivityPreferences.getMainDataSource();
    }

    @Override
    public void setMainDataSource(@Nullable DataSource dataSource) {
        MyActivityPreferences.setMainDataSource(dataSource);
    }

}
