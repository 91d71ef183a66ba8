/*
 * Launcher screen's calls: load the survey, skip, subscribe, rating ticks by view id, destroy.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter;

public interface ISurveyLauncherPresenter {
    void initialize();

    void onSubscribeUnsubscribeClick();

    void onSkipClick();

    void onFeedbackCheckedChanged(int viewId, boolean checked);

    void onDestroy();
}
