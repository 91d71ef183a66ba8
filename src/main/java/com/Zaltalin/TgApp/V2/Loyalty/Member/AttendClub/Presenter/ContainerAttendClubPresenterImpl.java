/*
 * Drives the attend-club screen. The view is set in the constructor and nulled in onDestroy, and
 * every callback checks for it, so late results do nothing once the screen is gone. The last
 * figures loaded are kept for the detail button.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.VisistItems;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model.ContainerAttendClubInteractorImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model.IContainerAttendClubInteractor;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.View.IContainerAttendClub;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the attend-club figures and keeps the last ones, which the detail button hands on.
 */
public class ContainerAttendClubPresenterImpl implements IContainerAttendClubPresenter, IContainerAttendClubInteractor.onFinishedListener {

    private IContainerAttendClub view;
    private IContainerAttendClubInteractor interactor;
    /**
     * Before the first success, the detail view receives 0, 0, an empty history and "".
     */
    private int visitsObj, done;
    private ArrayList<HistoryVisits> itemsHistoryVisits = new ArrayList<>();
    private String statusGoal = "";

    public ContainerAttendClubPresenterImpl(IContainerAttendClub view) {
        this.view = view;
        this.interactor = new ContainerAttendClubInteractorImpl();
    }

    @Override
    public void getInfoAttendClub() {
        if (view != null) {
            // The progress bar stays until onSuccessGetInfoAttendClub or onError hides it.
            view.showProgressBar();
            interactor.getInfoAttendClub(this);
        }
    }

    @Override
    public void onClickListener(int viewId) {
        if (view != null && viewId == R.id.btn_detail)
            view.navigateToViewDetailAttendClub(visitsObj, done, itemsHistoryVisits, statusGoal);
    }

    @Override
    public void onDestroy() {
        // Cancels the request by its tag before the references are dropped.
        if (interactor != null) interactor.cancelWSGetInfoAttendClub();
        view = null;
        interactor = null;
    }

    @Override
    public void onSuccessGetInfoAttendClub(int visitsObj, int done, ArrayList<HistoryVisits> itemsHistoryVisits, String statusGoal, List<VisistItems> itemsVisit) {
        // The figures are kept even when the view is gone.
        this.visitsObj = visitsObj;
        this.done = done;
        this.itemsHistoryVisits = itemsHistoryVisits;
        this.statusGoal = statusGoal;
        if (view != null) {
            view.hideProgressBar();
            // The explanation items go only to the view; they are not kept for the detail button.
            view.setInfoAttendClub(itemsVisit);
        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.hideProgressBar();
            view.setErrorAttendClub();
        }
    }
}
