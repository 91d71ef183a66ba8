package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Model;

import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyData;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyQuestion;

import java.util.ArrayList;

/**
 * Web services of the class survey: the survey waiting for the member, and what the member does with
 * it (ACTION_*), sent to the server.
 */
public interface ISurveyInteractor {
    String ACTION_ANSWER = "answer";
    String ACTION_SKIP = "skip";
    String ACTION_SUBSCRIPTION = "subscription";

    interface onFinishedListener {
        void onSuccessGetSurvey(SurveyData survey, ArrayList<SurveyQuestion> questions);

        void onSuccessSendSurvey(String action);

        void onError();
    }

    void getSurvey(onFinishedListener listener);

    /** choice is the rating 1..5 and answers the ids of the ticked questions (ACTION_ANSWER only). */
    void sendSurvey(String action, int choice, ArrayList<Integer> answers, onFinishedListener listener);

    void cancelWSSurvey();
}
