/*
 * Screen side of the questions: loading, error, thanks and close.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.View;

public interface ISurveyQuestionsView {
    void showError();

    void showLoading();

    void hideLoading();

    void navigateToFinish();
}
