/*
 * Screen that lists AADD exercises and acts as the IAADD view for AADDPresenterImpl. onCreate
 * binds views, sets up the toolbar and the item click listener, then creates the presenter with
 * this activity as its view. The presenter drives the screen through the view methods that fill
 * the list, toggle the progress bar, open the detail screen or close the activity. In return, item
 * clicks and the resume and destroy events are forwarded to the presenter.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Adapter.ListAADDAdapter;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.ISecctionListView;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter.AADDPresenterImpl;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter.IAADDPresenter;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.View.IAADD;

import java.util.ArrayList;

/**
 * Vista que muestra la lista de ejercicios AADD.
 */
public class AADDActivity extends AppCompatActivity implements IAADD, AdapterView.OnItemClickListener {
    /**
     * Bound fields stay non-private because ButterKnife assigns them directly.
     */
    @BindView(R.id.lv_list_aadd)
    ListView lv_list_aadd;

    @BindView(R.id.pb_receiving_data)
    ProgressBar pb_receiving_data;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private IAADDPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_aadd_v2);
        // Binding must come before setToolbar and listener, which use toolbar and lv_list_aadd;
        // both are null until bound.
        ButterKnife.bind(this, this);
        setToolbar();
        listener();
        // The presenter is created last; onResume and onItemClick rely on it, and both come after
        // onCreate.
        presenter = new AADDPresenterImpl(this);
    }

    @Override
    public void setDataListViewAADD(ArrayList<ISecctionListView> itemsAADD) {
        // An empty list shows a toast and closes the screen instead of showing an empty list.
        if (itemsAADD.isEmpty()) {
            try {
                Toast.makeText(this, getResources().getString(R.string.txt_no_exercises), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace(); //Report error
            }
            finishView();
        } else {
            lv_list_aadd.setAdapter(new ListAADDAdapter(this, itemsAADD));
        }
    }

    @Override
    public void setLoadingDataError() {
    }

    @Override
    public void navigateToAADDDetail(AADD aadd) {
        try {
            Intent intent = new Intent(this, AADDDetailActivity.class);
            // AADDDetailActivity receives the exercise under the key "OBJECT_AADD", so the two
            // sides must use the same key.
            intent.putExtra("OBJECT_AADD", aadd);
            startActivity(intent);
            // The slide transition must be set right after startActivity to apply to this
            // navigation.
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace(); //Report error
        } catch (Exception e) {
            e.printStackTrace(); //Report error
        }
    }

    @Override
    public void listener() {
        lv_list_aadd.setOnItemClickListener(this);
    }

    @Override
    public void setToolbar() {
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, titleToolbar);
        titleToolbar.setText(getResources().getString(R.string.txt_action_bar_aadd));
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // twice.
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));
        // Clearing the default title leaves only the custom centred TextView visible.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showProgressBar() {
        pb_receiving_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the list does not shift when loading ends.
        pb_receiving_data.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finishView() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace(); //Report error
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // If the item at the position is another ISecctionListView type, the cast throws, the
            // exception is caught, and the click does nothing.
            AADD item = (AADD) lv_list_aadd.getAdapter().getItem(position);
            presenter.onItemClickListView(item);
        } catch (ClassCastException e) {
            e.printStackTrace(); //Report error
        } catch (Exception e) {
            e.printStackTrace(); //Report error
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // The toolbar back arrow closes the screen like the back button, without the custom
        // transition.
        if (item.getItemId() == android.R.id.home) {
            finish();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    public void onResume() {
        // The presenter hears of resume before the superclass call, and likewise of destruction in
        // onDestroy.
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
