/*
 * Navigation used when no main data source is chosen.
 */
package com.Zaltalin.TgApp.V2.MyActivity.View;

public interface IMyActivityNoSourceView {

    void navigateToChangeMainDataSource();
}
