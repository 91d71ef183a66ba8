package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.MenuUserTab;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.Training;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Model.IUserTabInteractor;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Model.UserTabInteractorImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IUserTab;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.ArrayList;

/**
 * La clase UserTabPresenterImpl implementa la interfaz IUserTabPresenter
 */
public class UserTabPresenterImpl implements IUserTabPresenter, IUserTabInteractor.onFinishedListener {

    // ***************************************************************************************************
    // ************************************* ATRIBUTOS ***************************************************
    // ***************************************************************************************************
    private IUserTab iUserTab;
    /**
     * Unlike the other presenters, this one keeps its interactor after onDestroy.
     */
    private IUserTabInteractor iUserTabInteractor;

    // ***************************************************************************************************
    // ************************************* CONSTRUCTOR *************************************************
    // ***************************************************************************************************
    public UserTabPresenterImpl(IUserTab iUserTab) {
        this.iUserTab = iUserTab;
        iUserTabInteractor = new UserTabInteractorImpl();
    }

    // ***************************************************************************************************
    // ************************************* METODOS *****************************************************
    // ***************************************************************************************************
    // Solicitar datos al servicio
    @Override
    public void getInfoTrain() {
        // The spinner is shown before the request. Both onSuccess and onError hide it, so any new
        // result path must hide it too.
        if (iUserTab != null) iUserTab.showProgressBar();
        if (iUserTabInteractor != null) iUserTabInteractor.getWSInfoTrain(this);
    } //getInfoTrain() ..

    /**
     * Libera la referencia al View asociado
     */
    @Override
    public void onDestroy() {
        // The interactor is not released, so the terms dialog buttons still work. Its later
        // callbacks are dropped by the view null checks.
        iUserTab = null;
    }

    @Override
    public void onResume() {

    } //onResume() ..

    /**
     * Se le entrega el título de la opción a la cual se ha dado click y navega segun lo que seleccione
     * @param  title Título de la opción seleccionada
     */
    @Override
    public void onClickedButtonMenu(String title) {
        if (iUserTab != null) {

            // Ids 1 to 9 are handled. Any other id, such as from an unrecognised title, matches no
            // case and nothing happens. These ids are not the positions used by
            // ViewContainerPresenterImpl: schedule is 1 here and 5 there.
            int idMenuSelect = MenuUserTab.idOptionMenu(title);

            switch (idMenuSelect) {

                case 1: {

                    iUserTab.navigateToSchedule();

                    break;
                }

                case 2: {

                    iUserTab.navigateToTrainFree();

                    break;
                }

                case 3: {

                    iUserTab.navigateToReservations();

                    break;
                }

                case 4: {

                    iUserTab.navigateToAchievements();

                    break;
                }

                case 5: {

                    iUserTab.navigateToAwards();

                    break;
                }

                case 6: {

                    iUserTab.navigateToCalendar();

                    break;
                }

                case 7: {

                    iUserTab.navigateToDevice();

                    break;
                }

                case 8: {

                    iUserTab.navigateToNutrition();

                    break;
                }

                case 9: {

                    iUserTab.navigateToHealth();

                    break;
                }
            } //switch ..

        } //if( iUserTab  ..

    } //onClickedButtonMenu() ..

    /**
     * Valida  que se le de click al buton de entrenar ahora y navega a la interfaz para entrenar de manera rapida
     */
    @Override
    public void onClickButtonTrainNow() {
        if (iUserTab != null) iUserTab.navigateToTrainNow();
    } //onClickButtonTrainNow() ..

    // LOPDGS
    /**
     * llama al metodo saveValidationTermsLOPD de la clase UserTabInteractorImpl cuando se da en click en el
     * OkButton del cuadro de dialog de los terminos LOPDGS
     */
    @Override
    public void OkButtonClickDialogQuestionType1() {
        if (iUserTabInteractor != null) iUserTabInteractor.saveValidationTermsLOPD();
    } //OkButtonClickDialogQuestionType1 () ..

    /**
     * Llama al metodo Logout de la clase UserTabInteractorImpl cuando se dar click en el
     * CancelButton del cuadro de dialog de los terminos LOPDGS
     */
    @Override
    public void CancelButtonClickDialogQuestionType1() {
        // The logout result comes back through navigateToLoginTg.
        if (iUserTabInteractor != null)iUserTabInteractor.logout(this);
    } //CancelButtonClickDialogQuestionType1() ..

    // ***************************************************************************************************
    // ************************************* METODOS listener DEL INTERACTOR *****************************
    // ***************************************************************************************************
    // Datos obtenidos correctamente desde el servicio
    @Override
    public void onSuccess(Training training, ArrayList<MenuUserTab> menuUserTab, String urlImage) {

        // If the view was released before the result arrived, the whole result is dropped,
        // including the terms dialog.
        if (iUserTab != null) {
            iUserTab.hideProgressBar();

            // DATOS DE ENTRENAMIENTO
            iUserTab.setPrintTrainingData(training);

            // OBTENEMOS MENU DE OPCIONES
            iUserTab.setPrintMenu(menuUserTab);

            // IMAGEN DE FONDO
            iUserTab.setImageHomeAppUrl(urlImage);

            // LOPDGS
            if (iUserTabInteractor != null && iUserTabInteractor.getTypeTermLOPD() == 0){
                // Reached only when the term type is 0. getTextLOPD() must not return null, since
                // isEmpty() is called on it. An empty text falls back to the terms_condiciones
                // string resource.
                if(!iUserTabInteractor.getTextLOPD().isEmpty()){
                    iUserTab.createToDialogTermLOPD(iUserTabInteractor.getTextLOPD());
                }else{
                    iUserTab.createToDialogTermLOPD(ClassApplication.getContext().getResources().getString(R.string.terminos_condiciones));
                }
            }
        } //if( iUserTab ..

    } //onSuccess() ..

    @Override
    public void onError() {
        if (iUserTab != null) {
            // The spinner is hidden first, so the error state never shows beneath a running
            // progress bar.
            iUserTab.hideProgressBar();
            iUserTab.setLoadingDataError();
        }
    } //onError() ..

    /**
     * Called by the interactor once logout has finished.
     */
    @Override
    public void navigateToLoginTg() {
        if (iUserTab != null) iUserTab.navigateToLoginTg();
    } //navigateToLoginTg() ..

} //UserTabPresenterImpl ..
