/*
 * Declares the operations of a screen that receives lists of center info, staff logins and users,
 * and sets up its toolbar and fonts. It also shows progress and errors, and moves to login,
 * account creation, the tutorials, ads and the main screen.
 */
package com.Zaltalin.TgApp.V2.Login.View;

import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Login.Data.InfoCenter;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;

import java.util.List;

public interface IViewCenter {

    void setToolbar();
    void setFont();
    void listener();
    void navigateToAdsView(Ads ads);
    void hideProgressBar();
    void finishView();
    void showProgressBar();
    void onError(String typeSearch);
    void onErrorGetMenu();
    void setDataListCentersPremiun(List<InfoCenter> listInfoCenter);
    void setDataLoginStaff(List<LoginStaff> listStaff);
    void setDataLoginUsers(List<Usuario> itemsUsers);
    void navigateToLogin();
    void navigateToCreateAccount();
    void navigateToContainerTutorialLoginUser();
    void navigateToContainerTutorialLoginStaff();
    void navigateToMainActivity(String userCode);

}
