/*
 * Presenter for the attendance detail screen. onResume hands the view's values to the interactor,
 * with itself as the listener. The success callback then forwards those values to
 * setDataInformationMonthlyAssistance. The interactor created here answers synchronously, so the
 * view is filled before onResume returns. Once onDestroy clears both references, onResume does
 * nothing and any later callback is ignored.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter;

import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model.AttendClubDetailInteractorImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model.IAttendClubDetailInteractor;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.View.IAttendClubDetail;

import java.util.List;

public class AttendClubDetailPresenterImpl implements IAttendClubDetailPresenter, IAttendClubDetailInteractor.onFinishedListener {

    private IAttendClubDetail iAttendClubDetail;
    private IAttendClubDetailInteractor iAttendClubDetailInteractor;

    public AttendClubDetailPresenterImpl(IAttendClubDetail iAttendClubDetail) {
        this.iAttendClubDetail = iAttendClubDetail;
        // The interactor is created internally rather than passed in, so every presenter uses
        // AttendClubDetailInteractorImpl.
        this.iAttendClubDetailInteractor = new AttendClubDetailInteractorImpl();
    }

    @Override
    public void onResume(int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits,String statusGoal) {
        // This is null after onDestroy, so a resume after destruction is skipped instead of
        // failing.
        if (iAttendClubDetailInteractor != null) {
            iAttendClubDetailInteractor.getInformationMonthlyAssistance(this, visitsObj, done,itemsHistoryVisits,statusGoal);
        }
    }

    @Override
    public void onDestroy() {
        if (iAttendClubDetail != null) {
            iAttendClubDetail = null;
        }
        if (iAttendClubDetailInteractor != null) {
            iAttendClubDetailInteractor = null;
        }
    }

    @Override
    public void onSuccessGetInformationMonthlyAssistance(int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits, String statusGoal) {
        // The view reference is null after onDestroy, so a late callback never reaches a destroyed
        // screen.
        if (iAttendClubDetail != null) {
            iAttendClubDetail.setDataInformationMonthlyAssistance(visitsObj,done,itemsHistoryVisits,statusGoal);
        }
    }

}
