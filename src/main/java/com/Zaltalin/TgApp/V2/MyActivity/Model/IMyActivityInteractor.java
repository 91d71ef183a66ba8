/*
 * Contract giving read access to the stored main data source, which may be null.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Model;

import android.support.annotation.Nullable;

import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;

public interface IMyActivityInteractor {

    @Nullable DataSource getMainDataSource();

}
