/*
 * Declares the operations a login screen offers to the code that drives it: moving to tutorial,
 * main, center, staff, ad, account-creation and registration screens; showing error and success
 * notices for credentials, password recovery and menu loading; toggling the progress bar, logo and
 * several buttons; and switching backgrounds and input and button styles between the Premiun, Evo
 * and Low variants.
 */
package com.Zaltalin.TgApp.V2.Login.View;

import android.widget.Button;
import android.widget.EditText;

import com.Zaltalin.TgApp.V2.Ads.Data.Ads;

public interface ILoginTg {

    void navigateToContainerTutorialLoginUser(String mResultCode);
    void navigateToContainerTutorialLoginStaff(String mResultCode);
    /**
     * Takes the same six arguments as navigateToCenterActivityUsers below: a user code, two flags
     * for bottom-menu entries, two header texts and a background image URL.
     */
    void navigateToMainActivity(String userCode, boolean enableMenuBottomDuration, boolean enableMenuBottomDiet, String title, String subTitle, String urlImgBackground);
    void navigateToCenterActivityUsers(String userCode, boolean enableMenuBottomDuration, boolean enableMenuBottomDiet, String title, String subTitle, String urlImgBackground);
    void navigateToCenterActivityStaff(String userCodeStaff);
    void navigateToAdsView(Ads ads, String userCode);
    void hideProgressBar();
    void errorInsertEmail();
    void errorInsertPassword();
    void onErrorForgetPassword();
    void onSuccessForgetPassword();
    void errorDownUser();
    void errorLoginUser();
    void setToast(String message);
    void setBackgroundEditText(EditText editText, int resource);
    void setFont();
    void finishView();
    void setBackgroundButton(Button button, int resource);
    void showButtonCreateAccount();
    void hideButtonCreateAccount();
    void setBackgroundViewPremiun();
    void setBackgroundViewEvo();
    void setBackgroundViewLow();
    void setStyleEditTextLow();
    void setStyleEditTextPremiun();
    void setStyleButtonPremiun();
    void setStyleButtonLow();
    void showProgressBar();
    void onError();
    void onErrorGetMenu();
    void listener();
    void hideLogoCustom();
    void showLogoCustom();
    void showBtnFirstTime();
    void hideBtnFirstTime();
    void navigateToCreateAccount();
    void navigateToRegistrationForm();
    void hideBtnLoginStaff();

}
