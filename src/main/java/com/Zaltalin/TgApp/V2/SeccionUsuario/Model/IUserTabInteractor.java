/*
 * Contract for the user tab interactor: fetching training data from a web service, storing user,
 * training and terms settings, and logging out. Results come back through onFinishedListener,
 * whose onSuccess, onError or navigateToLoginTg ends each request.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Model;

import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.MenuUserTab;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.Training;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IUserTabInteractor {

    //====== onFinishedListener
    interface onFinishedListener{
        void onSuccess(Training training, ArrayList<MenuUserTab> menuItems, String imageHOmeAppUrl);
        void onError();
        void navigateToLoginTg();
    }
    //====== end_region

    //====== IUserTabInteractor
    void getWSInfoTrain(onFinishedListener listener);
    void processDataWS(JSONObject response);
    void saveUserInformation(JSONObject jsonObjSocio);
    void savedInformationUserTab(Training training);
    void deletePreferencesApp();

    /**
     * The implementation returns 0 when nothing is stored and 1 once saveValidationTermsLOPD has
     * run.
     */
    int getTypeTermLOPD();

    String getTextLOPD();

    void saveValidationTermsLOPD();
    void saveTactileTrainingUser(boolean tactileTrainingUser);
    //====== end_region

    void logout(onFinishedListener listener);

    void processLogout(JSONObject response);

    String getDeviceToken();
}
