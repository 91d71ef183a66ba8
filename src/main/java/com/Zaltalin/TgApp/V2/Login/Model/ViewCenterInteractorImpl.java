/*
 * Holds one login flow at a time: each request overwrites the listener and TAG fields, and the
 * session steps report back through this object. beforeAds is a one-shot hand-off. It is armed by
 * processDataLoginUsers or getMenu and consumed by the first getAds the steps make, so the
 * presenter's own getAds call then fetches the real ads. Staff go through two calls:
 * processDataLoginStaff stores the session, and a later getMenu runs the menu step.
 */
package com.Zaltalin.TgApp.V2.Login.Model;

import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Login.Data.InfoCenter;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;
import com.Zaltalin.TgApp.V2.Screen.Model.ISplashScreenInteractor;
import com.Zaltalin.TgApp.V2.Screen.Model.SplashScreenInteractorImpl;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.WSRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * The centre/account picker's work: the accounts stored by the logins, the premium centre list, and for a picked
 * account its session, then the start's session steps (SplashScreenInteractorImpl: member info and news, or the staff
 * menu), which report back here. The presenter asks for the ads itself, so those steps hand on (beforeAds) where the
 * start would fetch them.
 */
public class ViewCenterInteractorImpl extends LoginSessionSteps implements IViewCenterInteractor, ListenerRequest {

    /**
     * The request tag; cancelGetListCenterPremiun cancels by it.
     */
    private final String getListCenterPremiun = "getListCenterPremiun";
    private onFinishedListener listener;
    /**
     * Read by toMain: "getLoginStaff" selects the staff tutorial, and any other value, including
     * the initial "", selects the member tutorial.
     */
    private String TAG = "";
    private Runnable beforeAds;
    private final SplashScreenInteractorImpl steps = new SplashScreenInteractorImpl() {
        @Override
        public void getAds(ISplashScreenInteractor.onFinishedListener listener, String TAG) {
            // Cleared before it runs, so a getAds that the runnable triggers reaches super and
            // really fetches. Example: processDataLoginUsers arms it, the steps call getAds, and
            // onSuccessProcessDataLoginUsers runs; the presenter's next getAds then finds null.
            Runnable next = beforeAds;
            beforeAds = null;
            if (next != null) next.run(); else super.getAds(listener, TAG);
        }
    };

    @Override
    public void getLoginUsers(onFinishedListener listener) {
        // Synchronous: the listener is called before this method returns, and it gets an empty
        // list when nothing is stored.
        listener.onSuccessGetLoginUsers(LoginPreferences.getAccounts("usuarios", Usuario[].class));
    }

    @Override
    public void getLoginStaff(onFinishedListener listener) {
        listener.onSuccessGetLoginStaff(LoginPreferences.getAccounts("staff", LoginStaff[].class));
    }

    @Override
    public void getListCenterPremiun(onFinishedListener listener) {
        this.listener = listener;
        // Posts an empty body; the reply arrives in onResponseJSONObject, and a failure arrives in
        // onError(String, String).
        new WSRequest(this).RequestPOSTJsonObject(ClassApplication.getContext().getString(R.string.url_get_centros_premiun),
                new JSONObject(), getListCenterPremiun);
    }

    @Override
    public void processDataLoginUsers(final onFinishedListener listener, Usuario itemUsuario, final String TAG) {
        this.listener = listener;
        this.TAG = TAG;
        // The account and TYPE_LOGIN_SELECT are written before steps.getInfo starts.
        LoginPreferences.saveUser(itemUsuario);
        beforeAds = () -> listener.onSuccessProcessDataLoginUsers(TAG);
        steps.getInfo(this);
    }

    @Override
    public void processDataLoginStaff(onFinishedListener listener, LoginStaff itemStaff, String TAG) {
        // Only stores and reports; the listener, TAG and beforeAds stay untouched here.
        LoginPreferences.saveStaff(itemStaff);
        listener.onSuccessProcessDataLoginStaff(TAG, itemStaff);
    }

    /** The staff menu of the session processDataLoginStaff stored. */
    @Override
    public void getMenu(final onFinishedListener listener, final String TAG, LoginStaff itemStaff) {
        this.listener = listener;
        this.TAG = TAG;
        beforeAds = () -> listener.onSuccessGetMenu(TAG);
        steps.getMenu(this);
    }

    @Override
    public void getAds(onFinishedListener listener, String TAG) {
        this.listener = listener;
        this.TAG = TAG;
        steps.getAds(this, TAG);
    }

    @Override
    public void processDataCenterPremiunSelected(onFinishedListener listener, InfoCenter infoCenter, String TAG) {
        LoginPreferences.saveCenter(infoCenter);
        // On the first access the tutorials come first, and they open the login.
        if (LoginPreferences.isFirstAccessDone()) {
            listener.onSuccessNavigateToLogin();
        } else {
            listener.onNavigateToContainerTutorialLoginUser();
        }
    }

    @Override
    public void setAccessEvo(boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo) {
        // The Evo data is written only when existeEvo is true; otherwise earlier DatosLoginEvo
        // values remain.
        steps.savedMenuApp(existeEvo, existeTg);
        if (existeEvo) LoginPreferences.saveEvo(auth, messageResult, tokenEvo);
    }

    @Override
    void toMain() {
        // Example: first access not recorded and TAG "getLoginStaff" leads to the staff tutorial;
        // with TAG "getLoginUser" it leads to the member tutorial.
        if (LoginPreferences.isFirstAccessDone()) {
            listener.onSuccessNavigateToMainController(TAG);
        } else if (TAG.equals("getLoginStaff")) {
            listener.onNavigateToContainerTutorialLoginStaff();
        } else {
            listener.onNavigateToContainerTutorialLoginUser();
        }
    }

    @Override
    public void cancelWSGetMenu() {
        steps.cancelWSGetMenu();
    }

    @Override
    public void cancelGetListCenterPremiun() {
        cancel(getListCenterPremiun);
    }

    /** Also the member's info, which the news follow. */
    @Override
    public void cancelTaskGetNews() {
        steps.cancelWSGetInfo();
        steps.cancelTaskGetNews();
    }

    @Override
    public void cancelTaskGetAds() {
        steps.cancelTaskGetAds();
    }

    //region Web service (premium centre list)

    @Override
    public void onResponseJSONObject(JSONObject response, String tag) {
        try {
            // The "d" value is itself a JSON string whose own "d" holds the centre array, so it is
            // decoded twice; any parse failure ends in the generic message.
            JSONObject d = new JSONObject(response.getString("d"));
            listener.onSuccessGetListCentersPremiun(Arrays.asList(new Gson().fromJson(d.getString("d"), InfoCenter[].class)));
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String tag) {
    }

    @Override
    public void onError(String response, String code) {
        // The response body and code are dropped; the presenter always gets the generic login
        // message.
        onError();
    }

    //endregion

    //region The start's session steps report here

    @Override
    public void onSuccessNavigateToAdsView(Ads ads) {
        listener.onSuccessNavigateToAdsView(ads);
    }

    @Override
    public void onError() {
        // The general failure message used both by the web service and by the steps.
        listener.onError(ClassApplication.getContext().getString(R.string.msg_exception1_login));
    }

    @Override
    public void onError(String message) {
        listener.onError(message);
    }

    @Override
    public void onErrorGetMenu() {
        listener.onErrorGetMenu();
    }

    //endregion
}
