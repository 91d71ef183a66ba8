/*
 * Presenter that sits between the login view and its interactor. It checks the email and password
 * sent with each button click. It then starts the matching login or forgot-password request,
 * passing itself as the listener. When the interactor calls back, it turns each result into view
 * updates, usually hiding the progress bar first. isPremiunApp chooses the screen's look from the
 * premium and Evo flags. onDestroy drops the view, cancels all eight interactor tasks and nulls
 * the interactor, after which every call and callback on this presenter does nothing.
 */
package com.Zaltalin.TgApp.V2.Login.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.IsEvoApp;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.IsPremiunApp;
import com.Zaltalin.TgApp.V2.Login.Model.ILoginTgInteractor;
import com.Zaltalin.TgApp.V2.Login.Model.ILoginTgInteractorImpl;
import com.Zaltalin.TgApp.V2.Login.View.ILoginTg;

public class LoginTgPresenterImpl implements ILoginTgPresenter, ILoginTgInteractor.onFinishedListener {

    private ILoginTg iLoginTg;
    private ILoginTgInteractor iLoginTgInteractor;

    /**
     * The presenter builds its own ILoginTgInteractorImpl, so each view instance gets a separate
     * interactor whose tasks this presenter later cancels.
     */
    public LoginTgPresenterImpl(ILoginTg iLoginTg) {
        this.iLoginTg = iLoginTg;
        this.iLoginTgInteractor = new ILoginTgInteractorImpl();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The view is cleared before the cancels run. Any callback fired during or after
        // cancellation then finds iLoginTg null and does not touch a destroyed view.
        if (iLoginTg != null) {
            iLoginTg = null;
        }
        if (iLoginTgInteractor != null) {
            iLoginTgInteractor.cancelWSGetLoginUser();
            iLoginTgInteractor.cancelWSGetLoginStaff();
            iLoginTgInteractor.cancelWSGetForgetPassword();
            iLoginTgInteractor.cancelTaskRenewPasswordEvo();
            iLoginTgInteractor.cancelTaskLoginEvo();
            iLoginTgInteractor.cancelWSGetMenu();
            iLoginTgInteractor.cancelTaskLoginEvoTg();
            iLoginTgInteractor.cancelTaskGetAds();
            iLoginTgInteractor = null;
        }
    }

    @Override
    public void onClickListener(int id, String txtEmail, String txtPassword) {
        if (iLoginTgInteractor != null) {
            if (iLoginTg != null) {
                if (id == R.id.btn_login_users) {
                    // The email is checked before the password. With both fields empty, only
                    // errorInsertEmail is shown.
                    if (txtEmail.length() !=0 && txtEmail.toString() != "" ) {
                        if (txtPassword.length() !=0 && txtPassword.toString() != "" ) {
                            // The progress bar shown here is hidden by whichever success or error
                            // callback the interactor calls afterwards.
                            iLoginTg.showProgressBar();
                            // Evo builds log users in through loginEvo, and other builds use
                            // getLoginTgUser. Both report back through this presenter's
                            // onFinishedListener methods.
                            if (IsEvoApp.isEvo()) {
                                iLoginTgInteractor.loginEvo(this, txtEmail, txtPassword);
                            }
                            else {
                                iLoginTgInteractor.getLoginTgUser(this, txtEmail, txtPassword);
                            }
                        }
                        else {
                            iLoginTg.errorInsertPassword();
                        }
                    }
                    else {
                        iLoginTg.errorInsertEmail();
                    }
                }
                else if (id == R.id.btn_login_staff) {
                    // Staff login uses the same email-then-password checks but has no Evo branch,
                    // so it always calls getLoginStaff.
                    if (txtEmail.length() !=0 && txtEmail.toString() != "" ) {
                        if (txtPassword.length() !=0 && txtPassword.toString() != "" ) {
                            iLoginTg.showProgressBar();
                            iLoginTgInteractor.getLoginStaff(this, txtEmail, txtPassword);
                        }
                        else {
                            iLoginTg.errorInsertPassword();
                        }
                    }
                    else {
                        iLoginTg.errorInsertEmail();
                    }
                }
                else if (id == R.id.btn_createAccount){
                    iLoginTg.navigateToCreateAccount();
                }
                else if (id == R.id.btn_firstTime) {
                    // These navigation buttons need no field input and start no interactor
                    // request.
                    if (iLoginTg != null) iLoginTg.navigateToRegistrationForm();
                }
                else if (id == R.id.txt_forgetPassword) {
                    // Only the email is needed to reset a password, so txtPassword is ignored. No
                    // progress bar is shown before this request.
                    if (txtEmail.length() !=0 && txtEmail.toString() != "" ) {
                        iLoginTgInteractor.getForgetPassword(this, txtEmail);
                    }
                    else {
                        iLoginTg.errorInsertEmail();
                    }
                }
            }
        }
    }

    @Override
    public void isPremiunApp() {
        if (iLoginTg != null && iLoginTgInteractor != null) {
            if (IsPremiunApp.isPremiun()) {
                if (IsEvoApp.isEvo()) {
                    iLoginTg.showBtnFirstTime();
                    iLoginTg.setBackgroundViewEvo();
                }
                else {
                    iLoginTg.setBackgroundViewPremiun();
                }
                iLoginTg.showLogoCustom();
                iLoginTg.setStyleButtonPremiun();
                iLoginTg.showButtonCreateAccount();
                iLoginTg.setStyleEditTextPremiun();
            }
            else {
                if (IsEvoApp.isEvo()) {
                    iLoginTg.showBtnFirstTime();
                    iLoginTg.setBackgroundViewEvo();
                }
                else {
                    iLoginTg.setBackgroundViewLow();
                }
                iLoginTg.hideLogoCustom();
                iLoginTg.setStyleButtonLow();
                iLoginTg.hideButtonCreateAccount();
                iLoginTg.setStyleEditTextLow();
            }
        }
    }

    @Override
    public void onError() {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.onError();
        }
    }

    @Override
    public void onError(String message) {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.setToast(message);
        }
    }

    @Override
    public void onErrorDownUser() {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.errorDownUser();
        }
    }

    @Override
    public void onErrorLoginUser() {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.errorLoginUser();
        }
    }

    @Override
    public void onSuccessGetLoginTgUser(String TAG, boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo) {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.navigateToCenterActivityUsers(TAG, existeEvo, existeTg, auth, messageResult, tokenEvo);
        }
    }

    @Override
    public void onSuccessGetLoginTgStaff(String TAG) {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.navigateToCenterActivityStaff(TAG);
        }
    }

    @Override
    public void onSuccessForgetPassword() {
        if (iLoginTg != null) {
            iLoginTg.onSuccessForgetPassword();
        }
    }

    @Override
    public void onSuccessForgetPassword(String message) {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.setToast(message);
        }
    }

    @Override
    public void onErrorForgetPassword() {
        if (iLoginTg != null) {
            iLoginTg.onErrorForgetPassword();
        }
    }

    @Override
    public void onNavigateToContainerTutorialLoginUser(String TAG) {
        if (iLoginTg != null) {
            iLoginTg.navigateToContainerTutorialLoginUser(TAG);
        }
    }

    @Override
    public void onNavigateToContainerTutorialLoginStaff(String TAG) {
        if (iLoginTg != null) {
            iLoginTg.navigateToContainerTutorialLoginStaff(TAG);
        }
    }

    @Override
    public void onNavigateToMainActivity(String TAG, boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo) {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.navigateToMainActivity(TAG, existeEvo, existeTg, auth, messageResult, tokenEvo);
        }
    }

    @Override
    public void onErrorGetMenu() {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.onErrorGetMenu();
        }
    }

    @Override
    public void onSuccessNavigateToAdsView(Ads ads, String TAG) {
        if (iLoginTg != null) {
            iLoginTg.hideProgressBar();
            iLoginTg.navigateToAdsView(ads, TAG);
        }
    }
}
