/*
 * Shows the survey's questions as check boxes and sends the ticked ones. start packs the rating,
 * the negative flag and the question list into the intent, and onCreate reads them back. onCreate
 * then heads the screen by the flag and adds one CheckBox per question, tagged with its id. On
 * send, the ids of the ticked boxes go to the presenter with the rating. The presenter answers
 * through showLoading, hideLoading, showError and navigateToFinish.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.FontFunctions;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyQuestion;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter.ISurveyQuestionsPresenter;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter.SurveyQuestionsPresenterImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.View.ISurveyQuestionsView;

import java.util.ArrayList;

/**
 * The survey's questions for the rating chosen in SurveyLauncherActivity, each one ticked or not; send
 * posts the rating with the ticked questions.
 */
public class SurveyQuestionsActivity extends AppCompatActivity implements ISurveyQuestionsView {

    private ISurveyQuestionsPresenter presenter;
    private ViewGroup container_questions;
    private View pb_sync;

    /**
     * The extra keys here must match the ones read back in onCreate and onSendClick. The questions
     * travel as Parcelables, rebuilt by SurveyQuestion.CREATOR.
     */
    public static void start(Context context, int idExperienceChoice, boolean negativeQuestionsFlag, ArrayList<SurveyQuestion> questions) {
        Intent intent = new Intent(context, SurveyQuestionsActivity.class);
        intent.putExtra("ID_EXPERIENCE_CHOICE", idExperienceChoice);
        intent.putExtra("NEGATIVE_QUESTIONS_FLAG", negativeQuestionsFlag);
        intent.putParcelableArrayListExtra("QUESTIONS", questions);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_questions_v2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.txt_survey).toUpperCase());
        // The title goes into the toolbar's own text view. The empty title stops the action bar
        // from drawing a second title beside it.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null only when no bar was set, and this check guards the
        // back-arrow setup against that case.
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        pb_sync = findViewById(R.id.pb_sync);
        // The heading below follows NEGATIVE_QUESTIONS_FLAG. A missing flag reads as false and
        // gives the positive heading.
        container_questions = findViewById(R.id.container_questions);
        ((TextView) findViewById(R.id.tv_titleQuestions)).setText(getIntent().getBooleanExtra("NEGATIVE_QUESTIONS_FLAG", false)
                ? R.string.txt_survey_negative_questions : R.string.txt_survey_positive_questions);
        // The list is null when the extra is absent, so this screen must be opened through start.
        ArrayList<SurveyQuestion> questions = getIntent().getParcelableArrayListExtra("QUESTIONS");
        for (SurveyQuestion question : questions) {
            CheckBox check = new CheckBox(this);
            check.setText(question.text);
            // The id is boxed into an Integer tag, the type onSendClick casts it back to.
            check.setTag(question.id);
            container_questions.addView(check);
        }
        findViewById(R.id.btn_send).setOnClickListener(v -> onSendClick());
        FontFunctions.getDefaultFontChangeCrawler(this).replaceFonts(findViewById(R.id.root));
        presenter = new SurveyQuestionsPresenterImpl(this);
    }

    private void onSendClick() {
        ArrayList<Integer> checked = new ArrayList<>();
        // Each child is cast to CheckBox, so container_questions must hold only the boxes added in
        // onCreate. For example, boxes for ids 3, 5 and 9 with 5 and 9 ticked give [5, 9]. With
        // nothing ticked, the empty list is still sent.
        for (int i = 0; i < container_questions.getChildCount(); i++) {
            CheckBox check = (CheckBox) container_questions.getChildAt(i);
            if (check.isChecked()) checked.add((Integer) check.getTag());
        }
        // The rating reads as 0 if the extra is missing.
        presenter.onSendClick(getIntent().getIntExtra("ID_EXPERIENCE_CHOICE", 0), checked);
    }

    @Override
    public void showError() {
        Toast.makeText(this, R.string.error_generic_loyalti, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        pb_sync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        pb_sync.setVisibility(View.INVISIBLE);
    }

    @Override
    public void navigateToFinish() {
        Toast.makeText(this, R.string.txt_survey_thanks, Toast.LENGTH_LONG).show();
        // The thanks toast is shown before finish, and a toast stays on screen after its activity
        // closes.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen, the same as back.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The presenter cancels its pending requests and drops the view before the activity goes.
        presenter.onDestroy();
        super.onDestroy();
    }
}
