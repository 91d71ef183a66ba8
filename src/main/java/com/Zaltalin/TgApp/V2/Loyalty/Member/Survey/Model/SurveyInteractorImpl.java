/*
 * Posts the survey requests and turns their answers into calls on one listener. getSurvey and
 * sendSurvey each store the caller's listener in a field, and sendSurvey also stores the action.
 * onResponseJSONObject reads these fields when the answer arrives, so a newer call replaces them
 * for any answer still pending. Answers are told apart by tag: a send needs only a non-null
 * result, while a fetch is parsed into SurveyData and a SurveyQuestion list.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Model;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyData;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyQuestion;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.MemberRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class SurveyInteractorImpl implements ISurveyInteractor, ListenerRequest {

    private final String taskGetSurvey = "getSurvey";
    private final String taskSendSurvey = "sendSurvey";
    private onFinishedListener listener;
    /**
     * This holds the action of the last send. The success callback reports it because the send's
     * answer body is not read.
     */
    private String action = "";

    @Override
    public void getSurvey(onFinishedListener listener) {
        this.listener = listener;
        try {
            // The fetch is sent with an empty body.
            MemberRequest.post(this, R.string.url_loyalty_survey, new JSONObject(), taskGetSurvey);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void sendSurvey(String action, int choice, ArrayList<Integer> answers, onFinishedListener listener) {
        this.listener = listener;
        this.action = action;
        try {
            JSONObject params = new JSONObject();
            params.put("action", action);
            params.put("choice", choice);
            // answers becomes a JSON array of ids. For example, "answer" with choice 4 and [5, 9]
            // sends {"action":"answer","choice":4,"answers":[5,9]}, while skip and subscription
            // send choice 0 with [].
            params.put("answers", new JSONArray(answers));
            MemberRequest.post(this, R.string.url_loyalty_survey_send, params, taskSendSurvey);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void cancelWSSurvey() {
        // Both tags are cancelled, so whichever request is pending stops.
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetSurvey);
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskSendSurvey);
    }

    @Override
    public void onResponseJSONObject(JSONObject response, String TAG) {
        try {
            JSONObject jsonObjectD = MemberRequest.result(response);
            if (jsonObjectD == null) {
                listener.onError();
                return;
            }
            if (TAG.equals(taskSendSurvey)) {
                // A send succeeds on any non-null result; its "d" is not read.
                listener.onSuccessSendSurvey(action);
                return;
            }
            JSONObject data = new JSONObject(jsonObjectD.getString("d"));
            SurveyData survey = new SurveyData();
            // Every getString throws when its key is missing, so a single missing field fails the
            // whole survey through onError.
            survey.title = data.getString("title");
            survey.date = data.getString("date");
            survey.hour = data.getString("hour");
            survey.center = data.getString("center");
            survey.pointsFeedbackTitleText = data.getString("pointsFeedbackTitleText");
            survey.pointsFeedbackValueText = data.getString("pointsFeedbackValueText");
            survey.unsubscribeButtonText = data.getString("unsubscribeButtonText");
            survey.skipButtonText = data.getString("skipButtonText");
            ArrayList<SurveyQuestion> questions = new ArrayList<>();
            JSONArray items = data.getJSONArray("questions");
            for (int i = 0; i < items.length(); i++) {
                JSONObject q = items.getJSONObject(i);
                // Questions keep the server's order, and each needs an int id, a text and a
                // boolean negative.
                questions.add(new SurveyQuestion(q.getInt("id"), q.getString("text"), q.getBoolean("negative")));
            }
            listener.onSuccessGetSurvey(survey, questions);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String TAG) {
    }

    @Override
    public void onError(String response, String code) {
        listener.onError();
    }
}
