package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

/**
 * La interfaz IUserTabPresenter se utiliza para comunicar las operaciones que se deban
 * realizar como sincronizar la aplicación con el WebServer, recepción de los datos a
 * mostrar, control del cuadro de dialog de los terminos LOPDGS, etc.
 */
public interface IUserTabPresenter {
    void onResume();
    /**
     * Releases only the view. Results that arrive later update nothing, while the interactor stays
     * reachable from the terms dialog buttons.
     */
    void onDestroy();

    /**
     * Recibe el título de la opción seleccionada y navega según el identificador
     * que le corresponde
     * @param title Título de la opción seleccionada
     */
    void onClickedButtonMenu(String title);

    /**
     * El método onClickButtonTrainNow es usado para navegar a la opción de entreno.
     */
    void onClickButtonTrainNow();

    /**
     * El método getInfoTrain es llamado para realizar el consumo del WebService y
     * obtener los datos a desplegar en la vista.
     */
    void getInfoTrain();

    /**
     * Si se acepta los terminos LOPDGS se invoca al método saveValidationTermsLOPD para
     * que se proceda a guardar que se aceptaron los LOPDGS
     */
    void OkButtonClickDialogQuestionType1();

    /**
     * Si no se acepta los terminos LOPDGS se invoca al método logout
     */
    void CancelButtonClickDialogQuestionType1();

}
