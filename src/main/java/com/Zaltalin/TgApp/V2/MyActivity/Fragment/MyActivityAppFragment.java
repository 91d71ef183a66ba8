/*
 * Lists the days of one data source, which arrives through the fragment arguments set by
 * newInstance. onCreateView binds the views, builds the presenter from that source and calls
 * presenter.onCreate. The presenter then pushes units, the sync state and the day list back
 * through the view methods. A pull-down refresh asks the presenter to synchronize, and
 * onDestroyView stops the presenter before the views are unbound. Each row is a plain text line
 * whose distance, volume and weight use the unit flags the presenter last set.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Data.IAppDayData;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.IMyActivityAppPresenter;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.MyActivityAppPresenterImpl;
import com.Zaltalin.TgApp.V2.MyActivity.View.IMyActivityAppView;

import java.util.ArrayList;
import java.util.List;

/**
 * The days of one data source, newest first. Pulling the list down synchronizes the source.
 */
public class MyActivityAppFragment extends Fragment implements IMyActivityAppView
  {
    private static final String DATA_SOURCE = "DATA_SOURCE";

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeLayout;
    FloatingActionButton scrollTopFab;

    private Unbinder unbinder;
    private IMyActivityAppPresenter presenter;
    private final DaysAdapter adapter = new DaysAdapter();
    /**
     * Metric until setUnits is called. A change is used only when rows are bound next; setUnits
     * itself does not redraw the list.
     */
    private boolean meter = true, kg = true, cm3 = true;

    public static Fragment newInstance(DataSource dataSource)
      {
        MyActivityAppFragment fragment = new MyActivityAppFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA_SOURCE, dataSource);
        fragment.setArguments(args);
        return fragment;
      }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
      {
        View view = inflater.inflate(R.layout.fragment_my_activity_app, container, false);
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Needs the arguments from newInstance; a fragment created any other way has no arguments
        // here.
        presenter = new MyActivityAppPresenterImpl(this, (DataSource) getArguments().getParcelable(DATA_SOURCE));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
          {
            @Override
            public void onRefresh()
              {
                // The presenter is expected to answer through showSynchronizing or
                // showSynchronizingError to stop the spinner.
                presenter.onSynchronizeClick();
              }
          });
        presenter.onCreate();
        return view;
      }

    void onScrollTopClick()
      {
        presenter.onScrollToTopClick();
      }

    @Override
    public void onDestroyView()
      {
        // The presenter is stopped before unbind nulls the views it reports to.
        presenter.onDestroy();
        unbinder.unbind();
        super.onDestroyView();
      }

    @Override
    public void setUnits(boolean meter, boolean kg, boolean cm3)
      {
        this.meter = meter;
        this.kg = kg;
        this.cm3 = cm3;
      }

    @Override
    public void enableSynchronization()
      {
        swipeLayout.setEnabled(true);
      }

    @Override
    public void disableSynchronization()
      {
        swipeLayout.setEnabled(false);
      }

    @Override
    public void showSynchronizing(float progress)
      {
        // A negative progress hides the spinner; any value of zero or more shows it, for example
        // -1 stops it and 0.4 keeps it running.
        swipeLayout.setRefreshing(progress >= 0);
      }

    @Override
    public void showSynchronizingError(int msgResId)
      {
        // The spinner is stopped first, so an error never leaves it running.
        swipeLayout.setRefreshing(false);
        Toast.makeText(getActivity(), msgResId, Toast.LENGTH_SHORT).show();
      }

    @Override
    public void scrollToTop()
      {
        recyclerView.smoothScrollToPosition(0);
      }

    @Override
    public void showData(@Nullable List<? extends IAppDayData> data)
      {
        // Null becomes an empty list, so getItemCount never sees null.
        adapter.days = data != null ? data : new ArrayList<IAppDayData>();
        adapter.notifyDataSetChanged();
      }

    private class DaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      {
        List<? extends IAppDayData> days = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
          {
            TextView row = new TextView(parent.getContext());
            // Padding values are raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the text view.
            return new RecyclerView.ViewHolder(row) { };
          }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
          {
            // The month is shown plus one, so a month of 0 appears as 1. Distance is in metres or
            // multiplied by 3.28084, so 1000 m gives 3280.84 ft. Volume is in litres or multiplied
            // by 1000 when cm3 is set, so 2 l gives 2000 cm3. Weight is in kg or multiplied by
            // 2.20462, so 70 kg gives about 154.3 lb.
            IAppDayData d = days.get(position);
            ((TextView) holder.itemView).setText(getString(R.string.txt_my_activity_app_day, d.getDay(), d.getMonth() + 1,
                    d.getYear(), d.getStepts(), d.getDistanceMeters() * (meter ? 1 : 3.28084f), meter ? "m" : "ft",
                    d.getCaloriesKcal(), d.getBPMAverage(), d.getBPMMin(), d.getBPMMax(),
                    d.getVolumeLiters() * (cm3 ? 1000 : 1), cm3 ? "cm3" : "l", d.getWeightKg() * (kg ? 1 : 2.20462f), kg ? "kg" : "lb"));
          }

        @Override
        public int getItemCount()
          {
            return days.size();
          }
      }
  }
