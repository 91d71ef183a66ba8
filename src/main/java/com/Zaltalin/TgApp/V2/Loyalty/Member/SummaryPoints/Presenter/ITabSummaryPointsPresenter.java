/*
 * Presenter contract for the points summary tab: clicks, resume, teardown, terms acceptance.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Presenter;

public interface ITabSummaryPointsPresenter
{
    void onClickListener(int idView);

    void onResume();

    void onDestroy();

    void acceptTermOfUseLoyalty();
}
