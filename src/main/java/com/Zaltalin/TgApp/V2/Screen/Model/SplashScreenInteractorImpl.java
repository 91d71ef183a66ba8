/*
 * Runs the start-up data loading for the splash screen. It reads stored tokens to pick a login
 * route, sends the matching web-service request, stores the parsed reply in SharedPreferences, and
 * then asks the ads module for an advertisement before reporting back. Every reply arrives in
 * onResponseJSONObject and is routed by the tag string given when the request was queued, so the
 * tag fields and that dispatcher have to stay in step. The member chain is getInfo,
 * processDataGetInfo, then getNews on premium builds or getAds directly. The staff chain is
 * getMenu, processDataGetMenu, savePrefsStaffPermissionLoyalty, processLoginStaff, getAds, and the
 * Evo chain is getInfoEvo and processInfoEvo, which may continue into getInfo. checkLogin has to
 * run first, because the TAGLogin it sets decides which success callback the ads results fire.
 */
package com.Zaltalin.TgApp.V2.Screen.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.Custom.InicioSesion.Textos;
import com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias.Contacta_WebService;
import com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias.ItemsNoticias_WebService;
import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Ads.Model.AdsModuleImpl;
import com.Zaltalin.TgApp.V2.Ads.Model.AdsPreferences;
import com.Zaltalin.TgApp.V2.Ads.Model.IAdsModule;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.GeneralPreferences;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.IsPremiunApp;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.LanguajeFunctions;
import com.Zaltalin.TgApp.V2.Common.Model.InfoMenuPreferences;
import com.Zaltalin.TgApp.V2.Login.Model.PreferencesNewsCustom;
import com.Zaltalin.TgApp.V2.Staff.common.data.StaffLoginPreferences;
import com.Zaltalin.TgApp.V2.Staff.common.data.StaffMenuPreferences;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.WSRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as three things at once: the interactor behind ISplashScreenInteractor, the ListenerRequest
 * callback for every WSRequest it creates, and the callback for the AdsModuleImpl it creates.
 * Per-flow state lives in instance fields (TAGLogin, listener, the parsed lists), so two flows
 * started on the same instance share that state.
 */
public class SplashScreenInteractorImpl implements ISplashScreenInteractor, ListenerRequest, IAdsModule.onFinishedListenerAds {

    /**
     * Listener from the most recent getInfo, getMenu or getInfoEvo call. Web-service errors, news
     * errors and the chained steps all report to it, so one of those calls has to set it before
     * any reply or error arrives.
     */
    private ISplashScreenInteractor.onFinishedListener listener;
    /**
     * Listener captured by getAds; the ads callbacks report through this field rather than
     * listener. Every getAds call made inside this class passes the listener field, so both hold
     * the same object on those paths.
     */
    private ISplashScreenInteractor.onFinishedListener listenetAds;
    /**
     * Created anew on each getAds call and null until the first one; cancelTaskGetAds checks for
     * null before cancelling.
     */
    private AdsModuleImpl adsModule;

    /**
     * Route chosen by checkLogin. onErrorAds compares it with getLoginUser and getLoginStaff to
     * pick the success callback, and getTAGLogin hands it to the navigation call in
     * processInfoEvo.
     */
    private String TAGLogin ="";
    /**
     * Snapshots of the stored tokens and the first-access flag, refreshed on every checkLogin call
     * and read only there.
     */
    private String tokenUser = "";
    private String tokenStaff = "";
    private boolean firtsAccess = false;
    private String tokenCustom = "";
    private String tokenEvo = "";

    /**
     * Route names that checkLogin assigns to TAGLogin; onErrorAds compares TAGLogin against these
     * same fields, so renaming a value changes both places at once.
     */
    private String getLoginUser = "getLoginUser";
    private String getLoginStaff = "getLoginStaff";

    // Variables utilizadas para la petición getInfo.
    private String getInfo = "getInfo";

    // Variables utilizadas para la petición getMenu.
    private String getMenu = "getMenu";

    // Variables utilizadas para la petición getInfo Entreno Evo.
    private String urlGetInfoEvo = "";
    /**
     * Request tags for the Evo info and news calls: each is passed to RequestPOSTJsonObject,
     * matched in onResponseJSONObject and used by the matching cancel method.
     */
    private String taskGetInfoEvo = "taskGetInfoEvo";

    /**
     * Filled in by getNews; deleteCacheGetNews derives the cache key from whatever this field
     * holds at the time.
     */
    private String urlGetNews = "";
    private String taskGetNews = "taskGetNews";

    //Listas
    private ArrayList<ItemsNoticias_WebService> listItemsNews;
    /**
     * Parsed results of the last news reply. Texts and contacts are also written to preferences as
     * they are parsed, while the news list is read back through getItemsNewsArray.
     */
    private ArrayList<Object> listDataTexts;
    private ArrayList<Contacta_WebService> listItemsContact;
    /**
     * Raw auth value from the last Evo info reply; only the exact text true causes the Evo login
     * data to be stored.
     */
    private String auth = "";

    @Override
    public void deleteCacheApp() {
        try {
            // Clears the whole response cache of the shared Volley request queue, so no earlier
            // cached reply is reused; any failure is only logged.
            ClassApplication.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkLogin(onFinishedListener listener) {

        // Every credential is read fresh from preferences on each call, so a login or logout
        // written elsewhere is picked up.
        tokenUser = getTokenUser();
        tokenStaff = getTokenStaff();
        firtsAccess = getFirtsAccess();
        tokenCustom = getTokenCustom();
        tokenEvo = getTokenEvo();

        // Conditions are checked in order and the first match wins. For example, a stored member
        // token together with a staff token still yields getLoginUser, and no member, staff or
        // custom token with the first-access flag still false yields firtsAccess.
        if (!tokenUser.equals("")) {
            TAGLogin = getLoginUser;
        } else if (!tokenStaff.equals("")) {
            TAGLogin = getLoginStaff;
        } else if (!tokenCustom.equals("")) {
            TAGLogin = "getLoginCustom";
        } else if (!firtsAccess) {
            TAGLogin = "firtsAccess";
        }else if (!tokenEvo.isEmpty() && !tokenUser.isEmpty()) {
            TAGLogin = "getLoginTGEvo";
        }else if (!tokenEvo.isEmpty() && tokenUser.isEmpty()) {
            TAGLogin = "getLoginEvo";
        }else if (!tokenUser.isEmpty() && tokenEvo.isEmpty()) {
            TAGLogin = "getLoginTg";
        } else {
            TAGLogin = "";
        }

        // The route, or an empty string when no branch matched, is delivered synchronously before
        // this method returns.
        listener.onSuccessCheckLogin(TAGLogin);
    }

    @Override
    public String getTokenUser() {
        // Member access token from the PreferenciaLogin file, the same file and key that
        // getAccessTokenUserLogin reads. It returns an empty string when absent, which checkLogin
        // treats as no member login.
        SharedPreferences prefsLogin = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        return prefsLogin.getString("accessToken", "");
    }

    @Override
    public String getTokenStaff() {
        // Staff token from LOGIN_STAFF. getMenu reads the token and centre id from this same file,
        // and deletePreferencesGetLoginStaff clears it.
        SharedPreferences prefsLoginStaff = ClassApplication.getContext().getSharedPreferences("LOGIN_STAFF", Context.MODE_PRIVATE);
        return prefsLoginStaff.getString("TOKEN", "");
    }

    @Override
    public boolean getFirtsAccess() {
        SharedPreferences prefsFirtsAccess = ClassApplication.getContext().getSharedPreferences("FIRTS_ACCESS", Context.MODE_PRIVATE);
        // Defaults to false when the flag was never stored, so a fresh install takes the
        // firtsAccess route in checkLogin unless a token already exists.
        return prefsFirtsAccess.getBoolean("FIRTS_ACCESS", false);
    }

    @Override
    public String getTokenCustom() {
        SharedPreferences prefsTokenCustom = ClassApplication.getContext().getSharedPreferences("Token_UsuarioTgCustom", Context.MODE_PRIVATE);
        // Returns an empty string when no custom-login token was stored.
        return prefsTokenCustom.getString("tokenUsuarioTgCustom", "");
    }

    @Override
    public void getInfo(onFinishedListener listener) {
        try {
            // Stored before the request because the reply is handled later in processDataGetInfo,
            // which reports to this field.
            this.listener = listener;
            // Obtenemos la url del WebService desde el archivo Strings
            String url = ClassApplication.getContext().getString(R.string.url_getinfo_screen);
            // Creación objeto JSON
            JSONObject params = new JSONObject();
            // Token and centre id come from the member login file; a missing centre id is sent as
            // 0 and a missing token as an empty string.
            params.put("accessToken", getAccessTokenUserLogin());
            params.put("idCentro", getIdCenterUserLogin());

            // WSRequest calls back this object, and the getInfo tag routes the reply to
            // processDataGetInfo through onResponseJSONObject.
            WSRequest wsGetInfo = new WSRequest(this);
            wsGetInfo.RequestPOSTJsonObject(url, params, getInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            // A failure while building or queuing the request is reported with onError, and no
            // reply follows.
            listener.onError();
        } catch (Exception e1) {
            e1.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void processDataGetInfo(JSONObject response) {
        try {
            // The reply is wrapped twice. The top-level d is JSON text holding Result and an inner
            // d, and that inner d is again JSON text holding the payload, so each level is parsed
            // with new JSONObject.
            String d = response.getString("d");
            // A d holding the text null takes the error branch below. A missing d throws instead
            // and ends in the catch, which has the same effect.
            if(!d.equals("null")){
                JSONObject jsonObjectD = new JSONObject(d);
                String result = jsonObjectD.getString("Result");
                String valD = jsonObjectD.getString("d");
                JSONObject jsonObject = new JSONObject(valD);

                // Only Result 0 counts as success; any other value wipes stored preferences
                // through GeneralPreferences and reports onErrorGeneralGetInfo.
                if (result.equals("0")) {
                    // socio arrives as nested JSON text, so it is read with getString and parsed
                    // again rather than read with getJSONObject.
                    String socio = jsonObject.getString("socio");
                    JSONObject jsonObjSocio = new JSONObject(socio);

                    //Almacenar informacion LOPD de la app.
                    saveInfoLOPD(jsonObject.getString("lopd"));

                    // Each save below reads its fields with getString, getBoolean, getInt or
                    // getDouble, which throw on a missing key. One missing field stops the
                    // remaining saves and lands in the outer catch, which clears preferences and
                    // reports the general error.
                    saveInfoMenu(jsonObject.getString("integracionDieta"),jsonObject.getString("chat"),
                            jsonObject.getString("premios"), jsonObjSocio.getString("tipoReserva"),
                            jsonObjSocio.getString("URLReserva"),
                            jsonObject.getString("lopdDieta"),
                            jsonObjSocio.getBoolean("isQrActive"),
                            jsonObjSocio.getString("tipoReservaSecundaria"),
                            jsonObjSocio.getString("URLReservaSecundaria"));

                    //Almacenar el acceso claro TgBand.
                    saveAccessTgBand(jsonObject.getString("tgBand"),jsonObject.getString("nombreTgband"));

                    //Almacenar Info oficina virtual.
                    saveVirtualOfficeInformation(jsonObject.getString("urlOficinaProvis"),jsonObject.getString("oficinaVirtualProvis"));

                    saveUnitKgInfo(jsonObject.getString("unidadKg"));

                    //Almacenar las Unidas de entrenamiento.
                    saveUnitInfo(jsonObject.getString("unidadKg"),jsonObject.getString("unidadM"),jsonObject.getString("unidadKh"));

                    //Almacenar que tiene entrenamiento tactil
                    saveTactileTrainingUser(jsonObject.getBoolean("tactilEntrenoSocio"));

                    //Almacenar InformacionUsuario
                    saveUserInformation(jsonObjSocio.getString("nombre"), jsonObjSocio.getString("apellidos"),
                            jsonObjSocio.getString("sexo"), jsonObjSocio.getString("altura"),
                            jsonObjSocio.getString("facebook"), jsonObjSocio.getString("idioma"),
                            jsonObjSocio.getString("publicarFB"), jsonObjSocio.getString("URLReserva"),
                            jsonObjSocio.getString("tipoReserva"));
                    // Member id and language come from socio, and isActivateMenuOnlyLoyalty has to
                    // be a JSON boolean there, or getBoolean throws.
                    updatePrefsLoginUser(jsonObjSocio.getString("id"), jsonObjSocio.getString("idioma"),jsonObjSocio.getBoolean("isActivateMenuOnlyLoyalty"));

                    // infoEntreno is read with getJSONObject, unlike socio, so the payload has to
                    // carry it as an object rather than as text.
                    JSONObject jsonObjInfoEntreno = jsonObject.getJSONObject("infoEntreno");

                    //Almacenar InformacionEntreno
                    saveTrainingInformation(jsonObjInfoEntreno.getDouble("caloriasConsumidas"),jsonObjInfoEntreno.getInt("frecuencia"),
                            jsonObjInfoEntreno.getDouble("peso"), jsonObjInfoEntreno.getInt("pCalorias"),
                            jsonObjInfoEntreno.getInt("pDias"), jsonObjInfoEntreno.getInt("caloriasConsumidas"),
                            jsonObjInfoEntreno.getInt("tmbDiaria"), jsonObjInfoEntreno.getInt("caloriasActuales"),
                            jsonObjInfoEntreno.getInt("caloriasEntrenamientoSemanal"), jsonObjInfoEntreno.getInt("tmbSemanal"),
                            jsonObjInfoEntreno.getInt("caloriasActualesSemanal"), jsonObjInfoEntreno.getString("fechaComienzo"),
                            jsonObjInfoEntreno.getString("fechaFin"), jsonObjInfoEntreno.getString("objetivo"),
                            jsonObjInfoEntreno.getString("imagenObjetivoURL"), jsonObjInfoEntreno.getInt("idObjetivo"));

                    // Loyalty permissions are optional at this point: a missing or malformed value
                    // is logged and the flow continues.
                    try {
                        savePrefsUserPermissionLoyalty(jsonObject.getString("loyaltyPermission"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A survey holding the text null clears the survey flag; any other text is
                    // stored as the survey itself.
                    String survey = jsonObject.getString("encuesta");
                    if(!survey.equals("null") ) {
                        saveSurvey(true, survey);
                    } else {
                        saveSurvey(false, "");
                    }

                    // Premium builds fetch the centre news first, and that chain reaches getAds
                    // after sorting the items; other builds go straight to ads with the route from
                    // checkLogin.
                    if (IsPremiunApp.isPremiun()) {
                        getNews(getIdCenterUserLogin());
                    } else {
                        getAds(listener, TAGLogin);
                    }
                } else {
                    GeneralPreferences.removeAllPreferences();
                    listener.onErrorGeneralGetInfo();
                }
            }else {
                GeneralPreferences.removeAllPreferences();
                listener.onErrorGeneralGetInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or storage exception is handled like a server error: preferences are
            // cleared and onErrorGeneralGetInfo is sent.
            GeneralPreferences.removeAllPreferences();
            listener.onErrorGeneralGetInfo();
        }
    }

    @Override
    public void getMenu(onFinishedListener listener) {
        try {
            // Saved for processDataGetMenu and for the staff chain that ends in getAds.
            this.listener = listener;
            // Obtenemos la url del WebService desde el archivo Strings
            String url = ClassApplication.getContext().getString(R.string.url_get_menu);
            // Token and centre id come from the staff login file; an absent centre id is sent as 0
            // and an absent token as an empty string.
            SharedPreferences prefsLoginStaff = ClassApplication.getContext().getSharedPreferences("LOGIN_STAFF", Context.MODE_PRIVATE);
            String token = prefsLoginStaff.getString("TOKEN", "");
            int idCentro = prefsLoginStaff.getInt("ID_CENTRO", 0);

            // Creacion objeto JSON
            JSONObject params = new JSONObject();
            // The staff service takes capitalised keys, unlike the lower-case accessToken and
            // idCentro sent by getInfo.
            params.put("Token", token);
            params.put("IdCentro", idCentro);

            WSRequest wsGetMenu = new WSRequest(this);
            wsGetMenu.RequestPOSTJsonObject(url, params, getMenu);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError();
        } catch (Exception e1) {
            e1.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void processDataGetMenu(JSONObject response) {

        try {
            // Unlike processDataGetInfo, there is no check for a d holding the text null. d is
            // parsed to read Result, and on success its inner d is parsed again for the Menu and
            // PermissionLoyalty arrays.
            String valD = response.getString("d");
            JSONObject jsonObject = new JSONObject(valD);

            if (jsonObject.getString("Result").equals("0")) {
                String d = jsonObject.getString("d");
                JSONObject jsonObj = new JSONObject(d);

                //Almacenamos idioma usuario
                try {
                    // Language and menu are each saved from the first Menu entry in their own try,
                    // so a failure in either is only logged and the flow goes on.
                    JSONObject jsonObjIdioma = (JSONObject) jsonObj.getJSONArray("Menu").get(0);
                    int idioma = jsonObjIdioma.getInt("IdIdioma");
                    StaffLoginPreferences.setIdIdoma(idioma);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Guardar datos menu y permisos
                try {
                    JSONObject jsonMenu = (JSONObject) jsonObj.getJSONArray("Menu").get(0);
                    StaffMenuPreferences.saveFromJSON(jsonMenu);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Permisos loyalti
                try {
                    // Unlike the two blocks above, a failure here calls onError. Success continues
                    // through savePrefsStaffPermissionLoyalty into processLoginStaff and getAds.
                    JSONObject jsonObjPermissionLoyalti = (JSONObject) jsonObj.getJSONArray("PermissionLoyalty").get(0);
                    savePrefsStaffPermissionLoyalty(jsonObjPermissionLoyalti);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError();
                }

            } else {
                // A Result other than 0 clears stored preferences and reports the general error,
                // the same handling processDataGetInfo uses.
                GeneralPreferences.removeAllPreferences();
                listener.onErrorGeneralGetInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            GeneralPreferences.removeAllPreferences();
            listener.onErrorGeneralGetInfo();
        }

    }

    @Override
    public void saveInfoLOPD(String LOPD) {
        // Almacenar informacion LOPD de la app.
        SharedPreferences prefsInfoLopd = ClassApplication.getContext().getSharedPreferences("InfoLopd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorInfoLopd = prefsInfoLopd.edit();
        editorInfoLopd.putString("lopd", LOPD);
        // commit writes synchronously, so the value is on disk before the next save in
        // processDataGetInfo runs.
        editorInfoLopd.commit();
    }

    @Override
    public void saveInfoMenu(String permissionIntegrationDiet, String permissionChat,  String permissionAwards,
                             String reservationType, String reservationURL, String lopdDiet, boolean isQrActive,
                             String secundaryReservationsType, String secundaryReservationURL) {
        // save takes no URLs, so both reservation URLs are stored through the two setters that
        // follow.
        InfoMenuPreferences.save(permissionIntegrationDiet, permissionChat, permissionAwards,
                reservationType, lopdDiet, isQrActive, secundaryReservationsType);
        InfoMenuPreferences.setReservation(reservationType, reservationURL);
        InfoMenuPreferences.setSecundaryReservation(secundaryReservationsType, secundaryReservationURL);
    }

    @Override
    public void saveAccessTgBand(String permissionTgBand, String nameTgBand) {
        // Almacenar el acceso claro TgBand.
        SharedPreferences prefsAccessTgBand = ClassApplication.getContext().getSharedPreferences("InfoAccesoTgBand", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAccessTgBand = prefsAccessTgBand.edit();
        // Both values are stored exactly as the server sent them, without parsing.
        editorAccessTgBand.putString("TgBand", permissionTgBand);
        editorAccessTgBand.putString("NombreTgband", nameTgBand);
        editorAccessTgBand.commit();
    }

    @Override
    public void saveVirtualOfficeInformation(String urlOfficeProvis, String officeVirtulProvis) {
        //Almacenar info oficina Virtual
        SharedPreferences prefsVirtualOfficeProvis = ClassApplication.getContext().getSharedPreferences("InfoOficinaVirtual", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorVirtualOfficeProvis = prefsVirtualOfficeProvis.edit();
        editorVirtualOfficeProvis.putString("URLOficinaVirtual", urlOfficeProvis);
        editorVirtualOfficeProvis.putString("OficinaVirtualProvis", officeVirtulProvis);
        editorVirtualOfficeProvis.commit();
    }

    @Override
    public void saveUnitKgInfo(String unitKg) {
        //Almacenar info unitKg
        SharedPreferences prefsUunitKg = ClassApplication.getContext().getSharedPreferences("InfoUnidadKg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorUunitKg = prefsUunitKg.edit();
        // Stores unidadKg in its own file. saveUnitInfo, called right after in processDataGetInfo,
        // stores the same value again in InfoUnidades under UnidadKg.
        editorUunitKg.putString("unidadKg", unitKg);
        editorUunitKg.commit();
    }

    @Override
    public void saveUnitInfo(String unitKg, String unitM, String unitKh) {
        // Almacenar Unidades.
        SharedPreferences prefsUnits = ClassApplication.getContext().getSharedPreferences("InfoUnidades", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorUnits = prefsUnits.edit();
        // All three units share one editor and one commit, so they are written together.
        editorUnits.putString("UnidadM", unitM);
        editorUnits.putString("UnidadKh", unitKh);
        editorUnits.putString("UnidadKg", unitKg);
        editorUnits.commit();
    }

    @Override
    public void saveTactileTrainingUser(boolean tactileTrainingUser) {
        //Almacenar si tiene entrenamiento tactil
        SharedPreferences prefsTactileTrainingUser = ClassApplication.getContext().getSharedPreferences("TactilEntrenoSocio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorTactileTrainingUser = prefsTactileTrainingUser.edit();
        editorTactileTrainingUser.putBoolean("tactilEntrenoSocio", tactileTrainingUser);
        editorTactileTrainingUser.commit();
    }

    @Override
    public void saveUserInformation(String name, String lastName, String sex, String health, String facebook, String language, String publicFB, String urlReservations, String reservationsType) {
        //Almacenar InformacionUsuario
        SharedPreferences prefsUserInformation = ClassApplication.getContext().getSharedPreferences("InfoUsuario", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorUserInformation = prefsUserInformation.edit();
        editorUserInformation.putString("nombre",name);
        editorUserInformation.putString("apellidos",lastName);
        editorUserInformation.putString("sexo",sex);
        editorUserInformation.putString("altura",health);
        editorUserInformation.putString("facebook",facebook);
        editorUserInformation.putString("idioma",language);
        editorUserInformation.putString("publicarFB",publicFB);
        editorUserInformation.commit();
        // The reservation is written to InfoMenuPreferences again here. processDataGetInfo passes
        // the same socio tipoReserva and URLReserva values that saveInfoMenu already stored.
        InfoMenuPreferences.setReservation(reservationsType, urlReservations);
    }

    @Override
    public void saveTrainingInformation(double caloriesConsumed, int frecuency, Double weigth, int pCalories, int pDays, int trainingCalories, int tmbDaily, int currentCalories, int caloriesWeeklyTraining, int tmbWeekly, int weeklyCalories, String startDate, String endDate, String objetive, String imgUrlObjective, int idObjetive) {
        //Almacenar InformacionEntreno
        SharedPreferences prefsTrainingInformation = ClassApplication.getContext().getSharedPreferences("InfoEntreno", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorTrainingInformation = prefsTrainingInformation.edit();
        // caloriasConsumidas and peso are stored as text through String.valueOf, while the other
        // numbers are stored as ints. For example, a weight of 72 read with getDouble is stored as
        // "72.0", so readers of those two keys have to use getString.
        editorTrainingInformation.putString("caloriasConsumidas",String.valueOf(caloriesConsumed));
        editorTrainingInformation.putInt("frecuencia", frecuency);
        editorTrainingInformation.putString("peso", String.valueOf(weigth));
        editorTrainingInformation.putInt("pCalorias", pCalories);
        editorTrainingInformation.putInt("pDias", pDays);
        editorTrainingInformation.putInt("caloriasEntrenamiento", trainingCalories);
        editorTrainingInformation.putInt("tmbDiaria", tmbDaily);
        editorTrainingInformation.putInt("caloriasActuales", currentCalories);
        editorTrainingInformation.putInt("caloriasEntrenamientoSemanal", caloriesWeeklyTraining);
        editorTrainingInformation.putInt("tmbSemanal", tmbWeekly);
        editorTrainingInformation.putInt("caloriasActualesSemanal",weeklyCalories);
        editorTrainingInformation.putString("fechaComienzo", startDate);
        editorTrainingInformation.putString("fechaFin", endDate);
        editorTrainingInformation.putString("objetivo", objetive);
        editorTrainingInformation.putString("imagenObjetivoURL", imgUrlObjective);
        editorTrainingInformation.putInt("idObjetivo", idObjetive);
        editorTrainingInformation.commit();
    }

    @Override
    public void updatePrefsLoginUser(String idMembers, String languaje, boolean isActivateMenuOnlyLoyalty){
        // Actualizar ID.
        SharedPreferences prefsLogin = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorLogin = prefsLogin.edit();
        // Edits the existing PreferenciaLogin file, so accessToken and idCentro already stored
        // there are kept alongside the new keys.
        editorLogin.putString("idSocio", idMembers);
        editorLogin.putString("idioma", languaje);
        editorLogin.putBoolean("isActivateMenuOnlyLoyalty",isActivateMenuOnlyLoyalty);
        editorLogin.commit();
    }

    @Override
    public void savePrefsUserPermissionLoyalty(String permissionLoyalty) {
        try {
            // The permission arrives as JSON text and is parsed here. Every key is read with
            // getInt before commit, so a missing key throws before anything is written, and the
            // file keeps its previous values.
            JSONObject response = new JSONObject(permissionLoyalty);

            //Almacenar PREFS_USER_PERMISSION_LOYALTY
            SharedPreferences prefsUserPermissionLoyalty = ClassApplication.getContext().getSharedPreferences("PREFS_USER_PERMISSION_LOYALTY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorUserPermissionLoyalty = prefsUserPermissionLoyalty.edit();
            editorUserPermissionLoyalty.putInt("agreedCommunityTerms", response.getInt("agreedCommunityTerms"));
            editorUserPermissionLoyalty.putInt("agreedGamificationTerms", response.getInt("agreedGamificationTerms"));
            editorUserPermissionLoyalty.putInt("loyaltyActive", response.getInt("loyaltyActive"));
            editorUserPermissionLoyalty.putInt("gamificationActive", response.getInt("gamificationActive"));
            editorUserPermissionLoyalty.putInt("experienceSurveyType", response.getInt("experienceSurveyType"));
            editorUserPermissionLoyalty.putInt("experienceSurveyShow", response.getInt("experienceSurveyShow"));
            editorUserPermissionLoyalty.putInt("communityActive", response.getInt("communityActive"));
            editorUserPermissionLoyalty.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void savePrefsStaffPermissionLoyalty(JSONObject jsonObjPermissionLoyalti) {

        try {
            // Stores five flags, without the two experienceSurvey keys that the member version
            // stores.
            SharedPreferences prefsStaffPermissionLoyalty = ClassApplication.getContext().getSharedPreferences("PREFS_STAFF_PERMISSION_LOYALTY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorStaffPermissionLoyalty = prefsStaffPermissionLoyalty.edit();
            editorStaffPermissionLoyalty.putInt("agreedCommunityTerms", jsonObjPermissionLoyalti.getInt("agreedCommunityTerms"));
            editorStaffPermissionLoyalty.putInt("agreedGamificationTerms", jsonObjPermissionLoyalti.getInt("agreedGamificationTerms"));
            editorStaffPermissionLoyalty.putInt("loyaltyActive", jsonObjPermissionLoyalti.getInt("loyaltyActive"));
            editorStaffPermissionLoyalty.putInt("gamificationActive", jsonObjPermissionLoyalti.getInt("gamificationActive"));
            editorStaffPermissionLoyalty.putInt("communityActive", jsonObjPermissionLoyalti.getInt("communityActive"));
            editorStaffPermissionLoyalty.commit();

            // Runs only after every permission key has been read and committed. A missing key
            // skips both the commit and the move to ads, and reports an error.
            processLoginStaff(jsonObjPermissionLoyalti);

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void processLoginStaff(JSONObject jsonObjPermissionLoyalti){
        // Moves the staff flow on to getAds, passing the route chosen by checkLogin as the ads
        // tag.
        getAds(listener,TAGLogin);
    }

    @Override
    public void deleteCacheGetMenu() {
        try {
            // Removes only the cached menu reply, keyed by WSRequest.cacheKey of the menu URL, so
            // the next getMenu is not answered from that cache entry.
            ClassApplication.getInstance().getRequestQueue().getCache().remove(WSRequest.cacheKey(ClassApplication.getContext().getString(R.string.url_get_menu)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deletePreferencesGetLoginStaff() {
        try {
            SharedPreferences prefsLoginStaff = ClassApplication.getContext().getSharedPreferences("LOGIN_STAFF", Context.MODE_PRIVATE);
            // Clears every key in LOGIN_STAFF. getTokenStaff then returns an empty string, so
            // checkLogin no longer picks the staff route.
            prefsLoginStaff.edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveSurvey(boolean isSurvey, String survey) {
        SharedPreferences prefsSurvey = ClassApplication.getContext().getSharedPreferences("Encuesta", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorSurvey = prefsSurvey.edit();
        // Flag and text are committed together, so a reader sees TieneEncuesta false together with
        // an empty survey.
        editorSurvey.putBoolean("TieneEncuesta", isSurvey);
        editorSurvey.putString("Encuesta", survey);
        editorSurvey.commit();
    }

    @Override
    public void cancelWSGetInfo() {
        try {
            // Cancels by the getInfo string, the same tag that routes member info replies in
            // onResponseJSONObject.
            ClassApplication.getInstance().getRequestQueue().cancelAll(getInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelWSGetMenu() {
        try {
            // Cancels by the getMenu string, the tag that routes staff menu replies.
            ClassApplication.getInstance().getRequestQueue().cancelAll(getMenu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void savedMenuApp(boolean existeEvo, boolean existeTg) {
        SharedPreferences prefesMenu = ClassApplication.getContext().getSharedPreferences("MenuApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorMenu = prefesMenu.edit();
        // Read back by existeEvo and existeTg, which default to false when these keys were never
        // written.
        editorMenu.putBoolean("ExisteEvo", existeEvo);
        editorMenu.putBoolean("ExisteTg", existeTg);
        editorMenu.commit();
    }

    @Override
    public void savedMenuApp(boolean novaGrade) {
        SharedPreferences prefesMenu = ClassApplication.getContext().getSharedPreferences("MenuApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorMenu = prefesMenu.edit();
        // Shares the MenuApp file with the two-flag overload but writes only NovaGrade, so
        // ExisteEvo and ExisteTg keep their values.
        editorMenu.putBoolean("NovaGrade", novaGrade);
        editorMenu.commit();
    }

    @Override
    public void getInfoEvo(onFinishedListener listener, String TAGLogin) {
        try {
            this.listener = listener;

            // Kept in a field so deleteCacheGetInfoEvo can build the same cache key later.
            urlGetInfoEvo = ClassApplication.getContext().getResources().getString(R.string.url_get_info_evo);

            JSONObject params = new JSONObject();
            // The stored Evo token is what the Evo service receives, under the key Id.
            params.put("Id", getTokenEvo());

            WSRequest wsGetInfoEvo = new WSRequest(this);
            wsGetInfoEvo.RequestPOSTJsonObject(urlGetInfoEvo, params, taskGetInfoEvo);
        } catch (Exception e) {
            e.printStackTrace();
            // The listener is told first, then any cached Evo reply is dropped, so a retry does
            // not reuse it.
            listener.onError();
            deleteCacheGetInfoEvo();
        }
    }

    @Override
    public void processInfoEvo(JSONObject response) {
        try {
            // Client data is saved whatever the auth result, and its own catch logs a missing
            // field without stopping this method.
            savedInfoClienteAcademia(response);
            try {
                auth = response.getString("auth");
                // Only the exact text true counts. With any other value the Evo login data and
                // NovaGrade are left untouched, yet the flow still continues below.
                if (auth.equals("true")){
                    savedLoginEvoData(response);
                    savedMenuApp(response.getBoolean("novaGrade"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // With a stored member token the member info request follows and reports to the
            // listener later. Otherwise navigation happens now, using the stored Evo and Tg flags
            // and the route from checkLogin.
            if (!getTokenUser().isEmpty()) {
                getInfo(listener);
            } else {
                listener.onNavigateToMainActivity(existeEvo(),existeTg(),getTAGLogin());
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The error text comes from the server's messageResult. If that field is missing
                // as well, nothing is reported to the listener.
                listener.onError(response.getString("messageResult"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void savedInfoClienteAcademia(JSONObject response) {
        try {
            SharedPreferences prefsInfoClienteAcademia  = ClassApplication.getContext().getSharedPreferences("InfoClienteAcademia",  Context.MODE_PRIVATE);
            SharedPreferences.Editor editInfoClienteAcademia = prefsInfoClienteAcademia.edit();
            // All three keys are read before commit, so a missing one leaves the file unchanged.
            editInfoClienteAcademia.putString("NOME_FILIAL", response.getString("filialName"));
            editInfoClienteAcademia.putString("ID_CLIENTE_W12", response.getString("IdW12"));
            editInfoClienteAcademia.putString("ID_CLIENTE", response.getString("IdCliente"));
            editInfoClienteAcademia.commit();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void savedLoginEvoData(JSONObject response) {
        try {
            SharedPreferences prefsDatosLoginEvo  = ClassApplication.getContext().getSharedPreferences("DatosLoginEvo",  Context.MODE_PRIVATE);
            SharedPreferences.Editor editorDatosLoginEvo = prefsDatosLoginEvo.edit();
            editorDatosLoginEvo.putString("Auth",response.getString("auth"));
            editorDatosLoginEvo.putString("MessageResult", response.getString("messageResult"));
            // The token is read from this same DatosLoginEvo file rather than from the reply, so
            // the stored value is written back unchanged.
            editorDatosLoginEvo.putString("Token",getTokenEvo());
            editorDatosLoginEvo.putString("IdPais", response.getString("idPais"));
            editorDatosLoginEvo.putString("Idioma", response.getString("idioma"));
            editorDatosLoginEvo.putString("Authorizations", response.getString("authorizations"));
            editorDatosLoginEvo.putString("Picture", response.getString("picture"));
            editorDatosLoginEvo.putString("Name", response.getString("name"));

            editorDatosLoginEvo.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTokenEvo() {
        SharedPreferences prefsLoginUserEvo = ClassApplication.getContext().getSharedPreferences("DatosLoginEvo", Context.MODE_PRIVATE);
        // Returns an empty string when no Evo login was stored; getInfoEvo sends this value as Id.
        return prefsLoginUserEvo.getString("Token", "");
    }

    @Override
    public boolean existeEvo() {
        SharedPreferences prefesMenu = ClassApplication.getContext().getSharedPreferences("MenuApp", Context.MODE_PRIVATE);
        return prefesMenu.getBoolean("ExisteEvo", false);
    }

    @Override
    public boolean existeTg() {
        SharedPreferences prefesMenu = ClassApplication.getContext().getSharedPreferences("MenuApp", Context.MODE_PRIVATE);
        return prefesMenu.getBoolean("ExisteTg", false);
    }

    @Override
    public String getTAGLogin() {
        return TAGLogin;
    }

    @Override
    public void deleteCacheGetInfoEvo() {
        try {
            // Uses the URL saved by the most recent getInfoEvo call, so it targets the cache entry
            // that call's reply would occupy.
            ClassApplication.getInstance().getRequestQueue().getCache().remove(WSRequest.cacheKey(urlGetInfoEvo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelTaskGetInfoEvo() {
        try {
            // Cancels by taskGetInfoEvo, the tag that routes Evo replies to processInfoEvo.
            ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetInfoEvo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //region AdsModule

    @Override
    public void getAds(onFinishedListener listener, String TAG) {
        // The listener is stored before the request so the ads callbacks have a target. A new
        // module replaces any earlier one, so cancelTaskGetAds only reaches the latest.
        listenetAds = listener;
        adsModule = new AdsModuleImpl(this);
        // The module receives the current date after Funciones.convertUTCDate, plus the route tag;
        // its result comes back through onSuccessGetAdvertising or onErrorAds.
        adsModule.getAdvertising(Funciones.convertUTCDate(Funciones.getCurrentDate()), TAG);
    }

    @Override
    public void cancelTaskGetAds() {
        try {
            // Nothing to cancel when getAds has never run.
            if (adsModule != null) {
                adsModule.cancelTaskGetAdvertising();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorAds(String message, String code, String TAG) {
        // An ads failure does not stop start-up. The staff route continues with onSuccessGetMenu,
        // and every other route, including the member one, continues with onSuccessGetInfo.
        if (TAGLogin.equals(getLoginUser)) {
            listenetAds.onSuccessGetInfo();
        } else if(TAGLogin.equals(getLoginStaff)){
            listenetAds.onSuccessGetMenu();
        }else {
            listenetAds.onSuccessGetInfo();
        }
    }

    @Override
    public void onSuccessGetAdvertising(Ads ads, String TAG) {
        // When the returned ad has the id already stored in AdsPreferences, the flow continues
        // without showing it; any other id sends the ad to the ads view. For example, stored id 12
        // and returned id 12 gives onSuccessGetInfo, while stored 12 and returned 13 gives
        // onSuccessNavigateToAdsView.
        if (ads.getId() == AdsPreferences.getIdAds()) {
            listenetAds.onSuccessGetInfo();
        }else {
            listenetAds.onSuccessNavigateToAdsView(ads);
        }
    }

    //endregion

    //region ListenerWebService

    @Override
    public void getNews(int idCenter) {
        // The language id is part of the URL, and that URL (after the POST method) is also the
        // cache key removed by deleteCacheGetNews. Clearing it first forces a fresh response for
        // the current language.
        try {
            urlGetNews = ClassApplication.getContext().getResources().getString(R.string.url_get_items_noticias)+
                    "?idIdioma="+LanguajeFunctions.getLanguaje();

            deleteCacheGetNews();

            // Creacion objeto JSON
            JSONObject params = new JSONObject();
            // The centre id comes from the caller, which here is processDataGetInfo with the
            // stored member centre id.
            params.put("idCentro", idCenter);
            JSONArray jsArrayItemsNoticias = new JSONArray();
            params.put("itemsNoticias", jsArrayItemsNoticias);

            WSRequest wsGetNews = new WSRequest(this);
            wsGetNews.RequestPOSTJsonObject(urlGetNews, params, taskGetNews);

        } catch (JSONException e) {
            e.printStackTrace();
            // Failures in the news step report onErrorGetMenu on the shared listener rather than
            // onError.
            listener.onErrorGetMenu();
        } catch (Exception e1) {
            e1.printStackTrace();
            listener.onErrorGetMenu();
        }
    }

    @Override
    public void processNews(JSONObject response) {

        try {

            // No Result field is checked here: the inner d payload is parsed directly, and a
            // missing d or a missing array throws and reports onErrorGetMenu.
            String d = response.getString("d");
            JSONObject jsonObjectD = new JSONObject(d);
            String valD =  jsonObjectD.getString("d");

            JSONObject jsonObject = new JSONObject(valD);

            // Order matters. The news list is rebuilt before getItemsNewsArray reads it, and the
            // sectioning step runs last because it continues into getAds.
            processNewsArray(jsonObject.getJSONArray("itemsNoticias"));
            processContactArray(jsonObject.getJSONArray("contacta"));
            processArrayTexts(jsonObject.getJSONArray("textos"));
            processDataFromTheNewsSections(getItemsNewsArray());

        } catch (JSONException e1) {
            e1.printStackTrace();
            listener.onErrorGetMenu();
        } catch (Exception e2) {
            e2.printStackTrace();
            listener.onErrorGetMenu();
        }
    }

    @Override
    public void processNewsArray(JSONArray response) {
        try {
            JSONObject jsonObj;
            // A new list on each call drops items from any earlier reply. If an element fails to
            // parse, the items read before it stay in the list and the error is only logged.
            listItemsNews = new ArrayList<>();

            for (int i = 0; i < response.length(); i++) {
                // Create JSONObject here
                jsonObj = response.getJSONObject(i);
                ItemsNoticias_WebService itemsNotif = new ItemsNoticias_WebService(jsonObj);
                listItemsNews.add(itemsNotif);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<ItemsNoticias_WebService> getItemsNewsArray() {
        // Never returns null, so processDataFromTheNewsSections can call size on the result even
        // when no news array was parsed.
        return listItemsNews != null ? listItemsNews : new ArrayList<ItemsNoticias_WebService>();
    }

    @Override
    public void processContactArray(JSONArray response) {
        try {
            JSONObject jsonObj;
            // Contacts are saved only after the whole array parses, so a bad element leaves the
            // stored contacts as they were.
            listItemsContact = new ArrayList<>();

            for (int j = 0; j < response.length(); j++) {
                jsonObj = response.getJSONObject(j);
                Contacta_WebService datosContacta = new Contacta_WebService(jsonObj);

                listItemsContact.add(datosContacta);
            }
            saveDataContact(listItemsContact);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processDataFromTheNewsSections(ArrayList<ItemsNoticias_WebService> itemsNews) {
        try {
            // An empty list clears every stored news section. Otherwise only the sections whose
            // type appears are rewritten, and the others keep what was stored before.
            if (itemsNews.size() != 0) {
                ArrayList<Object> listaItemsNoticias_Servicios = new ArrayList<>();
                ArrayList<Object> listaItemsNoticias_Ventajas = new ArrayList<>();
                ArrayList<Object> listaItemsNoticias_Club = new ArrayList<>();
                ArrayList<Object> listaItemsNoticias_Instalaciones = new ArrayList<>();
                ArrayList<Object> listaItemsNoticias_Equipo = new ArrayList<>();
                ArrayList<Object> listaItemsNoticias_Promociones = new ArrayList<>();
                ArrayList<Object> listaItemsNoticias_Novedades = new ArrayList<>();

                for (int i = 0; i < itemsNews.size(); i++) {
                    ItemsNoticias_WebService itemsNotificaciones = itemsNews.get(i);

                    // Each item is added to its type's list, and that list is saved again at once,
                    // so after the loop each section holds all its items in reply order. For
                    // example, types 1, 3, 1 with items a, b, c save Services as [a], then Club as
                    // [b], then Services as [a, c]. A type outside 1 to 7 is skipped.
                    switch (itemsNotificaciones.getTipo()) {
                        case 1:
                            listaItemsNoticias_Servicios.add(itemsNotificaciones);
                            saveListItemsNews_Services(listaItemsNoticias_Servicios);
                            break;
                        case 2:
                            listaItemsNoticias_Ventajas.add(itemsNotificaciones);
                            saveListItemsNews_Advantage(listaItemsNoticias_Ventajas);
                            break;
                        case 3:
                            listaItemsNoticias_Club.add(itemsNotificaciones);
                            saveListItemsNews_Club(listaItemsNoticias_Club);
                            break;
                        case 4:
                            listaItemsNoticias_Instalaciones.add(itemsNotificaciones);
                            saveListItemsNews_Installations(listaItemsNoticias_Instalaciones);
                            break;
                        case 5:
                            listaItemsNoticias_Equipo.add(itemsNotificaciones);
                            saveListItemsNews_Team(listaItemsNoticias_Equipo);
                            break;
                        case 6:
                            listaItemsNoticias_Promociones.add(itemsNotificaciones);
                            saveListItemsNews_Promotions(listaItemsNoticias_Promociones);
                            break;
                        case 7:
                            listaItemsNoticias_Novedades.add(itemsNotificaciones);
                            saveListItemsNews_LastNews(listaItemsNoticias_Novedades);
                            break;
                    }
                }
            } else {
                PreferencesNewsCustom.removeAllPreferencesNews();
            }
            // Reached for both empty and non-empty lists, so this step requests ads unless an
            // exception was thrown above.
            getAds(listener, TAGLogin);
        }catch (Exception e){
            e.printStackTrace();
            listener.onErrorGetMenu();

        }
    }

    @Override
    public void processArrayTexts(JSONArray response) {
        try {
            JSONObject jsonObj;
            listDataTexts = new ArrayList<>();

            for (int j = 0; j < response.length(); j++) {
                jsonObj = response.getJSONObject(j);
                Textos objTexto = new Textos(jsonObj);
                listDataTexts.add(objTexto);

                // Every element is written to the same TextosCentro keys and committed in turn, so
                // only the last element's texts remain stored; the full list stays in
                // listDataTexts.
                saveListDataTexts(objTexto);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveListItemsNews_Services(ArrayList<Object> itemsServices) {
        // Passes the list to PreferencesNewsCustom, which decides how it is stored; the other
        // section savers below do the same for their own section.
        PreferencesNewsCustom.saveListItemsNews_Services(itemsServices);
    }

    @Override
    public void saveListItemsNews_Advantage(ArrayList<Object> itemsAvantage) {
        PreferencesNewsCustom.saveListItemsNews_Advantage(itemsAvantage);
    }

    @Override
    public void saveListItemsNews_Club(ArrayList<Object> itemsClub) {
        PreferencesNewsCustom.saveListItemsNews_Club(itemsClub);
    }

    @Override
    public void saveListItemsNews_Installations(ArrayList<Object> itemsInstallations) {
        PreferencesNewsCustom.saveListItemsNews_Installations(itemsInstallations);
    }

    @Override
    public void saveListItemsNews_Team(ArrayList<Object> itemsTeam) {
        PreferencesNewsCustom.saveListItemsNews_Team(itemsTeam);
    }

    @Override
    public void saveListItemsNews_Promotions(ArrayList<Object> itemsPromotions) {
        PreferencesNewsCustom.saveListItemsNews_Promotions(itemsPromotions);
    }

    @Override
    public void saveListItemsNews_LastNews(ArrayList<Object> itemsLastNews) {
        PreferencesNewsCustom.saveListItemsNews_LastNews(itemsLastNews);
    }

    @Override
    public void saveDataContact(ArrayList<Contacta_WebService> itemsContact) {
        PreferencesNewsCustom.saveDataContact(itemsContact);
    }

    @Override
    public void saveListDataTexts(Textos objectTexts) {
        // Almacenar Textos
        SharedPreferences prefsTextos = ClassApplication.getContext().getSharedPreferences("TextosCentro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = prefsTextos.edit();
        editor3.putString("Titulo_Sec", objectTexts.getTitulo_Sec());
        editor3.putString("Promo_Desc", objectTexts.getPromo_Desc());
        editor3.putString("Bienv_Titulo1", objectTexts.getBienv_Titulo1());
        editor3.putString("Ultimo_Desc", objectTexts.getUltimo_Desc());
        editor3.putString("Bienv_Titulo3", objectTexts.getBienv_Titulo3());
        editor3.putString("Bienv_Titulo2", objectTexts.getBienv_Titulo2());
        editor3.putString("Entreno_Desc", objectTexts.getEntreno_Desc());
        editor3.putString("Horario_Desc", objectTexts.getHorario_Desc());
        editor3.putString("TituloClub", objectTexts.getTituloClub());
        editor3.putString("TituloConocenos", objectTexts.getTituloConocenos());
        editor3.putString("TituloEntrenamiento", objectTexts.getTituloEntrenamiento());
        editor3.putString("TituloEquipo", objectTexts.getTituloEquipo());
        editor3.putString("TituloServicios", objectTexts.getTituloServicios());
        editor3.putString("TituloVentajas", objectTexts.getTituloVentajas());
        editor3.putString("TituloInstalaciones", objectTexts.getTituloInstalaciones());
        editor3.putString("TituloPromociones2", objectTexts.getTituloPromociones2());
        editor3.putString("TituloEntreno2", objectTexts.getTituloEntreno2());
        editor3.putString("TituloHorario2", objectTexts.getTituloHorario2());
        editor3.putString("TituloNovedades2", objectTexts.getTituloNovedades2());
        editor3.putString("TituloCentros", objectTexts.getTituloCentros());
        editor3.putString("TituloPreinscripcion", objectTexts.getTituloPreinscripcion());
        editor3.putString("TituloContacto", objectTexts.getTituloContacto());
        editor3.putString("TituloInicio", objectTexts.getTituloInicio());
        editor3.putString("TituloNotificaciones", objectTexts.getTituloNotificaciones());
        editor3.commit();
    }

    @Override
    public void deleteCacheGetNews() {
        try {
            // Removes the cache entry for the URL held in urlGetNews at the moment of the call, so
            // it has to run after getNews has set that field.
            ClassApplication.getInstance().getRequestQueue().getCache().remove(WSRequest.cacheKey(urlGetNews));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelTaskGetNews() {
        try {
            // Cancels by taskGetNews, the tag that routes news replies to processNews.
            ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetNews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getIdCenterUserLogin() {
        SharedPreferences prefsLogin = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        // Returns 0 when no centre id was stored; getInfo and the premium news request send that
        // value as it is.
        return prefsLogin.getInt("idCentro", 0);
    }

    @Override
    public String getAccessTokenUserLogin() {
        SharedPreferences prefsLogin = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        // Reads the same file and key as getTokenUser.
        return prefsLogin.getString("accessToken", "");
    }

    //endregion

    //region Listener WebService Implementation

    @Override
    public void onResponseJSONObject(JSONObject response, String TAG) {
        // Dispatches by the tag given when the request was queued. A tag matching none of the four
        // branches is ignored, so a new request needs both its own tag field and a branch here.
        if (TAG.equals(getInfo)) {
            processDataGetInfo(response);
        } else if (TAG.equals(getMenu)) {
            processDataGetMenu(response);
        }else if (TAG.equals(taskGetInfoEvo)){
            processInfoEvo(response);
        }else if(TAG.equals(taskGetNews)){
            processNews(response);
        }
    }

    /**
     * Every request in this class is sent with RequestPOSTJsonObject, and array replies are
     * ignored.
     */
    @Override
    public void onResponseJSONArray(JSONArray response, String TAG) {

    }

    @Override
    public void onError(String response, String code) {
        // A network error for any tag or code reports the generic onError on the listener saved by
        // the last getInfo, getMenu or getInfoEvo call, so news request failures also arrive here
        // as onError rather than onErrorGetMenu.
        listener.onError();
    }

    //endregion
}
