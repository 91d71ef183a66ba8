package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model;

import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.VisistItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the web service for the member's visits this month against the reward's goal.
 */
public interface IContainerAttendClubInteractor {
    interface onFinishedListener {
        void onSuccessGetInfoAttendClub(int visitsObj, int done, ArrayList<HistoryVisits> itemsHistoryVisits, String statusGoal, List<VisistItems> itemsVisit);

        void onError();
    }

    void getInfoAttendClub(onFinishedListener listener);

    void cancelWSGetInfoAttendClub();
}
