/*
 * Chooses which screen the container shows from a numeric menu position passed in on resume. For
 * each known position it asks the interactor for the toolbar title, sets that title on the view
 * and calls the matching navigation method. Awards and reservations also take extra values read
 * from the interactor. The last handled position is kept, so a second resume with the same value
 * does not load the screen again, and onDestroy clears both references.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter;

import com.Zaltalin.TgApp.V2.SeccionUsuario.Model.IViewContainerInteractor;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Model.ViewContainerInteractorImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IViewContainer;

public class ViewContainerPresenterImpl implements IViewContainerPresenter {
    private IViewContainer iViewContainer;
    private IViewContainerInteractor iViewContainerInteractor;

    /**
     * variable que almacena el último fragment que se ha dado resume, para evitar que los
     * mismos fragments se vuelvan a cargar
     */
    private int lastResumedPosition = -1;

    // ************************************* CONSTRUCTOR *************************************************
    public ViewContainerPresenterImpl(IViewContainer iViewContainer) {
        this.iViewContainer = iViewContainer;
        iViewContainerInteractor = new ViewContainerInteractorImpl();
    }

    /**
     * método que se llama al reanudar para identificar la opción seleccionada
     */
    @Override
    public void onResume(int positionOptionMenu) {
        // Because the stored value starts at -1, the first call with any position passes this
        // check. For example, onResume(5) followed by onResume(5) navigates only once, and a later
        // onResume(4) passes again and shows the calendar.
        if (positionOptionMenu != lastResumedPosition) {
            // The position is stored before the view check, so it counts as handled even when the
            // view is already null or the value matches no branch below.
            lastResumedPosition = positionOptionMenu;
            if (iViewContainer != null)
            {
                // Positions are matched as plain numbers: 5, 15, 4, 8, 16, 6, 7, 9, 3 and 10 each
                // lead to one screen, and any other value changes neither the title nor the
                // screen.
                if (positionOptionMenu == 5) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    iViewContainer.navigateToSchedule();

                } else if (positionOptionMenu == 15) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu)); //se cambia el título en el toolbar de navegación
                    iViewContainer.navigateToTrainFree();

                } else if (positionOptionMenu == 4) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    iViewContainer.navigateToCalendar();

                } else if (positionOptionMenu == 8) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    if (iViewContainerInteractor != null)
                        iViewContainer.navigateToAwards(iViewContainerInteractor.getMainOrigen());

                } else if (positionOptionMenu == 16) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    iViewContainer.navigateToDevice();

                } else if (positionOptionMenu == 6) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    iViewContainer.navigateToAchievements();

                } else if (positionOptionMenu == 7) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    iViewContainer.navigateToNutrition();

                } else if (positionOptionMenu == 9) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    // Reservations need both a type and a URL, and both are read from the
                    // interactor at the moment of navigation.
                    iViewContainer.navigateToReservations(iViewContainerInteractor.getReservationType(), iViewContainerInteractor.getReservationURL());

                } else if (positionOptionMenu == 3) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    iViewContainer.navigateToTrainNow();

                } else if (positionOptionMenu == 10) {
                    iViewContainer.setTileToolbar(iViewContainerInteractor.getTitle(positionOptionMenu));
                    iViewContainer.navigateToHealth();
                }
            } //if( iViewContainer != null ) ..

        } //if( positionOptionMenu != lastResumedPosition ) ..

    } //onResume() ..

    @Override
    public void onDestroy() {
        // After this, onResume still updates the stored position but makes no view calls.
        if (iViewContainer != null) iViewContainer = null;
        if(iViewContainerInteractor != null) iViewContainerInteractor = null;
    } //onDestroy() ..

} //ViewContainerPresenterImpl ..
