/*
 * Passes the values it receives straight back to the listener's success callback, synchronously
 * and unchanged, so nothing is fetched or computed and there is no failure path.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model;

import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;

import java.util.List;

public class AttendClubDetailInteractorImpl implements IAttendClubDetailInteractor {
    @Override
    public void getInformationMonthlyAssistance(onFinishedListener listener, int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits, String statusGoal) {
        listener.onSuccessGetInformationMonthlyAssistance(visitsObj, done,itemsHistoryVisits,statusGoal);
    }
}
