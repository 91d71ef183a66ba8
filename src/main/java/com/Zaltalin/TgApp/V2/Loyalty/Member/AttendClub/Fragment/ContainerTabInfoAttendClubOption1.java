package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;

/**
 * First page of the attend-club reward: the member's visits this month against the goal. Options 2
 * and 3 show the reward's two explanation pages. All read what the last load stored in "InfoAttendClub".
 */
public class ContainerTabInfoAttendClubOption1 extends Fragment {

    /** 0 for the visits page; 1 and 2 for the explanation pages. */
    int page() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_info_attend_club, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title), tv_text = view.findViewById(R.id.tv_text);
        SharedPreferences prefs = getActivity().getSharedPreferences("InfoAttendClub", Context.MODE_PRIVATE);
        if (page() == 0) {
            tv_title.setText(getString(R.string.txt_visits_month).toUpperCase());
            tv_text.setText(prefs.getInt("done", 0) + " / " + prefs.getInt("visitsObj", 0) + getString(R.string.txt_visits).toUpperCase());
        } else {
            tv_title.setText(prefs.getString("title" + page(), "").toUpperCase());
            tv_text.setText(prefs.getString("text" + page(), ""));
        }
        Funciones.setFont(getActivity(), tv_title);
        Funciones.setFont(getActivity(), tv_text);
        return view;
    }
}
