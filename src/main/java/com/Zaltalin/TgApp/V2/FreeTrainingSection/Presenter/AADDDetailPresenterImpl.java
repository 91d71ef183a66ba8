/*
 * Mediates between the detail view and FreeTrainingInteractorImpl. Taps arrive as view ids, each
 * picker dialog is fed by a fresh getAADD download, and the results go back to the view.
 * idAADDHours is set before each download, and onSuccessGetAADD uses it to reduce the list either
 * to one entry per activity or to one activity's sessions.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.FreeTrainingInteractorImpl;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.IFreeTrainingInteractor;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.View.IAADDDetail;

import java.util.ArrayList;

/**
 * Logging one AADD session: the activity is picked from the centre's activities, then one of its sessions
 * (hour and duration); "add" records the session shown for the member and closes the screen.
 */
public class AADDDetailPresenterImpl implements IAADDDetailPresenter, IFreeTrainingInteractor.onFinishedListener {

    private IAADDDetail view;
    private final IFreeTrainingInteractor interactor = new FreeTrainingInteractorImpl();
    /** Activity whose sessions the pending request lists; 0 lists one entry per activity. */
    private int idAADDHours;

    public AADDDetailPresenterImpl(IAADDDetail view) {
        this.view = view;
    }

    @Override
    public void onResume(AADD aadd) {
        view.setDataAADDDetail(aadd);
    }

    @Override
    public void onDestroy() {
        interactor.cancelRequests();
        view = null;
    }

    @Override
    public void onClickListener(int viewId) {
        if (viewId == R.id.container_activity) {
            view.recoverAllDataItemsAADD();
        } else if (viewId == R.id.container_hour || viewId == R.id.container_duration) {
            // The hour row and the duration row both lead to the same session picker request on
            // the view.
            view.recoverDataItemsAADDHours(viewId);
        } else if (viewId == R.id.btn_add_exercise) {
            view.showProgressDialog();
            // The view builds the parameters from what it shows, and the screen closes only after
            // the server confirms.
            interactor.addActivityAndSport(view.loadParametersAddActivityAndSport(), this);
        }
    }

    @Override
    public void recoverDataItemsAADDHours(int idAADD, int idDialogSelect) {
        // Stored before the download starts so that onSuccessGetAADD filters by it; each new call
        // overwrites it.
        idAADDHours = idAADD;
        view.showProgressDialog();
        interactor.getAADD(this);
    }

    @Override
    public void recoverAllDataItemsAADD() {
        // Id 0 selects the one-entry-per-activity mode.
        recoverDataItemsAADDHours(0, R.id.container_activity);
    }

    @Override
    public void onOkButtonClikDialogList(int positionSelectPicker, ArrayList<AADD> itemsAADD) {
        // The view now holds the picked activity: its session is picked next.
        view.recoverDataItemsAADDHours(R.id.container_hour);
    }

    @Override
    public void onCancelButtonClickDialogList() {
    }

    @Override
    public void onOkButtonClickDialogHours(int positionSelectPicker, ArrayList<AADD> itemsAADD) {
        // The picker is 1-based, so picked position 2 shows the second session in the list.
        view.setDataAADDDetail(itemsAADD.get(positionSelectPicker - 1));
    }

    @Override
    public void onCancelButtonClickDialogHours() {
    }

    @Override
    public void onSuccessGetAADD(ArrayList<AADD> itemsAADD) {
        view.hideProgressDialog();
        ArrayList<AADD> items = new ArrayList<>();
        for (AADD aadd : itemsAADD) {
            // An item counts as a new activity when its id differs from the last kept item. With
            // ids 5, 5, 7, 5 and idAADDHours 0, the first 5, the 7 and the last 5 are kept; with
            // idAADDHours 5, all three 5s are kept.
            boolean newActivity = items.isEmpty() || items.get(items.size() - 1).getId() != aadd.getId();
            if (idAADDHours == 0 ? newActivity : aadd.getId() == idAADDHours) {
                items.add(aadd);
            }
        }
        // The mode picks the dialog: the activity list when idAADDHours is 0, otherwise the
        // session list.
        if (idAADDHours == 0) {
            view.createDialogAADD(items);
        } else {
            view.createDialogHour(items);
        }
    }

    @Override
    public void onSuccessAddActivityAndSport() {
        view.hideProgressDialog();
        view.finishView();
    }

    @Override
    public void onError(String message) {
        view.hideProgressDialog();
        view.onError(message);
    }
}
