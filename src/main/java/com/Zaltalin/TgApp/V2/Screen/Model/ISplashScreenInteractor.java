package com.Zaltalin.TgApp.V2.Screen.Model;

import com.Zaltalin.TgApp.Custom.InicioSesion.Textos;
import com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias.Contacta_WebService;
import com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias.ItemsNoticias_WebService;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Interfaz con la descripción de los métodos que debe tener el interactor que implemente esta interfaz.
 * Se definen también los métodos que el presentador debe implementar de esta forma conseguimos la seperación de
 * responsabilidades y conseguimos reutilizar el código, archivando el modelo de negocio lo más limpio posible.
 */
@SuppressWarnings("ALL")
public interface ISplashScreenInteractor {

    //Métodos que debe implementar el presentador
    interface onFinishedListener {

        /**
         * Implemented by the presenter. The tag received here goes unchanged to the view's
         * openApp, and the progress bar is left as it is.
         */
        void onSuccessCheckLogin(String tagLogin);

        // Getinfo y getMenu
        void onSuccessGetInfo();
        void onSuccessGetMenu();
        /**
         * Both onError variants make the presenter hide the progress bar before the view reports
         * the failure.
         */
        void onError();
        void onError(String mensaje);

        //ON ERROR GLOBALES (ACCESO DENEGADO, NO PERMITIDO.. ETC)
        void onErrorGeneralGetInfo();
        /**
         * The general errors for getInfo and getMenu show no message. The presenter hides the
         * progress bar and returns the user to the login screen.
         */
        void onErrorGeneralGetMenu();
        /**
         * This is separate from onErrorGeneralGetMenu. The presenter passes it straight to the
         * view's onErrorGetMenu and does not touch the progress bar.
         */
        void onErrorGetMenu();
        /**
         * Both flags and the login tag reach the view unchanged, after the presenter has hidden
         * the progress bar.
         */
        void onNavigateToMainActivity(boolean existeEvo, boolean existeTg, String TAGLogin);
        //Publicidad
        void onSuccessNavigateToAdsView(Ads ads);

    }

    //"Modelo de negocios de esta actividad"
    void deleteCacheApp();
    /**
     * Each request receives the listener that will get its result. The presenter always passes
     * itself.
     */
    void checkLogin (onFinishedListener listener);
    void getInfo(onFinishedListener listener);
    void getMenu(onFinishedListener listener);
    /**
     * The presenter's onDestroy calls all five cancel methods unconditionally. Each one must
     * therefore cope with a request that never started or has already finished.
     */
    void cancelWSGetInfo();
    void cancelWSGetMenu();
    //Métodos de control de existencia de las apps
    boolean existeTg();
    boolean existeEvo();

    //Método para guardar en disco el menú con las apps existentes
    void savedMenuApp(boolean existeEvo, boolean existeTg);
    /**
     * This overload takes only the Evo flag. The presenter only ever calls the two-flag form.
     */
    void savedMenuApp(boolean existeEvo);

    String getTAGLogin();

    //Métodos para procesar y almacenar en disco los datos de su respectivo WS de EVO
    void processDataGetMenu(JSONObject response);
    void processDataGetInfo(JSONObject response);
    //Otros métodos para procesar datos de los WS
    void processInfoEvo(JSONObject jsonObject);
    void cancelTaskGetInfoEvo();
    /**
     * The presenter's getInfoEvo passes the tag through as received, with itself as listener. It
     * only does so while the view is still attached.
     */
    void getInfoEvo(onFinishedListener listener, String tagLogin);

    //Publicidad
    void cancelTaskGetAds();
    /**
     * Its result arrives through onSuccessNavigateToAdsView, which passes the Ads object straight
     * to the view.
     */
    void getAds(onFinishedListener listener, String tagLogin);

    ArrayList<ItemsNoticias_WebService> getItemsNewsArray();

    //Método que obtiene el token de acceso del usuario logueado
    String getAccessTokenUserLogin();

    //Método que obtiene los tokens del usuario/staff/evo/custom
    String getTokenUser();
    String getTokenStaff();
    String getTokenEvo();
    String getTokenCustom();

    //Método para guardar los datos que llegan en el login de Evo
    void savedLoginEvoData(JSONObject jsonObject);

    // Getinfo que llegan de datos login
    void processLoginStaff(JSONObject jsonObject);
    void processNews(JSONObject jsonObject);

    //Métodos para obtener del aarray de los textos
    void processArrayTexts(JSONArray arrayText);
    void processContactArray(JSONArray arrayContact);

    //Setters
    void saveListDataTexts(Textos mListDataTexts);
    void saveDataContact(ArrayList<Contacta_WebService> mDataContact);
    //Getters
    void cancelTaskGetNews();
    void getNews(int idCenterUserLogin);
    int getIdCenterUserLogin();

    //Método para obtener el valor de las preferencias firstAccess
    boolean getFirtsAccess();
    //Setters
    void saveAccessTgBand(String userTokenBand, String staffTokenBand);
    void saveInfoLOPD(String cabeceraLOPD);
    void saveInfoMenu(String menusPermitidos, String elementos, String menuUser, String menuStaff, String tableAct, String tableNut, boolean menuOrdenadoBoolean, String columnafechaact, String columnafechanut);
    void saveListItemsNews_Advantage(ArrayList<Object> listItemsNews_Advantage);
    void saveListItemsNews_Club(ArrayList<Object> listItemsNews_Club);
    void saveListItemsNews_Installations(ArrayList<Object> listItemsNews_Installations);
    void saveListItemsNews_LastNews(ArrayList<Object> listItemsNews_LastNews);
    void saveListItemsNews_Promotions(ArrayList<Object> listItemsNews_Promotions);
    void saveListItemsNews_Services(ArrayList<Object> listItemsNews_Services);
    void saveListItemsNews_Team(ArrayList<Object> listItemsNews_Team);

    void processDataFromTheNewsSections(ArrayList<ItemsNoticias_WebService> myObject);

    void processNewsArray(JSONArray arrayObject);
    //GetInfoEvo
    void savedInfoClienteAcademia(JSONObject response);

    void saveSurvey(boolean finished, String key);
    //Preferencias String
    void saveUnitInfo(String unitKg, String unitCm, String userImage);
    void updatePrefsLoginUser(String email, String pass, boolean isRememberme);

    //Método para guardar el valor de unitKg
    void saveUnitKgInfo(String unitKg);
    //Permisos de fidelización
    void savePrefsUserPermissionLoyalty(String jsonData);
    void savePrefsStaffPermissionLoyalty(JSONObject response);
    //Método para guardar la información de tacto
    void saveTactileTrainingUser(boolean tactileTraining);
    //Método para guardar la información del usuario
    void saveUserInformation(String name, String img, String photoStatus, String safe, String cardType, String card, String clientId, String email, String trainer);
    //Método para guardar el datos de la plataforma web sobre el objetivo y la lesión
    void saveVirtualOfficeInformation(String goal, String injury);

    //MEtodo que guardar los datos que llega de training informatión user.
    void saveTrainingInformation(double oldTMB, int bodyHeight, Double weight, int age, int selectedRating, int selectedWeight, int selectedFat, int selectedMuscle, int selectedWater, int selectedRevision, int selectedThorax, String selectedShoulders, String selectedAbdomen, String selectedHips, String CMSel, int numTesting);
    //DELETEs DE PREFERENCIAS
    void								deleteCacheGetMenu();
    void								deleteCacheGetInfoEvo();
    void								deleteCacheGetNews();
    void								deletePreferencesGetLoginStaff();
}
