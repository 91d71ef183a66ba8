/*
 * Serves one request at a time: the listener field is overwritten by each getInfoAttendClub call,
 * and the reply arrives in onResponseJSONObject. The reply is unwrapped by MemberRequest.result,
 * decoded, and stored. The visit history and the explanation items are built as lists, and the
 * preferences are committed before the listener hears of success.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.VisistItems;
import com.Zaltalin.TgApp.Volley.ListenerRequest;
import com.Zaltalin.TgApp.Volley.MemberRequest;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Web service of the attend-club reward. The figures are also stored in "InfoAttendClub", where the
 * reward's pages (ContainerTabInfoAttendClubOption1..3) read them: done, visitsObj, and title/text of
 * page 1 and 2.
 */
public class ContainerAttendClubInteractorImpl implements IContainerAttendClubInteractor, ListenerRequest {

    /**
     * The tag that cancelWSGetInfoAttendClub cancels by.
     */
    private final String taskGetInfoAttendClub = "getInfoAttendClub";
    private onFinishedListener listener;

    @Override
    public void getInfoAttendClub(onFinishedListener listener) {
        this.listener = listener;
        try {
            MemberRequest.post(this, R.string.url_loyalty_attend_club, new JSONObject(), taskGetInfoAttendClub);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    @Override
    public void cancelWSGetInfoAttendClub() {
        ClassApplication.getInstance().getRequestQueue().cancelAll(taskGetInfoAttendClub);
    }

    @Override
    public void onResponseJSONObject(JSONObject response, String TAG) {
        try {
            JSONObject jsonObjectD = MemberRequest.result(response);
            // A null from MemberRequest.result ends with onError, and nothing is stored.
            if (jsonObjectD == null) {
                listener.onError();
                return;
            }
            // The "d" value is a JSON string that is decoded again to reach the figures.
            JSONObject data = new JSONObject(jsonObjectD.getString("d"));
            SharedPreferences.Editor editor = ClassApplication.getContext().getSharedPreferences("InfoAttendClub", Context.MODE_PRIVATE).edit();
            editor.putInt("done", data.getInt("done"));
            editor.putInt("visitsObj", data.getInt("visitsObj"));

            ArrayList<HistoryVisits> itemsHistoryVisits = new ArrayList<>();
            JSONArray history = data.getJSONArray("historyVisits");
            for (int i = 0; i < history.length(); i++)
                itemsHistoryVisits.add(new HistoryVisits(history.getJSONObject(i).getString("date")));

            List<VisistItems> itemsVisit = new ArrayList<>();
            JSONArray items = data.getJSONArray("items");
            // Item i is stored as key i+1. Example: the first item gives title1/text1, which the
            // page-1 fragment reads; a third item gives title3, which no page reads. Keys that are
            // not rewritten keep what an earlier load stored.
            for (int i = 0; i < items.length(); i++) {
                VisistItems item = new VisistItems(items.getJSONObject(i).getString("title"), items.getJSONObject(i).getString("text"));
                editor.putString("title" + (i + 1), item.title);
                editor.putString("text" + (i + 1), item.text);
                itemsVisit.add(item);
            }
            // Reached only when every field has parsed; an exception before this point leaves the
            // stored figures as they were.
            editor.commit();
            // statusGoal is only passed on and is not stored.
            listener.onSuccessGetInfoAttendClub(data.getInt("visitsObj"), data.getInt("done"), itemsHistoryVisits, data.getString("statusGoal"), itemsVisit);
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
        // The error body and code are dropped; the listener only learns that the load failed.
        listener.onError();
    }
}
