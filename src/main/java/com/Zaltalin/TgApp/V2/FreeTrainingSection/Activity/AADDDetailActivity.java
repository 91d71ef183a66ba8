/*
 * Shows one AADD entry (its activity name, start hour and duration, plus a header image loaded by
 * URL) and forwards every user action to an AADDDetailPresenterImpl. onCreate binds and styles the
 * views and builds the presenter. onResume then reads the "OBJECT_AADD" intent extra and hands it
 * to the presenter, which fills the screen back through setDataAADDDetail. Clicks and the list and
 * hour dialogs all report here and are passed on by view id or picker position, so the presenter
 * decides what happens. Two entries are kept: aadd is the one used for lookups, and aaddSelected
 * is the one last drawn, which is what gets saved.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.DialogFunctions;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.ParametersAddActivityAndSport;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Dialogs.DialogFragmentHours;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Dialogs.DialogFragmentList;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter.AADDDetailPresenterImpl;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter.IAADDDetailPresenter;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.View.IAADDDetail;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class AADDDetailActivity extends AppCompatActivity implements IAADDDetail, View.OnClickListener, DialogFragmentList.OnDialogFragmentList, DialogFragmentHours.OnDialogFragmentHours {

    //PRESENTER
    private IAADDDetailPresenter presenter;
    /**
     * Entry used for lookups. It is reset from the intent on every resume and replaced when the
     * user picks from the list dialog, and its id drives the query in recoverDataItemsAADDHours.
     */
    private AADD aadd;
    /**
     * Entry last displayed by setDataAADDDetail; loadParametersAddActivityAndSport builds the
     * saved parameters from this one, not from aadd.
     */
    private AADD aaddSelected;
    //VIEW
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.tv_header)
    TextView tv_header;
    @BindView(R.id.iv_activity)
    ImageView iv_activity;
    @BindView(R.id.container_activity)
    LinearLayout container_activity;
    @BindView(R.id.tv_title_activity)
    TextView tv_title_activity;
    @BindView(R.id.tv_subtitle_activity)
    TextView tv_subtitle_activity;
    @BindView(R.id.iv_hour)
    ImageView iv_hour;
    @BindView(R.id.container_hour)
    LinearLayout container_hour;
    @BindView(R.id.tv_title_hour)
    TextView tv_title_hour;
    @BindView(R.id.tv_subtitle_hour)
    TextView tv_subtitle_hour;
    @BindView(R.id.iv_duraction)
    ImageView iv_duraction;
    @BindView(R.id.container_duration)
    LinearLayout container_duration;

    @BindView(R.id.tv_title_duration)
    TextView tv_title_duration;
    @BindView(R.id.tv_subtitle_duration)
    TextView tv_subtitle_duration;
    @BindView(R.id.btn_add_exercise)
    Button btn_add_exercise;

    //DIALOG
    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadd_detail_v2);
        // Binding must come before setToolbar, setFont and listener, since each of them
        // dereferences the @BindView fields.
        ButterKnife.bind(this, this);

        setToolbar();

        setFont();

        listener();

        // The presenter is created once the views are ready; the screen data itself only arrives
        // when onResume calls presenter.onResume.
        presenter = new AADDDetailPresenterImpl(this);
    }

    @Override
    public void setDataAADDDetail(AADD aadd) {
        // Remember what is on screen so that saving uses exactly the entry the user sees.
        aaddSelected = aadd;
        ImageLoader imageLoader = ClassApplication.getInstance().getImageLoader();
        // Volley's ImageLoader may call onResponse with no bitmap first (an immediate call when
        // nothing is cached) and again once the download finishes. The null check therefore keeps
        // the current header until a real bitmap arrives, and load errors leave the header as it
        // was.
        imageLoader.get(aadd.getUrlAADD(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    iv_header.setImageBitmap(response.getBitmap());
                }
            }
        });

        //SET TITLE AND SUBTITLE
        tv_title.setText(getResources().getString(R.string.txt_configuration));
        tv_subtitle.setText(getResources().getString(R.string.txt_aadd));

        //SET ACTIVITY CONTAINER
        iv_activity.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shoe));
        tv_title_activity.setText(aadd.getActividad().toString().toUpperCase());
        tv_subtitle_activity.setText(getResources().getString(R.string.txt_type_activity).toUpperCase());

        //SET HOUR CONTAINER
        iv_hour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shedule_menu));
        tv_title_hour.setText(aadd.gethInicio().toString().toUpperCase());
        tv_subtitle_hour.setText(getResources().getString(R.string.txt_hour).toUpperCase());

        //SET DURATION CONTAINER
        iv_duraction.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_duration));
        // Duration is formatted through Funciones.formatTimer, while the activity and hour texts
        // above are only upper-cased.
        tv_title_duration.setText(Funciones.formatTimer(aadd.getDuracion()));
        tv_subtitle_duration.setText(getResources().getString(R.string.txt_duration).toUpperCase());
    }

    @Override
    public void setToolbar() {
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, titleToolbar);
        titleToolbar.setText(getResources().getString(R.string.txt_action_bar_aadd));
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));
        // Blank the toolbar's own title so only the custom toolbar_title view shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setFont() {
        Funciones.setFont(this, tv_title);
        Funciones.setFont(this, tv_subtitle);
        Funciones.setFont(this, tv_header);
        Funciones.setFont(this, tv_title_activity);
        Funciones.setFont(this, tv_subtitle_activity);
        Funciones.setFont(this, tv_title_hour);
        Funciones.setFont(this, tv_subtitle_hour);
        Funciones.setFont(this, tv_subtitle_hour);
        Funciones.setFont(this, tv_title_duration);
        Funciones.setFont(this, tv_subtitle_duration);
        Funciones.setFont(this, btn_add_exercise);

    }

    @Override
    public void listener() {
        // All four clickable areas share this activity as their listener; onClick passes only the
        // view id, so the presenter tells them apart.
        container_activity.setOnClickListener(this);
        container_hour.setOnClickListener(this);
        container_duration.setOnClickListener(this);
        btn_add_exercise.setOnClickListener(this);
    }

    @Override
    public void createDialogAADD(ArrayList<AADD> itemsAADD) {
        // The list dialog receives the items under "ITEMS_AADD_FILTER" and answers through
        // onOkButtonClickDialogList or onCancelButtonClickDialogList.
        Bundle args = new Bundle();
        args.putParcelableArrayList("ITEMS_AADD_FILTER", itemsAADD);
        DialogFragmentList dialogFragmentList = new DialogFragmentList();
        dialogFragmentList.setArguments(args);
        dialogFragmentList.show(fragmentManager, "ChatDialog Fragment List");
    }

    @Override
    public void createDialogHour(ArrayList<AADD> itemsAADD) {
        // Same key as the list dialog; answers come back through onOkButtonClickDialogHours or
        // onCancelButtonClickDialogHours.
        Bundle args = new Bundle();
        args.putParcelableArrayList("ITEMS_AADD_FILTER", itemsAADD);
        DialogFragmentHours dialogHoursFragment = new DialogFragmentHours();
        dialogHoursFragment.setArguments(args);
        dialogHoursFragment.show(fragmentManager, "ChatDialog Fragment Hours");
    }

    @Override
    public void recoverDataItemsAADDHours(int idDialogSelect) {
        // Uses the id of aadd, so the hours follow the entry most recently picked in the list
        // dialog, or the intent entry if none was picked since the last resume.
        presenter.recoverDataItemsAADDHours(aadd.getId(), idDialogSelect);
    }

    @Override
    public void recoverAllDataItemsAADD() {
        presenter.recoverAllDataItemsAADD();
    }

    @Override
    public void onError(String message) {
        try {
            // An empty message shows nothing; a null message throws on isEmpty and is only logged
            // by the catch.
            if (!message.isEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ParametersAddActivityAndSport createParametersAddActivityAndSport(AADD aaddSelected) {
        ParametersAddActivityAndSport parametersAddActivityAndSport = new ParametersAddActivityAndSport();
        parametersAddActivityAndSport.setId(aaddSelected.getId());
        parametersAddActivityAndSport.setDuration(aaddSelected.getDuracion());
        parametersAddActivityAndSport.setDateCompleted(aaddSelected.gethInicio());
        // Type and distance are fixed at 0; only id, duration and start hour come from the entry.
        parametersAddActivityAndSport.setIdTypeWorkout(0);
        parametersAddActivityAndSport.setDistance(0);
        return parametersAddActivityAndSport;
    }

    @Override
    public ParametersAddActivityAndSport loadParametersAddActivityAndSport() {
        return createParametersAddActivityAndSport(aaddSelected);
    }

    @Override
    public void showProgressDialog() {
        DialogFunctions.showProgressDialogBasic(this);
    }

    @Override
    public void hideProgressDialog() {
        try {
            // Dismisses the shared dialog held in DialogFunctions.pDialog; if none was ever shown,
            // the exception is caught and logged.
            DialogFunctions.pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        presenter.onClickListener(view.getId());
    }

    @Override
    public void onOkButtonClickDialogList(int positionSelectPicker, ArrayList<AADD> itemsAADD) {
        // The picker position is one-based, so position 1 selects itemsAADD index 0 and position 3
        // selects index 2. The choice is stored before the presenter is told, so any later
        // recoverDataItemsAADDHours already sees the new id.
        aadd = itemsAADD.get(positionSelectPicker - 1);
        presenter.onOkButtonClikDialogList(positionSelectPicker, itemsAADD);
    }

    @Override
    public void onCancelButtonClickDialogList() {
        presenter.onCancelButtonClickDialogList();
    }

    @Override
    public void onOkButtonClickDialogHours(int positionSelectPicker, ArrayList<AADD> itemsAADD) {
        presenter.onOkButtonClickDialogHours(positionSelectPicker, itemsAADD);
    }

    @Override
    public void onCancelButtonClickDialogHours() {
        presenter.onCancelButtonClickDialogHours();
    }

    @Override
    public void finishView() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //BUTTON
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        // Re-read on every resume, so a list choice held in aadd is replaced by the intent entry
        // whenever the screen returns to the foreground.
        aadd = getIntent().getParcelableExtra("OBJECT_AADD");
        presenter.onResume(aadd);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            // Dismiss the shared progress dialog only if it exists and is showing, then release
            // the presenter before super.onDestroy.
            if (DialogFunctions.pDialog != null && DialogFunctions.pDialog.isShowing()) {
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter.onDestroy();
        super.onDestroy();
    }
}
