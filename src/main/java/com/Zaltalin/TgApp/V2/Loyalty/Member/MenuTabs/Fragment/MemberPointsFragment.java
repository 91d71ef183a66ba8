/*
 * Builds the awards tabs as a ViewPager bound to a TabLayout. The adapter creates the points
 * summary for page 0 and a PageFragment for every other page, and the TabLayout takes its tab
 * texts from the adapter's page titles. One string array sets both the page count and the titles.
 * The pager is kept in a static field that each onCreateView overwrites.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.MenuTabs.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Activity.ContainerAttendClubActivity;
import com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Fragment.TabSummaryPointsFragment;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Activity.SurveyLauncherActivity;

/**
 * The member's awards section: three tabs, the points summary (page 0), ways to get points (page 1:
 * the attend-club reward and the class survey) and how to exchange them (page 2).
 */
public class MemberPointsFragment extends Fragment {

    /** The tabs' pager; the points summary's buttons move it. */
    public static ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_points, container, false);
        final String[] titles = getResources().getStringArray(R.array.txt_member_points_tabs);
        pager = view.findViewById(R.id.pager_points);
        // getChildFragmentManager makes the pages children of this fragment, so they follow its
        // lifecycle. FragmentPagerAdapter asks getItem for a page only when the pager first needs
        // one that does not exist yet.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 1 gives the get-points layout and every position from 2 on gives the
                // exchange layout. For example, a fourth title in the array would add a second
                // exchange page.
                return position == 0 ? new TabSummaryPointsFragment()
                        : PageFragment.newInstance(position == 1 ? R.layout.fragment_tab_get_points : R.layout.fragment_tab_exchange_points);
            }

            @Override
            public int getCount() {
                // The page count is the titles array's length, so titles and pages always match
                // and getPageTitle never indexes past the array.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are shown in upper case whatever the case of the resource text.
                return titles[position].toUpperCase();
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs_points)).setupWithViewPager(pager);
        return view;
    }

    /** A page showing one layout; its buttons to the attend-club reward and the survey, when it has them, open them. */
    public static class PageFragment extends Fragment {

        /**
         * The layout goes into the arguments Bundle rather than a field. The system rebuilds a
         * fragment through its empty constructor and restores only its arguments.
         */
        static PageFragment newInstance(int layout) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("LAYOUT", layout);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Only newInstance sets the LAYOUT argument, so every PageFragment must be created
            // through it.
            View view = inflater.inflate(getArguments().getInt("LAYOUT"), container, false);
            View attendClub = view.findViewById(R.id.btn_attend_club), survey = view.findViewById(R.id.btn_survey);
            // findViewById returns null for a button the inflated layout does not have, so each
            // listener is set only on a button that is present.
            if (attendClub != null)
                attendClub.setOnClickListener(v -> startActivity(new Intent(getActivity(), ContainerAttendClubActivity.class)));
            if (survey != null)
                survey.setOnClickListener(v -> SurveyLauncherActivity.start(getActivity()));
            return view;
        }
    }
}
