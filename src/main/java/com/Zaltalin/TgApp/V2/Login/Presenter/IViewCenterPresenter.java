/*
 * What the picker's view asks of its presenter: the stored member and staff accounts, the premium
 * centres, what happens once one is picked, and the Evo access found.
 */
package com.Zaltalin.TgApp.V2.Login.Presenter;

import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.V2.Login.Data.InfoCenter;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;

public interface IViewCenterPresenter {

    void onResume();
    void onDestroy();
    void getLoginUsers();
    void getLoginStaff();
    void getListCenterPremiun();
    void processDataLoginUsers(Usuario itemUsuario, String TAG);
    void processDataLoginStaff(LoginStaff itemStaff, String TAG);
    void processDataCenterPremiun(InfoCenter infoCenter, String TAG);
    void setAccessEvo(boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo);
}
