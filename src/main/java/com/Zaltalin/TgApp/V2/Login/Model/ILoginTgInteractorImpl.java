/*
 * Model behind the login form, which posts JSON requests under a name tag and routes each answer
 * by that tag. Each login first stores the access TAG and the Evo and Tg flags in fields, because
 * the response handlers and the session steps read them later. A new login overwrites them, so one
 * instance follows one flow at a time. The Evo login and Evo password renewal answer an auth and
 * messageResult object. The other requests answer an object whose "d" string holds a Result code
 * and, on success, a nested "d" string with the accounts.
 */
package com.Zaltalin.TgApp.V2.Login.Model;

import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.IsEvoApp;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;
import com.Zaltalin.TgApp.V2.Screen.Model.SplashScreenInteractorImpl;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.WSRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login form's work: member, staff and Evo logins, the forgotten password. A login that answers one account stores
 * its session and runs the start's session steps on it (SplashScreenInteractorImpl: member info and news, staff menu or
 * Evo info, then the ads), which report back here as its listener; several accounts go to the account picker.
 */
public class ILoginTgInteractorImpl extends LoginSessionSteps implements ILoginTgInteractor, ListenerRequest {

    /**
     * Request names: each request is posted under one, and the matching cancel method passes the
     * same string; the two login names also serve as access TAG values.
     */
    private final String getLoginUser = "getLoginUser";
    private final String getLoginStaff = "getLoginStaff";
    private final String getForgetPassword = "getForgetPassword";
    private final String taskRenewPasswordEvo = "taskRenewPasswordEvo";
    private final String taskLoginEvo = "taskLoginEvo";
    private final String taskLoginEvoTg = "taskLoginEvoTg";

    /**
     * Gets this object as its listener, so its results come back through the overrides at the end.
     */
    private final SplashScreenInteractorImpl steps = new SplashScreenInteractorImpl();
    private onFinishedListener listener;
    /** The access being opened (the main screen's TIPO_ACCESO): getLoginUser, getLoginStaff, getLoginEvo or getLoginTGEvo. */
    private String TAG = "";
    private boolean existeEvo;
    private boolean existeTg;
    /**
     * Set by processLoginEvo and passed on as they are; member and staff logins leave them as the
     * last Evo login set them.
     */
    private String auth = "";
    private String messageResult = "";
    private String tokenEvo = "";

    @Override
    public void getLoginTgUser(onFinishedListener listener, String email, String password) {
        // A member login has Tg and no Evo; an Evo login starts the other way round, and
        // processLoginUsers may switch it.
        start(listener, getLoginUser, false, true);
        post(R.string.url_login_user, getLoginUser, "email", email, "password", password);
    }

    @Override
    public void getLoginStaff(onFinishedListener listener, String email, String password) {
        start(listener, getLoginStaff, false, false);
        post(R.string.url_login_staff, getLoginStaff, "email", email, "password", password);
    }

    @Override
    public void loginEvo(onFinishedListener listener, String email, String password) {
        start(listener, "getLoginEvo", true, false);
        post(R.string.url_login_evo, taskLoginEvo, "email", email, "password", password);
    }

    @Override
    public void getForgetPassword(onFinishedListener listener, String email) {
        this.listener = listener;
        // Evo builds renew the Evo password.
        if (IsEvoApp.isEvo()) {
            post(R.string.url_renew_password_evo, taskRenewPasswordEvo, "email", email);
        } else {
            post(R.string.url_forget_password, getForgetPassword, "email", email);
        }
    }

    private void start(onFinishedListener listener, String TAG, boolean existeEvo, boolean existeTg) {
        this.listener = listener;
        this.TAG = TAG;
        this.existeEvo = existeEvo;
        this.existeTg = existeTg;
    }

    /**
     * keyValues alternates keys and values: ("email", e, "password", p) becomes
     * {"email":e,"password":p}. Any exception while building or sending the request reports
     * onError() with no text.
     */
    private void post(int url, String tag, String... keyValues) {
        try {
            JSONObject params = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
            new WSRequest(this).RequestPOSTJsonObject(ClassApplication.getContext().getString(url), params, tag);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    private void processLoginEvo(JSONObject response) throws JSONException {
        auth = response.getString("auth");
        messageResult = response.getString("messageResult");
        // auth is compared as text, so only the string "true" counts; anything else reports
        // messageResult to the listener.
        if (!auth.equals("true")) {
            listener.onError(messageResult);
            return;
        }
        tokenEvo = response.getString("token");
        LoginPreferences.saveEvo(auth, messageResult, tokenEvo);
        // Evo+Tg: the Tg member accounts of the same person.
        post(R.string.url_login_evo_tg, taskLoginEvoTg, "Id", tokenEvo);
    }

    private void processLoginUsers(JSONArray accounts) throws JSONException {
        LoginPreferences.addAccounts("usuarios", "accessToken", accounts);
        Usuario[] users = new Gson().fromJson(accounts.toString(), Usuario[].class);
        // Only after an Evo login: Tg exists if the lookup returned any account, so none gives
        // getLoginEvo and two give getLoginTGEvo.
        if (existeEvo) {
            existeTg = users.length > 0;
            TAG = existeTg ? "getLoginTGEvo" : "getLoginEvo";
        }
        steps.savedMenuApp(existeEvo, existeTg);
        // Without Tg only the Evo info is loaded. A member login always has existeTg true, so with
        // zero accounts it reaches the picker branch with an empty list.
        if (!existeTg) {
            steps.getInfoEvo(this, TAG);
        } else if (users.length == 1) {
            LoginPreferences.saveUser(users[0]);
            // As the start's getLoginTGEvo route: the Evo info first, which goes on to the member's info.
            if (existeEvo) steps.getInfoEvo(this, TAG); else steps.getInfo(this);
        } else {
            listener.onSuccessGetLoginTgUser(TAG, existeEvo, existeTg, auth, messageResult, tokenEvo);
        }
    }

    private void processLoginStaff(JSONArray accounts) throws JSONException {
        LoginPreferences.addAccounts("staff", "token", accounts);
        LoginStaff[] staff = new Gson().fromJson(accounts.toString(), LoginStaff[].class);
        // Any count other than one, zero included, goes to the staff picker.
        if (staff.length == 1) {
            LoginPreferences.saveStaff(staff[0]);
            steps.getMenu(this);
        } else {
            listener.onSuccessGetLoginTgStaff(TAG);
        }
    }

    @Override
    void toMain() {
        // Evo accesses (getLoginEvo, getLoginTGEvo) are not getLoginStaff, so they take the member
        // tutorials.
        if (LoginPreferences.isFirstAccessDone()) {
            listener.onNavigateToMainActivity(TAG, existeEvo, existeTg, auth, messageResult, tokenEvo);
        } else if (TAG.equals(getLoginStaff)) {
            listener.onNavigateToContainerTutorialLoginStaff(TAG);
        } else {
            listener.onNavigateToContainerTutorialLoginUser(TAG);
        }
    }

    @Override
    public void cancelWSGetLoginUser() {
        // Also stops the member info and news steps a single-account login may have started.
        cancel(getLoginUser);
        steps.cancelWSGetInfo();
        steps.cancelTaskGetNews();
    }

    @Override
    public void cancelWSGetLoginStaff() {
        cancel(getLoginStaff);
    }

    @Override
    public void cancelWSGetForgetPassword() {
        cancel(getForgetPassword);
    }

    @Override
    public void cancelTaskRenewPasswordEvo() {
        cancel(taskRenewPasswordEvo);
    }

    @Override
    public void cancelTaskLoginEvo() {
        cancel(taskLoginEvo);
        steps.cancelTaskGetInfoEvo();
    }

    @Override
    public void cancelWSGetMenu() {
        steps.cancelWSGetMenu();
    }

    @Override
    public void cancelTaskLoginEvoTg() {
        cancel(taskLoginEvoTg);
    }

    @Override
    public void cancelTaskGetAds() {
        steps.cancelTaskGetAds();
    }

    //region Web services

    @Override
    public void onResponseJSONObject(JSONObject response, String tag) {
        // Any missing key or bad JSON in the answer lands in the catch and reports onError()
        // without text.
        try {
            if (tag.equals(taskLoginEvo)) {
                processLoginEvo(response);
            } else if (tag.equals(taskRenewPasswordEvo)) {
                if (response.getString("auth").equals("true")) {
                    listener.onSuccessForgetPassword(response.getString("messageResult"));
                } else {
                    listener.onErrorForgetPassword();
                }
            } else {
                // "d" holds a JSON string, so it is parsed again; the accounts sit one level
                // deeper still, as a string under the inner "d".
                JSONObject d = new JSONObject(response.getString("d"));
                String result = d.getString("Result");
                // Checked before the login codes, so for this request only "0" succeeds and every
                // other code, "2" included, is an error.
                if (tag.equals(getForgetPassword)) {
                    if (result.equals("0")) listener.onSuccessForgetPassword(); else listener.onErrorForgetPassword();
                } else if (result.equals("2")) {
                    // No account with that email.
                    listener.onErrorDownUser();
                } else if (!result.equals("0")) {
                    // Any code but "0" and "2", such as "1", counts as a wrong password.
                    listener.onErrorLoginUser();
                } else if (tag.equals(getLoginStaff)) {
                    // Only the staff tag goes here; getLoginUser and the Evo login's Tg lookup
                    // (taskLoginEvoTg) both reach processLoginUsers.
                    processLoginStaff(new JSONArray(d.getString("d")));
                } else {
                    processLoginUsers(new JSONArray(d.getString("d")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String tag) {
    }

    @Override
    public void onError(String response, String code) {
        listener.onError();
    }

    //endregion

    //region The start's session steps report here

    @Override
    public void onSuccessNavigateToAdsView(Ads ads) {
        // Adds the TAG of the login in progress, which the session steps do not pass.
        listener.onSuccessNavigateToAdsView(ads, TAG);
    }

    @Override
    public void onError() {
        listener.onError();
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
