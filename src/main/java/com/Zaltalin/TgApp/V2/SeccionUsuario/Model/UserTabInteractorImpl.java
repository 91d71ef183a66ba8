/*
 * Fetches the user's training summary and performs logout through POST requests, storing what
 * comes back in several SharedPreferences files. getWSInfoTrain and logout each keep the caller's
 * listener and send a request tagged with their own task name. The reply reaches
 * onResponseJSONObject, which dispatches by tag to processDataWS or processLogout, and both report
 * to that listener. Listener and params are shared instance fields, so a second request started
 * before the first answers replaces the listener that both replies will report to. Login data is
 * read once, in the constructor.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.GeneralPreferences;
import com.Zaltalin.TgApp.V2.Common.Model.InfoMenuPreferences;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.MenuUserTab;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.Training;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.WSRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTabInteractorImpl implements IUserTabInteractor, ListenerRequest {

    private Context context;
    /**
     * Listener of the most recent getWSInfoTrain or logout call; onError and both response paths
     * report to it, so one of those calls must set it before any reply arrives.
     */
    private onFinishedListener listener;

    //====== WS consult info train
    private String url = "";
    /**
     * Tag that onResponseJSONObject compares against to route the training reply; it must differ
     * from taskLogout.
     */
    private String taskGetInfoTrain = "getInfoTrain";
    private JSONObject params = null;
    private String accessToken = "";
    private int idCentro = 0;
    ArrayList<MenuUserTab> itemMenu = new ArrayList<>();
    //====== end_region

    //====== WSLogout
    private String urlLogout = "";
    private String taskLogout = "taskLogout";
    //====== end_region

    private SharedPreferences prefsDataLogin = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);

    //====== UserTabInteractorImpl
    public UserTabInteractorImpl() {
        // Read once here, so a token or centre saved after construction is not picked up; missing
        // values become an empty string and 0.
        accessToken = prefsDataLogin.getString("accessToken", "");
        idCentro = prefsDataLogin.getInt("idCentro", 00);
    }
    //====== end_region

    //====== IUserTabInteractor

    //====== WS consult info train
    @Override
    public void getWSInfoTrain(onFinishedListener listener) {

        try {
            this.listener = listener;
            // Params are rebuilt on each call; the tag passed below is what onResponseJSONObject
            // checks to route the reply to processDataWS.
            url = ClassApplication.getContext().getResources().getString(R.string.url_tabusuario3);
            params = new JSONObject();
            params.put("accessToken", accessToken);
            params.put("idCentro", idCentro);
            WSRequest wsGetInfoTrain = new WSRequest(this);
            wsGetInfoTrain.RequestPOSTJsonObject(url, params, taskGetInfoTrain);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processDataWS(JSONObject response) {
        try{
            // The payload is wrapped twice: field d holds a JSON string whose own field d is
            // another JSON string, so a reply shaped like {"d":"{\"d\":\"{...}\"}"} yields the
            // inner object only after two more parses.
            String d = response.getString("d");
            String valD = new JSONObject(d).getString("d");
            JSONObject jsonObject = new JSONObject(valD);
            // Stored before the remaining fields are read, so it stays saved even if a later field
            // is missing and the call ends in onError.
            saveTactileTrainingUser(jsonObject.getBoolean("tactilEntrenoSocio"));
            JSONObject jsonObjSocio = jsonObject.getJSONObject("socio");
            // saveUserInformation catches its own JSON errors, so a missing user field neither
            // stops this parse nor triggers onError.
            saveUserInformation(jsonObjSocio);
            JSONObject jsonObjInfoEntreno = jsonObject.getJSONObject("infoEntreno");
            Training train = new Training();
            train.setCaloriesTraining(jsonObjInfoEntreno.getString("caloriasConsumidas"));
            train.setObjetive(jsonObjInfoEntreno.getString("objetivo"));
            train.setImgObjectiveURL(jsonObjInfoEntreno.getString("imagenObjetivoURL"));
            train.setIdObjective(jsonObjInfoEntreno.getString("idObjetivo"));
            // Training values are saved before the menu is read, so they persist even if the menu
            // parse then fails.
            savedInformationUserTab(train);
            itemMenu = new ArrayList<>();
            JSONArray jsArrayMenu = jsonObject.getJSONArray("optionsWorkout");
            for (int i = 0; i < jsArrayMenu.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsArrayMenu.get(i);
                // Each option becomes a menu item through MenuUserTab.getItem with its numeric
                // idOption; an entry that is not an object fails the cast and ends in onError.
                itemMenu.add(MenuUserTab.getItem(jsonObj.getInt("idOption")));
            }
            String imageHomeAppUrl;
            // The image address is optional: when absent, an empty string is passed on instead of
            // failing the whole reply.
            try{
                imageHomeAppUrl = jsonObject.getString("imageHomeAppUrl");
            }catch(Exception e){
                imageHomeAppUrl = "";
                e.printStackTrace();
            }
            // This is reached only if every required field parsed. When parsing fails, the
            // listener receives onError instead.
            listener.onSuccess(train, itemMenu, imageHomeAppUrl);
        } catch(JSONException e){
            e.printStackTrace();
            listener.onError();
        } catch (Exception e){
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void saveUserInformation(JSONObject jsonObjSocio) {
        try {
            // Edits reach the file only at commit, so one missing field among these seven leaves
            // InfoUsuario unwritten; the reservation fields are read after commit, so a missing
            // one keeps the user data but skips those reservation settings.
            SharedPreferences prefsUserInformation = ClassApplication.getContext().getSharedPreferences("InfoUsuario", Context.MODE_PRIVATE );
            SharedPreferences.Editor editorUserInformation = prefsUserInformation.edit();
            editorUserInformation.putString("nombre", jsonObjSocio.getString("nombre"));
            editorUserInformation.putString("apellidos", jsonObjSocio.getString("apellidos"));
            editorUserInformation.putString("sexo", jsonObjSocio.getString("sexo"));
            editorUserInformation.putString("altura", jsonObjSocio.getString("altura"));
            editorUserInformation.putString("facebook", jsonObjSocio.getString("facebook"));
            editorUserInformation.putString("idioma", jsonObjSocio.getString("idioma"));
            editorUserInformation.putString("publicarFB", jsonObjSocio.getString("publicarFB"));
            editorUserInformation.commit();
            // Menu Reservation Information
            InfoMenuPreferences.setReservation(jsonObjSocio.getString("tipoReserva"), jsonObjSocio.getString("URLReserva"));
            InfoMenuPreferences.setSecundaryReservation(jsonObjSocio.getString("tipoReservaSecundaria"), jsonObjSocio.getString("URLReservaSecundaria"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void savedInformationUserTab(Training training) {
        try {
            // Overwrites the four training values with the latest reply; commit writes them before
            // returning.
            SharedPreferences prefsTraining = ClassApplication.getContext().getSharedPreferences("PREF_TRAINING_INFORMATION_USER_TAB", Context.MODE_PRIVATE );
            SharedPreferences.Editor editTraining = prefsTraining.edit();
            editTraining.putString("PREF_CALORIES_TRAINING", training.getCaloriesTraining());
            editTraining.putString("PREF_OBJETIVE", training.getObjetive());
            editTraining.putString("PREF_IMG_OBJECTIVE_URL", training.getImgObjectiveURL());
            editTraining.putString("PREF_ID_OBJETIVE", training.getIdObjective());
            editTraining.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getTypeTermLOPD() {
        return ClassApplication.getContext().getSharedPreferences("InfoTerminosCondiciones", Context.MODE_PRIVATE).getInt("ValorSelectTerminos", 0);
    }

    @Override
    public String getTextLOPD() {
        return ClassApplication.getContext().getSharedPreferences("InfoLopd", Context.MODE_PRIVATE).getString("lopd", "");
    }

    @Override
    public void saveValidationTermsLOPD() {
        SharedPreferences prefsInfoLOPD = ClassApplication.getContext().getSharedPreferences("InfoTerminosCondiciones", Context.MODE_PRIVATE);
        SharedPreferences.Editor editInfoLOPD = prefsInfoLOPD.edit();
        editInfoLOPD.putInt("ValorSelectTerminos", 1);
        editInfoLOPD.commit();
    }
    //====== end_region

    //====== WS logout
    @Override
    public void logout(IUserTabInteractor.onFinishedListener listener) {

        try {
            this.listener = listener;
            urlLogout = ClassApplication.getContext().getResources().getString(R.string.url_tabusuario3_logout);
            // Same access token and centre as the training request, plus the device token from
            // getDeviceToken, which is empty when none is stored.
            params = new JSONObject();
            params.put("accessToken", accessToken);
            params.put("idCentro", idCentro);
            params.put("token", getDeviceToken());
            WSRequest wsLogout = new WSRequest(this);
            wsLogout.RequestPOSTJsonObject(urlLogout, params, taskLogout );
        } catch (JSONException e){
            e.printStackTrace();
        } catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void processLogout(JSONObject response) {
        // The reply body is not inspected: any successful reply clears the preferences and sends
        // the user to login.
        deletePreferencesApp();
    }

    @Override
    public String getDeviceToken() {
        SharedPreferences prefsDeviceToken = ClassApplication.getContext().getSharedPreferences("DeviceToken", Context.MODE_PRIVATE);
        String superDeviceToken = prefsDeviceToken.getString("ValorDeviceToken","");
        return superDeviceToken;
    }

    @Override
    public void deletePreferencesApp() {
        try {

            // Reset Preferences
            GeneralPreferences.removeAllPreferences();

            // Runs only after the preferences are removed; if removal throws, the exception is
            // caught and no navigation happens.
            listener.navigateToLoginTg();

        } catch (Exception e) {
             e.printStackTrace();
        }

    }

    @Override
    public void saveTactileTrainingUser(boolean tactileTrainingUser) {
        SharedPreferences prefsTactileTrainingUser = ClassApplication.getContext().getSharedPreferences("TactilEntrenoSocio", Context.MODE_PRIVATE );
        SharedPreferences.Editor editorTactileTrainingUser = prefsTactileTrainingUser.edit();
        editorTactileTrainingUser.putBoolean("tactilEntrenoSocio", tactileTrainingUser);
        editorTactileTrainingUser.commit();
    }
    //====== end_region

    //====== end_region

    //====== ListenerRequest
    @Override
    public void onResponseJSONObject(JSONObject response, String TAG) {

        // Routes by the tag given when the request was sent; an unknown tag is ignored and no
        // listener method is called.
        if (TAG.equals(taskGetInfoTrain)){
            processDataWS(response);
        }else if( TAG.equals(taskLogout)){
            processLogout(response);
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String TAG) {}

    @Override
    public void onError(String response, String TAG) {
        // A failure of either request reports onError, so the listener cannot tell a failed logout
        // from a failed training fetch.
        listener.onError();
    }
    //====== end_region

}
