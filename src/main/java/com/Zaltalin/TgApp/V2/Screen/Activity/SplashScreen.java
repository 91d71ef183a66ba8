/*
 * Splash screen that locks to portrait and hides the title, asks the presenter to clear the app
 * cache, then to check the login. The presenter answers through openApp with a tag, and the tag
 * picks the next step: loading user info or a menu, or navigating to the tutorials, main screen,
 * center list or login view. Some navigation methods start the next activity at once. Others
 * schedule it on a Timer after SPLASH_SCREEN_DELAY, and onDestroy cancels that timer.
 */
package com.Zaltalin.TgApp.V2.Screen.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Activity.AdsActivity;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Login.Activity.ViewCenterActivity;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;
import com.Zaltalin.TgApp.V2.Screen.Presenter.ISplashScreenPresenter;
import com.Zaltalin.TgApp.V2.Screen.Presenter.SplashScreenPresenterImpl;
import com.Zaltalin.TgApp.V2.Screen.View.ISplashScreen;
import com.Zaltalin.TgApp.V2.Tutorials.Activity.ContainerTutorials;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends AppCompatActivity implements ISplashScreen {

    @BindView(R.id.progressBar_CargaDatos)
    ProgressBar progressBar_CargaDatos;
    /**
     * Sent to ViewCenterActivity under the "TAG" extra.
     */
    private String TAG_PREMIUN = "premiun";
    /**
     * Set in openApp for the three Evo/Tg login tags and passed to presenter.savedMenuApp.
     */
    private boolean existeEvo = false;
    private boolean existeTg = false;
    private ISplashScreenPresenter presenter;
    /**
     * Holds only the most recently scheduled delayed navigation; each navigate method replaces it,
     * so onDestroy can cancel just the last one.
     */
    private Timer timer;

    //--- LIFECYLE----------------------------------------------------------------------------------
    private static final long SPLASH_SCREEN_DELAY = 2000;

    @Override
    public void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        ButterKnife.bind(this, this);
        presenter = new SplashScreenPresenterImpl(this);
        // The cache is cleared before the login check starts.
        presenter.deleteCacheApp();
        presenter.checkLogin();

    }

    @Override
    public void showProgressBar() {
        progressBar_CargaDatos.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar_CargaDatos.setVisibility(View.INVISIBLE);
    }

    /**
     * TAGLogin must not be null, since equals is called on it. For example, "getLoginEvo" sets
     * existeEvo true and existeTg false, saves both, then loads Evo info with the same tag. Any
     * tag not listed falls through to the premium check.
     */
    @Override
    public void openApp(String TAGLogin) {


        if (TAGLogin.equals("getLoginUser")) {
            presenter.getInfo();

        } else if (TAGLogin.equals("getLoginStaff")) {
            presenter.getMenu();
        } else if (TAGLogin.equals("firtsAccess")) {
            presenter.navigateToTutorialsLogin();
        } else if (TAGLogin.equals("getLoginCustom")) {
            presenter.navigateToMain();
        } else if (TAGLogin.equals("getLoginTGEvo")) {

            existeEvo = true;
            existeTg = true;
            presenter.savedMenuApp(existeEvo, existeTg);
            presenter.getInfoEvo(TAGLogin);
        } else if (TAGLogin.equals("getLoginEvo")) {
            existeEvo = true;
            existeTg = false;
            presenter.savedMenuApp(existeEvo, existeTg);
            presenter.getInfoEvo(TAGLogin);
        } else if (TAGLogin.equals("getLoginTg")) {
            existeEvo = false;
            existeTg = true;
            presenter.savedMenuApp(existeEvo, existeTg);
            presenter.getInfo();
        } else {


            // A premium build, where the "premiun" string resource is "1", goes to the center
            // list; any other value goes to the login view.
            if (getResources().getString(R.string.premiun).equals("1")) {

                presenter.navigateToListCenter();


            } else {
                presenter.navigateToViewLogin();
            }
        }
    }


    /**
     * Opens the main screen without calling finish, so the splash stays on the back stack;
     * accessLoginStaff below does the same.
     */
    @Override
    public void accessLoginUser() {
        try {
            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void accessLoginStaff() {
        try {
            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task runs on the Timer's thread after the delay. It opens the login screen and finishes
     * the splash.
     */
    @Override
    public void navigateToViewLogin() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent().setClass(SplashScreen.this, LoginTg.class);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
            }
        };
        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);


    }

    /**
     * Unlike the login path, this task does not call finish, so the splash remains behind the
     * tutorials.
     */
    @Override
    public void navigateToTutorialLogin() {
        try {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashScreen.this, ContainerTutorials.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);

                }
            };
            timer = new Timer();
            timer.schedule(task, SPLASH_SCREEN_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the center list with the premium tag after the delay and finishes the splash.
     */
    @Override
    public void navigateToListCenter() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent i;
                try {
                    i = new Intent(SplashScreen.this, ViewCenterActivity.class);
                    i.putExtra("TAG", TAG_PREMIUN);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);


    }

    /**
     * Opens the main screen with "variableSocio" "10" and access type "getLoginUser", without
     * finishing the splash.
     */
    @Override
    public void navigateToMain() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent i;
                try {
                    i = new Intent(SplashScreen.this, MainActivity.class);
                    i.putExtra("variableSocio", "10");
                    i.putExtra("TIPO_ACCESO", "getLoginUser");
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }


    /**
     * Shows the generic login error message.
     */
    @Override
    public void onError() {
        try {

            Toast.makeText(this, getResources().getString(R.string.msg_exception1_login), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty message shows nothing; a null message throws on isEmpty, and the exception is only
     * printed.
     */
    @Override
    public void onError(String message) {
        try {
            if (!message.isEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the message for a staff access that has no loyalty data.
     */
    @Override
    public void onErrorGetMenu() {
        try {
            Toast.makeText(this, getResources().getString(R.string.txt_msg_access_staff_without_loyalty), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the Evo/Tg flags, "variableSocio" "0" and the login tag to the main screen, then
     * finishes the splash.
     */
    @Override
    public void navigateToMainActivity(boolean existeEvo, boolean existeTg, String TAGLogin) {
        try {
            Intent intent = new Intent(SplashScreen.this, MainActivity.class);
            intent.putExtra("ExisteEvo", existeEvo);
            intent.putExtra("ExisteTg", existeTg);
            intent.putExtra("variableSocio", "0");
            intent.putExtra("TIPO_ACCESO", TAGLogin);

            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * The Ads object travels as the "ADS" extra with an empty "TAG", and the splash is finished.
     */
    @Override
    public void navigateToAdsView(Ads ads) {
        try {
            Intent intent = new Intent(SplashScreen.this, AdsActivity.class);
            intent.putExtra("TAG", "");
            intent.putExtra( "ADS",ads );
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // Cancelling discards a pending delayed navigation, so no activity is started after this
        // screen is destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();


    }


}
