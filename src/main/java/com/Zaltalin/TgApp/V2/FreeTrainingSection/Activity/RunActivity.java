/*
 * A form for recording a run: the user types a distance and picks a start hour and a duration
 * through a shared time-picker dialog, while a RunPresenterImpl decides what each click does.
 * onCreate binds and styles the views and builds the presenter, and onResume asks it to set up the
 * screen, which arrives through setDataRunView with the distance unit. Picker results go to the
 * presenter together with the picker id, and setHour and setDuration write a formatted time into
 * the hour and duration views. When saving, loadParametersAddActivityAndSport reads the values
 * straight from those views, so the views are the only store of the form's state.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.DialogFunctions;
import com.Zaltalin.TgApp.V2.Common.DIalog.DialogFragmentSelectHour;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.ParametersAddActivityAndSport;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter.RunPresenterImpl;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.View.IRun;

public class RunActivity extends AppCompatActivity implements IRun, View.OnClickListener, DialogFragmentSelectHour.OnDialogFragmentSelectHour {

    //PRESENTER
    private RunPresenterImpl presenter;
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
    @BindView(R.id.et_distance)
    EditText et_distance;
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
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.btn_add_exercise)
    Button btn_add_exercise;

    //DIALOG
    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_v2);
        // Binding must come before setToolbar, setFont and listener, which all use the bound
        // views.
        ButterKnife.bind(this, this);

        setToolbar();

        setFont();

        listener();

        //PRESENTER
        presenter = new RunPresenterImpl(this);
    }

    @Override
    public void setToolbar() {
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, titleToolbar);
        titleToolbar.setText(getResources().getString(R.string.txt_run));
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX so the size is not scaled
        // twice.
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
    public void listener() {
        // The activity container gets no listener; the distance is typed straight into et_distance
        // instead.
        container_hour.setOnClickListener(this);
        container_duration.setOnClickListener(this);
        btn_add_exercise.setOnClickListener(this);

    }

    @Override
    public void setFont() {
        Funciones.setFont(this, tv_title);
        Funciones.setFont(this, tv_subtitle);
        Funciones.setFont(this, tv_header);
        Funciones.setFont(this, et_distance);
        Funciones.setFont(this, tv_subtitle_activity);
        Funciones.setFont(this, tv_title_hour);
        Funciones.setFont(this, tv_subtitle_hour);
        Funciones.setFont(this, tv_subtitle_hour);
        Funciones.setFont(this, tv_title_duration);
        Funciones.setFont(this, tv_subtitle_duration);
        Funciones.setFont(this, btn_add_exercise);
        Funciones.setFont(this, tv_unit);
    }

    @Override
    public void setDataRunView(String unit) {
        //SET IMAGE HEADER
        iv_header.setImageResource(R.drawable.img_bg_usertab_v2);
        //SET TITLE AND SUBTITLE
        tv_title.setText(getResources().getString(R.string.txt_configuration));
        tv_subtitle.setText(getResources().getString(R.string.txt_run));
        //SET ACTIVITY CONTAINER
        iv_activity.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_run));
        // The distance field starts empty with only a hint, so an untouched field reads as "" and
        // becomes 0 when saving.
        et_distance.setHint("0");
        tv_unit.setText(unit);
        tv_subtitle_activity.setText(getResources().getString(R.string.txt_distance).toUpperCase());
        //SET HOUR CONTAINER
        iv_hour.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_shedule_menu));
        // These placeholders are the text read back when saving if the user never opens the
        // pickers.
        tv_title_hour.setText("00:00:00");
        tv_subtitle_hour.setText(getResources().getString(R.string.txt_hour).toUpperCase());
        //SET DURATION CONTAINER
        iv_duraction.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_duration));
        tv_title_duration.setText("00:00:00");
        tv_subtitle_duration.setText(getResources().getString(R.string.txt_duration).toUpperCase());

    }

    @Override
    public void createDialogFragmentHours(int id) {
        Bundle args = new Bundle();
        // The id is the only thing that separates the hour dialog from the duration dialog; the
        // dialog reports an idPickerSelect through onOkButtonClickDialogHours for the presenter to
        // route.
        args.putInt("ID_PICKER_SELECT",id);
        DialogFragmentSelectHour dialogFragmentSelectHour = new DialogFragmentSelectHour();
        dialogFragmentSelectHour.setArguments(args);
        dialogFragmentSelectHour.show(fragmentManager, "ChatDialog Fragment Timer");
    }

    @Override
    public void createDialogFragmentDuration(int id) {
        // Same body and tag as createDialogFragmentHours; only the id passed by the caller tells
        // the two apart.
        Bundle args = new Bundle();
        args.putInt("ID_PICKER_SELECT",id);
        DialogFragmentSelectHour dialogFragmentSelectHour = new DialogFragmentSelectHour();
        dialogFragmentSelectHour.setArguments(args);
        dialogFragmentSelectHour.show(fragmentManager, "ChatDialog Fragment Timer");
    }

    @Override
    public void setHour(int positionSelectPickerHours, int positionSelectPickerMinutes, int positionSelectPickerSeconds) {
        tv_title_hour.setText(Funciones.formatTimer(positionSelectPickerHours, positionSelectPickerMinutes, positionSelectPickerSeconds));
    }

    @Override
    public void setDuration(int positionSelectPickerHours, int positionSelectPickerMinutes, int positionSelectPickerSeconds) {
        tv_title_duration.setText(Funciones.formatTimer(positionSelectPickerHours, positionSelectPickerMinutes, positionSelectPickerSeconds));
    }

    @Override
    public ParametersAddActivityAndSport createParametersAddActivityAndSport(String time, String duration, String distance) {
        // Empty text is mapped to "0", so "" gives distance 0 and "5" gives 5.
        if(distance.equals("")){
            distance="0";
        }
        ParametersAddActivityAndSport parametersAddActivityAndSport = new ParametersAddActivityAndSport();
        // The setters run in order, and an exception is only logged, so the object is still
        // returned. If parseInt fails (for example on "12.5" or a number beyond int range), only
        // the distance is left unset. A failure in calculateSeconds also skips the date, type and
        // distance.
        try{
            parametersAddActivityAndSport.setId(0);
            // The duration text is converted to seconds, while the start time is passed on as the
            // displayed text.
            parametersAddActivityAndSport.setDuration(Funciones.calculateSeconds(duration));
            parametersAddActivityAndSport.setDateCompleted(time);
            parametersAddActivityAndSport.setIdTypeWorkout(0);
            parametersAddActivityAndSport.setDistance(Integer.parseInt(distance));
        }catch (Exception e){
            e.printStackTrace();
        }
        return parametersAddActivityAndSport;
    }

    @Override
    public ParametersAddActivityAndSport loadParametersAddActivityAndSport() {
        // Values are read from the views at call time, so they reflect the last picker results or
        // the initial placeholders.
        return createParametersAddActivityAndSport(tv_title_hour.getText().toString(),tv_title_duration.getText().toString(),et_distance.getText().toString());
    }

    @Override
    public void showProgressDialog() {
        DialogFunctions.showProgressDialogBasic(this);
    }

    @Override
    public void hideProgressDialog() {
        try {
            // Dismisses the shared dialog in DialogFunctions.pDialog; if none was ever shown, the
            // exception is caught and logged.
            DialogFunctions.pDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        try {
            // An empty message shows nothing; a null one throws on isEmpty and is only logged.
            if (!message.isEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishView() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the view id goes to the presenter, which decides which dialog to open or whether to
        // save.
        presenter.onClickListener(view.getId());
    }

    @Override
    public void onOkButtonClickDialogHours(int positionSelectPickerHours, int positionSelectPickerMinutes, int positionSelectPickerSeconds, int idPickerSelect) {
        // The picker id lets the presenter tell an hour result from a duration result.
        presenter.setDataDialogPicker(positionSelectPickerHours,positionSelectPickerMinutes,positionSelectPickerSeconds,idPickerSelect);
    }

    /**
     * Cancelling leaves both time fields as they were.
     */
    @Override
    public void onCancelButtonClickDialogHours() {

    }

    //BUTTON
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen.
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
        // The presenter sets up the screen on every resume, which ends in setDataRunView.
        presenter.onResume();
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
