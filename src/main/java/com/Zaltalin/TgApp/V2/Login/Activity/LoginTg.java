/*
 * Login form that forwards every tap to the presenter, with the trimmed email and the password as
 * typed. It then carries out what the presenter asks: restyling for the build, showing or hiding
 * optional widgets, field errors, toasts and navigation. onCreate binds every widget before
 * creating the presenter and runs isPremiunApp last, so any styling the presenter does at once
 * finds its fields set. Each navigation that does something goes through LoginNavigation, which
 * finishes this screen except on account creation. onDestroy hands over to the presenter before
 * the activity is torn down.
 */
package com.Zaltalin.TgApp.V2.Login.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Login.Presenter.ILoginTgPresenter;
import com.Zaltalin.TgApp.V2.Login.Presenter.LoginTgPresenterImpl;
import com.Zaltalin.TgApp.V2.Login.View.ILoginTg;

/**
 * The member/staff login form. The presenter styles it for the build (premium, Evo or plain) and answers each click.
 */
public class LoginTg extends AppCompatActivity implements ILoginTg {

    /**
     * Created in onCreate and used by every tap and by onDestroy.
     */
    private ILoginTgPresenter presenter;
    /**
     * Layout root; its background is the one the three build styles switch.
     */
    private View root;
    private View logoCustom;
    private EditText etEmail;
    private EditText etPassword;
    private Button btnLoginUsers;
    private Button btnLoginStaff;
    private Button btnCreateAccount;
    private Button btnFirstTime;
    private TextView txtForgetPassword;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tg);
        root = findViewById(R.id.ll_login_root);
        logoCustom = findViewById(R.id.iv_logo_custom);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        btnLoginUsers = findViewById(R.id.btn_login_users);
        btnLoginStaff = findViewById(R.id.btn_login_staff);
        btnCreateAccount = findViewById(R.id.btn_createAccount);
        btnFirstTime = findViewById(R.id.btn_firstTime);
        txtForgetPassword = findViewById(R.id.txt_forgetPassword);
        progressBar = findViewById(R.id.progressBar_login);
        presenter = new LoginTgPresenterImpl(this);
        setFont();
        listener();
        presenter.isPremiunApp();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void listener() {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickListener(v.getId(), etEmail.getText().toString().trim(), etPassword.getText().toString());
            }
        };
        // The five clickable widgets share one listener, and the presenter tells them apart by
        // view id; a new clickable widget must be added here to be heard.
        for (View v : new View[]{btnLoginUsers, btnLoginStaff, btnCreateAccount, btnFirstTime, txtForgetPassword}) {
            v.setOnClickListener(click);
        }
    }

    @Override
    public void setFont() {
        // EditText and Button both extend TextView, so one loop sets the font on all seven.
        for (TextView v : new TextView[]{etEmail, etPassword, btnLoginUsers, btnLoginStaff, btnCreateAccount, btnFirstTime, txtForgetPassword}) {
            Funciones.setFont(this, v);
        }
    }

    /**
     * Both tutorial routes open the same screen; only the TAG the presenter passes differs.
     */
    @Override
    public void navigateToContainerTutorialLoginUser(String TAG) {
        LoginNavigation.openTutorials(this, TAG);
    }

    @Override
    public void navigateToContainerTutorialLoginStaff(String TAG) {
        LoginNavigation.openTutorials(this, TAG);
    }

    /**
     * auth, messageResult and tokenEvo are not passed on; the main screen gets TAG, the two flags
     * and a fixed variableSocio of "0".
     */
    @Override
    public void navigateToMainActivity(String TAG, boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo) {
        LoginNavigation.openMain(this, TAG, existeEvo, existeTg);
    }

    /** The member's accounts to pick from, with the Evo access the login found. */
    @Override
    public void navigateToCenterActivityUsers(String TAG, boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo) {
        // Unlike the staff route, all five Evo values travel, with ExisteEvo always among them, so
        // the picker forwards them to its presenter.
        LoginNavigation.open(this, new Intent(this, ViewCenterActivity.class).putExtra("TAG", TAG).putExtra("ExisteEvo", existeEvo)
                .putExtra("ExisteTg", existeTg).putExtra("auth", auth).putExtra("messageResult", messageResult)
                .putExtra("tokenEvo", tokenEvo));
    }

    @Override
    public void navigateToCenterActivityStaff(String TAG) {
        // Only TAG travels; with TAG "getLoginStaff" the picker loads the staff accounts and reads
        // no Evo extras.
        LoginNavigation.open(this, new Intent(this, ViewCenterActivity.class).putExtra("TAG", TAG));
    }

    @Override
    public void navigateToAdsView(Ads ads, String TAG) {
        LoginNavigation.openAds(this, ads, TAG);
    }

    /**
     * Opened on top of this form, which stays open, so going back returns to it.
     */
    @Override
    public void navigateToCreateAccount() {
        LoginNavigation.openCreateAccount(this);
    }

    /** The Evo registration form is not part of this program (see README). */
    @Override
    public void navigateToRegistrationForm() {
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no room in the layout.
     */
    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The field shows the message with an error icon until its text is next edited.
     */
    @Override
    public void errorInsertEmail() {
        etEmail.setError(getString(R.string.txt_error_insert_email));
    }

    @Override
    public void errorInsertPassword() {
        etPassword.setError(getString(R.string.txt_error_insert_password));
    }

    @Override
    public void onErrorForgetPassword() {
        setToast(getString(R.string.txt_error_forget_password));
    }

    @Override
    public void onSuccessForgetPassword() {
        setToast(getString(R.string.txt_success_forget_password));
    }

    @Override
    public void errorDownUser() {
        setToast(getString(R.string.txt_error_down_user));
    }

    @Override
    public void errorLoginUser() {
        setToast(getString(R.string.txt_error_login_user));
    }

    @Override
    public void setToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One fixed message for any failure that comes without its own text.
     */
    @Override
    public void onError() {
        setToast(getString(R.string.msg_exception1_login));
    }

    /**
     * The same message ViewCenterActivity shows from its own onErrorGetMenu.
     */
    @Override
    public void onErrorGetMenu() {
        setToast(getString(R.string.txt_msg_access_staff_without_loyalty));
    }

    /**
     * Both take a resource id, and the style methods below use them with colour resources.
     */
    @Override
    public void setBackgroundEditText(EditText editText, int resource) {
        editText.setBackgroundResource(resource);
    }

    @Override
    public void setBackgroundButton(Button button, int resource) {
        button.setBackgroundResource(resource);
    }

    /**
     * Plain finish, without the slide transition LoginNavigation adds.
     */
    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showButtonCreateAccount() {
        btnCreateAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButtonCreateAccount() {
        btnCreateAccount.setVisibility(View.GONE);
    }

    /**
     * The three background setters replace one another; the last one called wins.
     */
    @Override
    public void setBackgroundViewPremiun() {
        root.setBackgroundResource(R.color.login_bg_premiun);
    }

    @Override
    public void setBackgroundViewEvo() {
        root.setBackgroundResource(R.color.login_bg_evo);
    }

    @Override
    public void setBackgroundViewLow() {
        root.setBackgroundResource(R.color.login_bg_low);
    }

    @Override
    public void setStyleEditTextLow() {
        setBackgroundEditText(etEmail, R.color.login_field_low);
        setBackgroundEditText(etPassword, R.color.login_field_low);
    }

    @Override
    public void setStyleEditTextPremiun() {
        setBackgroundEditText(etEmail, R.color.login_field_premiun);
        setBackgroundEditText(etPassword, R.color.login_field_premiun);
    }

    /**
     * Only the two login buttons are restyled; create-account and first-time keep the layout's
     * look.
     */
    @Override
    public void setStyleButtonPremiun() {
        setBackgroundButton(btnLoginUsers, R.color.login_button_premiun);
        setBackgroundButton(btnLoginStaff, R.color.login_button_premiun);
    }

    @Override
    public void setStyleButtonLow() {
        setBackgroundButton(btnLoginUsers, R.color.login_button_low);
        setBackgroundButton(btnLoginStaff, R.color.login_button_low);
    }

    @Override
    public void hideLogoCustom() {
        logoCustom.setVisibility(View.GONE);
    }

    @Override
    public void showLogoCustom() {
        logoCustom.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBtnFirstTime() {
        btnFirstTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBtnFirstTime() {
        btnFirstTime.setVisibility(View.GONE);
    }

    /**
     * There is no counterpart to show it again, so once hidden it stays gone for this screen
     * instance.
     */
    @Override
    public void hideBtnLoginStaff() {
        btnLoginStaff.setVisibility(View.GONE);
    }
}
