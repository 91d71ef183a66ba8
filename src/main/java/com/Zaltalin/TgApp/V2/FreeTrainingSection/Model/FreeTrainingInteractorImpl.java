/*
 * Sends the two free-training calls as member POST requests and turns their answers into listener
 * callbacks. Each call stores its listener and task tag in fields that the response and error
 * handlers read later. A second call before the first has answered replaces both fields.
 * cancelRequests cancels on the app's request queue using the same two tags.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Model;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.ParametersAddActivityAndSport;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.MemberRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Free-training web services, with the member's session (PreferenciaLogin accessToken, idCentro).
 */
public class FreeTrainingInteractorImpl implements IFreeTrainingInteractor, ListenerRequest {

    private static final String taskGetAADD = "taskGetAADD";
    private static final String taskAddActivityAndSport = "taskAddActivityAndSport";
    private onFinishedListener listener;
    private String task;

    @Override
    public void getAADD(onFinishedListener listener) {
        request(R.string.url_get_aadd, "{}", taskGetAADD, listener);
    }

    @Override
    public void addActivityAndSport(ParametersAddActivityAndSport parameters, onFinishedListener listener) {
        request(R.string.url_add_activity_and_sport, new Gson().toJson(parameters), taskAddActivityAndSport, listener);
    }

    private void request(int url, String body, String task, onFinishedListener listener) {
        this.listener = listener;
        this.task = task;
        try {
            // The task string tags the request, and cancelRequests and onResponseJSONObject both
            // rely on that tag.
            MemberRequest.post(this, url, new JSONObject(body), task);
        } catch (Exception e) {
            // A body that fails to parse, or a post that throws, is reported through onError like
            // a failed request.
            onError(e.getMessage(), "");
        }
    }

    @Override
    public void cancelRequests() {
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetAADD);
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskAddActivityAndSport);
    }

    @Override
    public void onResponseJSONObject(JSONObject response, String tag) {
        try {
            JSONObject result = MemberRequest.result(response);
            // A null result is reported as an error, the same way as an exception while parsing.
            if (result == null) {
                onError("", "");
            } else if (tag.equals(taskGetAADD)) {
                // The value under d is read as text, parsed by Gson into AADD objects and wrapped
                // in a mutable ArrayList.
                listener.onSuccessGetAADD(new ArrayList<>(Arrays.asList(new Gson().fromJson(result.getString("d"), AADD[].class))));
            } else {
                // Any tag other than taskGetAADD is taken as the add call, which needs no data
                // back.
                listener.onSuccessAddActivityAndSport();
            }
        } catch (Exception e) {
            onError(e.getMessage(), "");
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String tag) {
    }

    @Override
    public void onError(String response, String code) {
        // The message depends on the stored task, not on the response. The server's text and code
        // are dropped, and the listener gets either the load-error text or the add-error text.
        listener.onError(ClassApplication.getContext().getString(task.equals(taskGetAADD)
                ? R.string.txt_error_load_training : R.string.txt_error_add_exercise));
    }
}
