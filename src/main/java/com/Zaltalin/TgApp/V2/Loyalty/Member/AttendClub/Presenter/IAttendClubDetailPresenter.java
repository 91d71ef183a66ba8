/*
 * Presenter calls for the detail screen: onResume supplies the goal, visits done, history and
 * status to display, and onDestroy releases the references.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter;

import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;

import java.util.List;

public interface IAttendClubDetailPresenter {
    void onResume(int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits,String statusGoal);
    void onDestroy();
}
