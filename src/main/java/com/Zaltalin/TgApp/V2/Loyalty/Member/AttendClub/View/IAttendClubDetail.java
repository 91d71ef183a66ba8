/*
 * Operations a detail screen exposes: toolbar, font and listener setup, one call to receive the
 * full monthly data, and one to draw the graph from only the goal and completed counts.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.View;

import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;

import java.util.List;

public interface IAttendClubDetail {
    void actionBar();
    void setFont();
    void listener();
    void setDataInformationMonthlyAssistance(int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits, String statusGoal);
    void setDataGraphPoints(int visitsObj, int done);
}
