/*
 * Links the launcher view to a SurveyInteractorImpl. initialize shows loading and fetches the
 * survey, and its questions are kept for the rating step. Rating, skip and subscribe clicks pass
 * through here, and the interactor's answers come back as the onFinishedListener methods. After
 * onDestroy the view is null, so late answers and clicks do nothing.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyData;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyQuestion;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Model.ISurveyInteractor;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Model.SurveyInteractorImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.View.ISurveyLauncherView;

import java.util.ArrayList;

/**
 * Loads the survey waiting for the member. A rating (1 fatal .. 5 genial) leads on to the questions: the
 * negative ones after fatal or mal, the others after satisfecho, bien or genial.
 */
public class SurveyLauncherPresenterImpl implements ISurveyLauncherPresenter, ISurveyInteractor.onFinishedListener {

    /**
     * Index i stands for rating i + 1, so the order must run from fatal to genial.
     */
    private static final int[] CHOICES = {R.id.check_encuesta_fatal, R.id.check_encuesta_mal,
            R.id.check_encuesta_satisfecho, R.id.check_encuesta_bien, R.id.check_encuesta_genial};

    private ISurveyLauncherView view;
    private ISurveyInteractor interactor;
    /**
     * The list stays empty until the survey loads, so a rating made before that opens the
     * questions screen with no questions.
     */
    private ArrayList<SurveyQuestion> questions = new ArrayList<>();

    public SurveyLauncherPresenterImpl(ISurveyLauncherView view) {
        this.view = view;
        this.interactor = new SurveyInteractorImpl();
    }

    @Override
    public void initialize() {
        view.showLoading();
        interactor.getSurvey(this);
    }

    @Override
    public void onSubscribeUnsubscribeClick() {
        send(ISurveyInteractor.ACTION_SUBSCRIPTION);
    }

    @Override
    public void onSkipClick() {
        send(ISurveyInteractor.ACTION_SKIP);
    }

    private void send(String action) {
        if (view != null) {
            view.showLoading();
            // Skip and subscription send rating 0 with no answers.
            interactor.sendSurvey(action, 0, new ArrayList<Integer>(), this);
        }
    }

    @Override
    public void onFeedbackCheckedChanged(int viewId, boolean checked) {
        // Unticking is ignored; only a choice that becomes ticked moves on.
        if (view == null || !checked) return;
        int choice = 0;
        // For example, check_encuesta_bien sits at index 3 and gives rating 4. An id that is not
        // in CHOICES leaves the rating at 0.
        for (int i = 0; i < CHOICES.length; i++) if (CHOICES[i] == viewId) choice = i + 1;
        view.checkFeedbackChoice(choice);
        // Ratings 1 and 2 select the negative questions, and 3 to 5 select the others. A rating of
        // 0 also falls on the negative side.
        boolean negative = choice <= 2;
        ArrayList<SurveyQuestion> asked = new ArrayList<>();
        for (SurveyQuestion question : questions) if (question.negative == negative) asked.add(question);
        view.navigateToSurveyQuestions(choice, negative, asked);
    }

    @Override
    public void onDestroy() {
        if (interactor != null) interactor.cancelWSSurvey();
        // With view null, every later callback and click returns without acting.
        view = null;
        interactor = null;
    }

    @Override
    public void onSuccessGetSurvey(SurveyData survey, ArrayList<SurveyQuestion> questions) {
        // The questions are stored even when the view is gone, because this happens before the
        // view check.
        this.questions = questions;
        if (view != null) {
            view.hideLoading();
            view.setDataSurvey(survey);
        }
    }

    @Override
    public void onSuccessSendSurvey(String action) {
        if (view != null) {
            view.hideLoading();
            // Only a skip leads to navigateToSkip. A subscription ends in navigateToFinish, the
            // same as an answer.
            if (action.equals(ISurveyInteractor.ACTION_SKIP)) view.navigateToSkip();
            else view.navigateToFinish();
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
