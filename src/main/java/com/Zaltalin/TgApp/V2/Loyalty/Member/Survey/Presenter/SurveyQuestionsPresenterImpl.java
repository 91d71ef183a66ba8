/*
 * Sends the answers through its own SurveyInteractorImpl and maps the outcome to the view. The
 * view shows loading while the request runs, then either finishes or shows an error. Callbacks
 * that arrive after onDestroy do nothing, because the view is then null.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter;

import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyData;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyQuestion;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Model.ISurveyInteractor;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Model.SurveyInteractorImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.View.ISurveyQuestionsView;

import java.util.ArrayList;

/**
 * Sends the rating with the ticked questions.
 */
public class SurveyQuestionsPresenterImpl implements ISurveyQuestionsPresenter, ISurveyInteractor.onFinishedListener {

    private ISurveyQuestionsView view;
    private ISurveyInteractor interactor;

    public SurveyQuestionsPresenterImpl(ISurveyQuestionsView view) {
        this.view = view;
        this.interactor = new SurveyInteractorImpl();
    }

    @Override
    public void onSendClick(int idExperienceChoice, ArrayList<Integer> idsQuestionsChecked) {
        if (view != null) {
            view.showLoading();
            // The request always uses ACTION_ANSWER, with the rating and the ticked ids exactly as
            // given.
            interactor.sendSurvey(ISurveyInteractor.ACTION_ANSWER, idExperienceChoice, idsQuestionsChecked, this);
        }
    }

    @Override
    public void onDestroy() {
        if (interactor != null) interactor.cancelWSSurvey();
        view = null;
        interactor = null;
    }

    @Override
    public void onSuccessGetSurvey(SurveyData survey, ArrayList<SurveyQuestion> questions) {
    }

    @Override
    public void onSuccessSendSurvey(String action) {
        if (view != null) {
            view.hideLoading();
            // Every send success closes the screen, whatever the action.
            view.navigateToFinish();
        }
    }

    @Override
    public void onError() {
        if (view != null) {
            view.hideLoading();
            view.showError();
        }
    }
}
