/*
 * Shows each synchronized data source as a radio button and hands every tap to the presenter,
 * which calls back showDataSources to rebuild the rows or navigateToSyncSettings to open the sync
 * settings. onCreate finds the views first, then creates the presenter and calls its onCreate. The
 * resume and destroy lifecycle events are passed on to the presenter.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.ChangeDataSourcePresenterImpl;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.IChangeDataSourcePresenter;
import com.Zaltalin.TgApp.V2.MyActivity.View.IChangeDataSourceView;

import java.util.List;

/**
 * The synchronized sources; the checked one is the main source of "My activity". A tap makes a source the main one,
 * or clears it when it already was.
 */
public class ChangeDataSourceActivity extends AppCompatActivity implements IChangeDataSourceView {

    /**
     * Created at the end of onCreate; the click listeners read it only when a tap arrives, after
     * onCreate has returned.
     */
    private IChangeDataSourcePresenter presenter;
    private LinearLayout list;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangeDataSourceActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_data_source);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        Funciones.setFont(this, title);
        title.setText(R.string.txt_change_data_source_title);
        list = (LinearLayout) findViewById(R.id.ll_data_sources);
        // The add button does not navigate by itself; the presenter decides, and may call
        // navigateToSyncSettings.
        findViewById(R.id.btn_add_data_sources).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAddDataSourcesClick();
            }
        });
        // Created only after list is found, so a showDataSources call made during
        // presenter.onCreate has a container to fill.
        presenter = new ChangeDataSourcePresenterImpl(this);
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before super.onDestroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showDataSources(List<DataSource> dataSources, @Nullable DataSource mainDataSource) {
        // Each call rebuilds every row from the given list, so repeated calls do not pile up
        // duplicate rows.
        list.removeAllViews();
        for (final DataSource source : dataSources) {
            RadioButton row = new RadioButton(this);
            row.setId(R.id.rb_data_source);
            String label = DataSource.getLabelFromAppPackage(this, source.source);
            // When no app label is found for the source, the row shows the raw source string.
            row.setText(label != null ? label : source.source);
            // A null mainDataSource leaves every row unchecked; otherwise only rows equal to it
            // are checked.
            row.setChecked(source.equals(mainDataSource));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onDataSourceClick(source);
                }
            });
            list.addView(row);
        }
    }

    @Override
    public void navigateToSyncSettings() {
        SyncSettingsActivity.start(this);
        // The slide animation applies to the transition that start just launched.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
