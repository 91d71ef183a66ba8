/*
 * Screen that opens a survey: it binds its views with ButterKnife, builds a
 * SurveyLauncherPresenterImpl and forwards button clicks, checkbox changes and destroy to it. The
 * presenter calls back through ISurveyLauncherView to fill in the survey data, toggle the spinner,
 * show errors, tick one of five feedback boxes or navigate. Skip, finish, back and the toolbar
 * home arrow each just finish the activity. The questions path instead starts
 * SurveyQuestionsActivity on top and leaves this screen in the stack.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.FontFunctions;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyData;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyQuestion;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter.ISurveyLauncherPresenter;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter.SurveyLauncherPresenterImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.View.ISurveyLauncherView;

import java.util.ArrayList;

public class SurveyLauncherActivity extends AppCompatActivity implements ISurveyLauncherView {

    @BindView(R.id.root) View root;
    private ISurveyLauncherPresenter presenter;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_subtitleHeader) TextView tv_subtitleHeader;
    @BindView(R.id.check_encuesta_fatal) CheckBox check_encuesta_fatal;
    @BindView(R.id.check_encuesta_mal) CheckBox check_encuesta_mal;
    @BindView(R.id.check_encuesta_satisfecho) CheckBox check_encuesta_satisfecho;
    @BindView(R.id.check_encuesta_bien) CheckBox check_encuesta_bien;
    @BindView(R.id.check_encuesta_genial) CheckBox check_encuesta_genial;

    @BindView(R.id.tv_valueTitleDay) TextView tv_valueTitleDay;
    @BindView(R.id.tv_valueHour) TextView tv_valueHour;
    @BindView(R.id.tv_valueCenter) TextView tv_valueCenter;
    @BindView(R.id.tv_titleReward) TextView tv_titleReward;
    @BindView(R.id.tv_valueReward) TextView tv_valueReward;
    @BindView(R.id.pb_sync) ProgressBar pb_sync;
    @BindView(R.id.btn_subscribe_unsubscribe) Button btn_subscribe_unsubscribe;
    @BindView(R.id.btn_skip) Button btn_skip;

    /**
     * The intent carries no extras, so nothing about the survey is passed in at launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SurveyLauncherActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_launcher_v2);
        // Binding has to follow setContentView, because the lookups search the inflated layout. It
        // also has to precede creating the presenter, since the view methods the presenter calls
        // write to the bound fields.
        ButterKnife.bind(this, this);
        setToolbar();
        setFont();

        presenter = new SurveyLauncherPresenterImpl(this);
        presenter.initialize();
    }

    private void setToolbar() {
        //region -----Settings de la toolbar-----
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleToolbar.setText(this.getResources().getString(R.string.txt_survey).toUpperCase());
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; any other unit would scale the size
        // a second time.
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sizeTitleToolbar));
        // The blank title stops the action bar from showing the activity label beside the custom
        // TextView.
        toolbar.setTitle("");

        this.setSupportActionBar(toolbar);
        ActionBar ab = this.getSupportActionBar();
        // getSupportActionBar can return null, so the back arrow is set only when a bar exists.
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        //endregion
    }

    private void setFont() {
        // Fonts are replaced across the whole tree under root, so this depends on the binding
        // being done.
        FontFunctions.
                getDefaultFontChangeCrawler(this)
                .replaceFonts(root);
    }

    @OnClick(R.id.btn_subscribe_unsubscribe)
    public void onSubscribeUnsubscribeClick() {
        presenter.onSubscribeUnsubscribeClick();
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick() {
        presenter.onSkipClick();
    }

    @OnCheckedChanged({
            R.id.check_encuesta_fatal,
            R.id.check_encuesta_mal,
            R.id.check_encuesta_satisfecho,
            R.id.check_encuesta_bien,
            R.id.check_encuesta_genial})
    public void onFeedbackCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All five boxes share this handler, and the view id tells the presenter which one
        // changed. It also fires when checkFeedbackChoice sets boxes, once for each box whose
        // state actually changes.
        presenter.onFeedbackCheckedChanged(buttonView.getId(), isChecked);
    }

    // ----- ISurveyLauncherView -----
    @Override
    public void setDataSurvey(SurveyData survey) {
        // Every string here except hour is uppercased, so a null title, date, center, reward text
        // or button text throws NullPointerException.
        tv_subtitleHeader.setText(survey.title.toUpperCase());
        tv_valueTitleDay.setText(survey.date.toUpperCase());
        tv_valueHour.setText(survey.hour);
        tv_valueCenter.setText(survey.center.toUpperCase());
        tv_titleReward.setText(survey.pointsFeedbackTitleText.toUpperCase());
        tv_valueReward.setText(survey.pointsFeedbackValueText.toUpperCase());
        btn_subscribe_unsubscribe.setText(survey.unsubscribeButtonText.toUpperCase());
        btn_skip.setText(survey.skipButtonText.toUpperCase());
    }

    @Override
    public void showError() {
        try {
            // A failure to show the toast is printed rather than thrown, so it does not propagate
            // to the presenter.
            Toast.makeText(this, R.string.error_generic_loyalti, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        pb_sync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the bar's space in the layout, so the rest of the screen does not shift.
        pb_sync.setVisibility(View.INVISIBLE);
    }

    @Override
    public void checkFeedbackChoice(int idExperienceChoice) {
        // Choices go from 1 (fatal) to 5 (genial)
        check_encuesta_fatal.setChecked(idExperienceChoice == 1);
        // Only the box that matches the choice stays checked. For example, 3 ticks satisfecho and
        // clears the other four, while a value outside 1 to 5, such as 0, clears all five.
        check_encuesta_mal.setChecked(idExperienceChoice == 2);
        check_encuesta_satisfecho.setChecked(idExperienceChoice == 3);
        check_encuesta_bien.setChecked(idExperienceChoice == 4);
        check_encuesta_genial.setChecked(idExperienceChoice == 5);
    }

    @Override
    public void navigateToSkip() {
        try {
            // navigateToSkip and navigateToFinish act the same here: both just close this screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToFinish() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void navigateToSurveyQuestions(int idExperienceChoice, boolean negativeQuestionsFlag, ArrayList<SurveyQuestion> questions) {
        // This screen is not finished, so pressing back from the questions returns here.
        SurveyQuestionsActivity.start(this, idExperienceChoice, negativeQuestionsFlag, questions);
        // This must come right after starting the activity so the left-in/left-out animations
        // replace the default transition.
        this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    // ----- Fin ISurveyLauncherView -----

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home arrow closes the screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        }
        else // Si no se hizo nada especial con la toolbar, es decir no se hizo afán de nada (go home, toggle switch, limpiar, etc) entonces se deja tal cual
            handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back only finishes; super.onBackPressed is not called.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, while the activity and its views still exist.
        presenter.onDestroy();
        super.onDestroy();
    }
}
