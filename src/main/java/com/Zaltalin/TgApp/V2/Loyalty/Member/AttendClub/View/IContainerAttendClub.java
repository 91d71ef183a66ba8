package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.View;

import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.VisistItems;

import java.util.List;

/**
 * View of the attend-club reward: the reward's pages and the button to the monthly detail.
 */
public interface IContainerAttendClub {
    void actionBar();

    void setFont();

    void listener();

    void setTextBtn();

    void initComponents(List<VisistItems> itemsVisit);

    void setInfoAttendClub(List<VisistItems> itemsVisit);

    void setErrorAttendClub();

    void navigateToViewDetailAttendClub(int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits, String statusGoal);

    void showProgressBar();

    void hideProgressBar();
}
