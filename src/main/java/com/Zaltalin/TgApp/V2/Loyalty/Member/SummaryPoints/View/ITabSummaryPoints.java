/*
 * View contract the summary presenter drives: progress bar, points display, errors and terms
 * dialog.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.View;

public interface ITabSummaryPoints
{
    void setFont();

    void getDataPoints();

    void listener();

    void setDataPoints(int userPoints, String pointsName);

    void onError();

    void navigateDialogTermOfUseLoyaltyMembers(String gamificationTerms);

    void showProgressBarSync();

    void hideProgressBarSync();
}
