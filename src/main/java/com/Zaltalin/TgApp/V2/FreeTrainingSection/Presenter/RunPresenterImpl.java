/*
 * Presenter for the run-logging screen, steered by view ids. Taps on the hour or duration
 * container open a picker tagged with that container's id. The picked values come back through
 * setDataDialogPicker with the same id. The add button shows a progress dialog and sends the
 * parameters the view builds at that moment, and the interactor answers through the listener
 * callbacks below.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter;

import android.content.Context;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.FreeTrainingInteractorImpl;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.IFreeTrainingInteractor;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.View.IRun;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.ArrayList;

/**
 * Logging a run: the distance is in the centre's length unit (InfoUnidades UnidadM), the start hour and the
 * duration come from the pickers; "add" records the run for the member and closes the screen.
 */
public class RunPresenterImpl implements IFreeTrainingInteractor.onFinishedListener {

    private IRun view;
    private final IFreeTrainingInteractor interactor = new FreeTrainingInteractorImpl();

    public RunPresenterImpl(IRun view) {
        this.view = view;
    }

    public void onResume() {
        // Falls back to "m" when no unit was saved under UnidadM.
        view.setDataRunView(ClassApplication.getContext().getSharedPreferences("InfoUnidades", Context.MODE_PRIVATE)
                .getString("UnidadM", "m"));
    }

    public void onDestroy() {
        interactor.cancelRequests();
        // Cancelled before the view is cleared, since every callback here uses view.
        view = null;
    }

    public void onClickListener(int viewId) {
        if (viewId == R.id.container_hour) {
            view.createDialogFragmentHours(viewId);
        } else if (viewId == R.id.container_duration) {
            view.createDialogFragmentDuration(viewId);
        } else if (viewId == R.id.btn_add_exercise) {
            view.showProgressDialog();
            interactor.addActivityAndSport(view.loadParametersAddActivityAndSport(), this);
        }
    }

    /**
     * Any id other than container_hour, not just container_duration, fills the duration.
     */
    public void setDataDialogPicker(int hours, int minutes, int seconds, int idPickerSelect) {
        if (idPickerSelect == R.id.container_hour) {
            view.setHour(hours, minutes, seconds);
        } else {
            view.setDuration(hours, minutes, seconds);
        }
    }

    /**
     * Empty: this presenter never asks for AADD sessions.
     */
    @Override
    public void onSuccessGetAADD(ArrayList<AADD> itemsAADD) {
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
