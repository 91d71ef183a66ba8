/*
 * Reads the main data source from MyActivityPreferences on every call, with no caching, so it
 * reflects changes that other interactors write to that preference.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.support.annotation.Nullable;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.MyActivityPreferences;

public class MyActivityInteractorImpl implements IMyActivityInteractor {

    @Override
    public @Nullable DataSource getMainDataSource() {
        return MyActivityPreferences.getMainDataSource();
    }

}
