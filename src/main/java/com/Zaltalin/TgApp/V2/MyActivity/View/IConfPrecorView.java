/*
 * View that sets up its toolbar and loads a page for one user id.
 */
package com.Zaltalin.TgApp.V2.MyActivity.View;

public interface IConfPrecorView {

    void setToolbar();
    void loadWebViewPrecor(String idUser);
}
