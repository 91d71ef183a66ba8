/*
 * Shows the member's club-attendance screen as a swipeable pager with a circle indicator, and has
 * a button that leads to a detail screen. onCreate binds the views, sets up the toolbar and
 * button, and then creates the presenter. onResume asks the presenter for fresh data on every
 * resume. Results arrive through the view callbacks setInfoAttendClub, setErrorAttendClub and
 * navigateToViewDetailAttendClub, and the progress bar is toggled through showProgressBar and
 * hideProgressBar. onDestroy releases the presenter before the activity is torn down.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.VisistItems;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Fragment.ContainerTabInfoAttendClubOption1;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Fragment.ContainerTabInfoAttendClubOption2;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Fragment.ContainerTabInfoAttendClubOption3;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter.ContainerAttendClubPresenterImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter.IContainerAttendClubPresenter;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.View.IContainerAttendClub;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContainerAttendClubActivity extends AppCompatActivity implements IContainerAttendClub, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.btn_detail)
    Button btn_detail;
    @BindView(R.id.pb_sync)
    ProgressBar pb_sync;

    private IContainerAttendClubPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_viewpager_generic_type_one_loyalti);
        // Binding must happen right after setContentView, because actionBar, setFont, setTextBtn
        // and listener all use the bound fields, which would still be null otherwise.
        ButterKnife.bind(this, ContainerAttendClubActivity.this);

        actionBar();
        setFont();
        setTextBtn();
        listener();

        // The presenter is created here, after the views are ready; onResume always follows
        // onCreate, so it can call the presenter safely.
        presenter = new ContainerAttendClubPresenterImpl(ContainerAttendClubActivity.this);

        ClassApplication.getInstance().logAnalyticsEvent("premios_asiste_al_club", null);
    }

    @Override
    public void actionBar() {
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(ContainerAttendClubActivity.this, titleToolbar);
        // toUpperCase() with no argument uses the device's default locale.
        titleToolbar.setText(getResources().getString(R.string.txt_attend_club).toUpperCase());
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));
        // Clearing the built-in title leaves only the custom toolbar_title TextView visible.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar() can return null, so the up arrow is set only when an action bar
        // exists.
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setFont() {
        Funciones.setFont(ContainerAttendClubActivity.this, btn_detail);
    }

    @Override
    public void listener() {
        btn_detail.setOnClickListener(this);
    }

    @Override
    public void setTextBtn() {
        btn_detail.setText(R.string.txt_btn_show_progress);
    }

    @Override
    public void initComponents(List<VisistItems> itemsVisit) {
        try {
            // A new adapter is built and attached on every call, so each data refresh replaces the
            // pager's pages. Any exception is printed and the pager keeps its previous state.
            FragmentPagerAdapter adapter = new Viewpageradapter(getSupportFragmentManager(), itemsVisit);
            ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
            pager.setAdapter(adapter);
            indicator.setViewPager(pager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page count comes from the size of the visit list plus one, while page content depends only
     * on the position. Positions 0, 1 and 2 map to the three option fragments; any other position
     * returns null.
     */
    public class Viewpageradapter extends FragmentPagerAdapter implements IconPagerAdapter {

        private List<VisistItems> itemsVisit;
        /**
         * Sized to the visit list but never filled, so every entry is 0. Its length is what
         * getCount uses.
         */
        private int[] ICONS;

        public Viewpageradapter(FragmentManager fragmentManager, List<VisistItems> itemsViist) {
            super(fragmentManager);
            this.itemsVisit = itemsViist;
            ICONS = new int[this.itemsVisit.size()];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ContainerTabInfoAttendClubOption1();
                    break;
                case 1:
                    fragment = new ContainerTabInfoAttendClubOption2();
                    break;
                case 2:
                    fragment = new ContainerTabInfoAttendClubOption3();
                    break;
                default:
                    break;
            }

            return fragment;
        }

        @Override
        public int getIconResId(int index) {
            return ICONS[index];
        }

        @Override
        public int getCount() {
            // Example: a visit list of 2 items gives ICONS.length 2, so the pager shows 3 pages,
            // at positions 0 to 2.
            return ICONS.length + 1;
        }
    }

    @Override
    public void setInfoAttendClub(List<VisistItems> itemsVisit) {
        initComponents(itemsVisit);
    }

    @Override
    public void setErrorAttendClub() {
        Toast.makeText(ContainerAttendClubActivity.this, getResources().getString(R.string.error_generic_loyalti), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToViewDetailAttendClub(int visitsObj, int done, List<HistoryVisits> itemsHistoryVisits, String statusGoal) {
        try {
            Intent intent = new Intent(ContainerAttendClubActivity.this, AttendClubDetailActivity.class);
            intent.putExtra("VISIT_GOAL", visitsObj);
            intent.putExtra("VISIT_GONE", done);
            // The list is cast to ArrayList, and its elements must be Parcelable to go into the
            // intent. If the list is another List type, the ClassCastException is caught below and
            // no navigation happens. The receiving activity must read these same extra keys.
            intent.putParcelableArrayListExtra("ITEMS_HISTORY_VISITS", (ArrayList<? extends Parcelable>) itemsHistoryVisits);
            intent.putExtra("POINTS_GOAL", statusGoal);
            startActivity(intent);
            // The slide animation applies only because it is called right after startActivity.
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressBar() {
        pb_sync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift when it
        // hides.
        pb_sync.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_detail:
                // Only the detail button is forwarded, and the presenter receives the clicked
                // view's id.
                presenter.onClickListener(id);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen the same way the back key does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The request is made before super.onResume and repeats on every resume, including the
        // return from the detail screen.
        presenter.getInfoAttendClub();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from the presenter is ignored, so super.onDestroy is always reached.
            presenter.onDestroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
