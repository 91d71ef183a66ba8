/*
 * Defines how monthly attendance detail is supplied: the caller passes a listener together with
 * the visit goal, visits done, visit history and goal status, and receives them back through the
 * success callback.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model;

import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;

import java.util.List;

public interface IAttendClubDetailInteractor {
    interface onFinishedListener {
        void onSuccessGetInformationMonthlyAssistance(int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits, String statusGoal);
    }

    void getInformationMonthlyAssistance(onFinishedListener listener, int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits, String statusGoal);
}
