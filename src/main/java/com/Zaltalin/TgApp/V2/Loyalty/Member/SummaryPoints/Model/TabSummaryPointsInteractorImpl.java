/*
 * Each call is sent as a MemberRequest with an empty JSON body, tagged with its task name. Every
 * answer comes back through the ListenerRequest callbacks, and onResponseJSONObject picks the
 * branch by that tag. One listener field holds the caller of the latest call, and it receives all
 * results and errors, including those of earlier requests still pending. The stored
 * agreedGamificationTerms flag links the calls: accepting the terms sets it, and
 * getWSPointsRewards reads it to choose the URL.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.MemberRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A member who has agreed to the loyalty terms (PREFS_USER_PERMISSION_LOYALTY.agreedGamificationTerms,
 * stored by the start) gets their points; one who has not gets the terms, with their points. Accepting
 * the terms is sent and stored.
 */
public class TabSummaryPointsInteractorImpl implements ITabSummaryPointsInteractor, ListenerRequest {

    /**
     * Each task name serves two roles. It is the request tag that the cancel methods clear, and it
     * is the TAG that onResponseJSONObject compares.
     */
    private final String taskGetPointsRewards = "getPointsRewards";
    private final String taskGetTermOfUseLoyalty = "getTermOfUseLoyaltyMembers";
    private final String taskAcceptTermOfUseLoyalty = "acceptTermOfUseLoyalty";
    private onFinishedListener listener;

    private SharedPreferences permissions() {
        return ClassApplication.getContext().getSharedPreferences("PREFS_USER_PERMISSION_LOYALTY", Context.MODE_PRIVATE);
    }

    private void request(int url, String task) {
        try {
            // Any exception while building or queuing the request is reported through
            // listener.onError instead of being thrown to the caller.
            MemberRequest.post(this, url, new JSONObject(), task);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void getWSPointsRewards(onFinishedListener listener) {
        this.listener = listener;
        // Only a stored 1 counts as agreed. A missing key reads as 0, so a first run fetches the
        // terms.
        if (permissions().getInt("agreedGamificationTerms", 0) == 1)
            request(R.string.url_loyalty_points, taskGetPointsRewards);
        else
            request(R.string.url_loyalty_terms, taskGetTermOfUseLoyalty);
    }

    @Override
    public void acceptTermOfUseLoyalty(onFinishedListener listener) {
        this.listener = listener;
        request(R.string.url_loyalty_accept_terms, taskAcceptTermOfUseLoyalty);
    }

    @Override
    public void cancelWSGetPointsRewards() {
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetPointsRewards);
    }

    @Override
    public void cancelWSGetTermOfUserLoyaltyMembers() {
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetTermOfUseLoyalty);
    }

    @Override
    public void cancelAccepTermOfUserLoyalty() {
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskAcceptTermOfUseLoyalty);
    }

    @Override
    public void onResponseJSONObject(JSONObject response, String TAG) {
        try {
            JSONObject jsonObjectD = MemberRequest.result(response);
            if (jsonObjectD == null) {
                listener.onError();
                return;
            }
            // The data arrives as JSON text under "d" and is parsed a second time; for example,
            // "d":"{\"userPoints\":10,\"pointsName\":\"...\"}" yields an object holding both
            // fields.
            JSONObject data = new JSONObject(jsonObjectD.getString("d"));
            if (TAG.equals(taskGetPointsRewards)) {
                listener.onSuccessGetPointsReward(data.getInt("userPoints"), data.getString("pointsName"));
            } else if (TAG.equals(taskGetTermOfUseLoyalty)) {
                // The terms answer also carries the points, and they are passed on before the
                // terms so the points are shown first.
                listener.onSuccessDataMembersPoints(data.getInt("userPoints"), data.getString("pointsName"));
                listener.onSuccessGetTermOfUseLoyalty(data.getString("gamificationTerms"));
            } else {
                // Any TAG other than the two fetch tasks counts as the acceptance. commit() writes
                // synchronously, so the flag is stored before the listener hears of the
                // acceptance, and a reload started from that callback fetches the points.
                permissions().edit().putInt("agreedGamificationTerms", 1).commit();
                listener.onSuccessAcceptTermOfUseLoyalty();
            }
        } catch (Exception e) {
            // A missing or mistyped field makes getInt or getString throw, which also ends in
            // onError.
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void onResponseJSONArray(JSONArray response, String TAG) {
    }

    @Override
    public void onError(String response, String code) {
        // Request errors carry no task name, so the current listener gets onError whichever call
        // failed.
        listener.onError();
    }
}
