/*
 * The contract between the centre/account picker's presenter and its model. The presenter calls a
 * request method with a listener, and the result comes back through one of the onFinishedListener
 * callbacks, either before the call returns or after a web response. The cancel methods stop
 * requests that are still pending. In ViewCenterInteractorImpl the latest listener that a request
 * passes in is the one that receives every later callback.
 */
package com.Zaltalin.TgApp.V2.Login.Model;

import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Login.Data.InfoCenter;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;

import java.util.List;

public interface IViewCenterInteractor {

    /**
     * Callbacks from the model to the presenter. The TAG given to a request comes back unchanged
     * in the callbacks that carry one, so the presenter can tell a member login ("getLoginUser")
     * from a staff login ("getLoginStaff").
     */
    interface onFinishedListener {
        void onSuccessGetLoginUsers(List<Usuario> itemsLoginUsers);
        void onSuccessGetLoginStaff(List<LoginStaff> itemsLoginStaff);
        void onSuccessGetListCentersPremiun(List<InfoCenter> itemsListCenters);
        void onSuccessGetMenu(String TAG);
        void onSuccessProcessDataLoginUsers(String TAG);
        void onSuccessProcessDataLoginStaff(String TAG, LoginStaff itemStaff);
        void onSuccessNavigateToCreateAccount();
        void onSuccessNavigateToLogin();
        void onSuccessNavigateToMainController(String TAG);
        void onErrorGetMenu();
        void onError(String message);
        void onFinishActivity();
        void onSuccessNavigateToAdsView(Ads ads);
        void onNavigateToContainerTutorialLoginUser();
        void onNavigateToContainerTutorialLoginStaff();
    }

    void getLoginUsers(onFinishedListener listener);
    void getLoginStaff(onFinishedListener listener);
    void getListCenterPremiun(onFinishedListener listener);
    /**
     * Fetches the real ads; the result arrives through onSuccessNavigateToAdsView, and a failure
     * arrives through onError.
     */
    void getAds(onFinishedListener listener, String TAG);
    void getMenu(onFinishedListener listener, String TAG, LoginStaff itemStaff);
    void processDataLoginUsers(onFinishedListener listener, Usuario itemUsuario, String TAG);
    void processDataLoginStaff(onFinishedListener listener, LoginStaff itemStaff, String TAG);
    /**
     * Stores the picked centre, then opens either the login or the member tutorial, depending on
     * whether the first access has been recorded.
     */
    void processDataCenterPremiunSelected(onFinishedListener listener, InfoCenter infoCenter, String TAG);
    /** Keeps the Evo access the login found (DatosLoginEvo, MenuApp). */
    void setAccessEvo(boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo);
    /**
     * Each cancel drops the pending web requests by their tag, so they produce no callback.
     */
    void cancelWSGetMenu();
    void cancelGetListCenterPremiun();
    void cancelTaskGetNews();
    void cancelTaskGetAds();
}
