/*
 * Shows the user tab: a training summary with a start button, four menu shortcuts, a header image
 * loaded from a URL and a sync progress bar. onCreateView binds the views, sets fonts and click
 * handlers, and then creates a presenter that loads training data. The presenter calls back into
 * the view methods here to fill the menu, show data or errors, raise the terms dialog and
 * navigate. Each destination screen is opened through setIntent, which starts
 * ViewContainerActivity with an integer option code. onDestroyView cancels any pending image
 * request before releasing the views and the presenter.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.IsPremiunApp;
import com.Zaltalin.TgApp.V2.Common.DIalog.DialogFragmentQuestionType1;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Login.Activity.ViewCenterActivity;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Activity.ViewContainerActivity;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.MenuUserTab;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Data.Training;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.IUserTabPresenter;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.UserTabPresenterImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IUserTab;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

public class UserTabFragment extends Fragment implements IUserTab, DialogFragmentQuestionType1.onDialogFragmentQuestionType1 {

    /**
     * Created in onCreateView and used by the click handlers and dialog callbacks, which can only
     * fire after that.
     */
    private IUserTabPresenter presenter;
    private Unbinder unbinder;
    private FragmentManager fragmentManager;
    /**
     * Handle of the in-flight header image request, kept so onDestroyView can cancel it. It is
     * null when no request is pending.
     */
    private ImageLoader.ImageContainer imageHomeRequest;

    /**
     * Option codes that setIntent sends as the OPTION_MENU extra, one per navigate method.
     * TRAININGNOW and HEALTH on the next line complete the set.
     */
    private int SCHEDULE =5, TRAINFREE =15, CALENDAR=4, AWARDS=8, DEVICE=16, ACHIEVEMENTS=6, NUTRITION=7, RESERVATIONS=9;
    private int TRAININGNOW=3, HEALTH =10;

    //region BINDER
    @BindView(R.id.container_1)
    RelativeLayout container_1;
    @BindView(R.id.container_2)
    RelativeLayout container_2;
    @BindView(R.id.container_3)
    RelativeLayout container_3;
    @BindView(R.id.container_4)
    RelativeLayout container_4;

    @BindView(R.id.ic_container_1)
    ImageView ic_container_1;
    @BindView(R.id.ic_container_2)
    ImageView ic_container_2;
    @BindView(R.id.ic_container_3)
    ImageView ic_container_3;
    @BindView(R.id.ic_container_4)
    ImageView ic_container_4;

    @BindView(R.id.txt_title_train)
    TextView txt_title_train;
    @BindView(R.id.txt_subtitle_train)
    TextView txt_subtitle_train;
    @BindView(R.id.txt_title_calories)
    TextView txt_title_calories;
    @BindView(R.id.btn_startnow)
    Button btn_startnow;

    @BindView(R.id.txt_container_1)
    TextView txt_container_1;
    @BindView(R.id.txt_container_2)
    TextView txt_container_2;
    @BindView(R.id.txt_container_3)
    TextView txt_container_3;
    @BindView(R.id.txt_container_4)
    TextView txt_container_4;
    @BindView(R.id.iv_imageHomeAppUrl)
    ImageView iv_imageHomeAppUrl;
    @BindView(R.id.pb_sync)
    ProgressBar pb_sync;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_usertab_v2,container, false);
        // Views must be bound before fonts and listeners touch them. fragmentManager is captured
        // before the presenter exists, because presenter callbacks may show the terms dialog with
        // it. getInfoTrain runs last, so every view it may update is ready.
        initComponents(rootView);
        fontView();
        listenerMenuPanel();
        fragmentManager = getFragmentManager();
        presenter = new UserTabPresenterImpl(this);
        presenter.getInfoTrain();
        return rootView;
    }

    @Override
    public void fontView() {
        Funciones.setFont(getActivity(), txt_title_train);
        Funciones.setFont(getActivity(), txt_subtitle_train);
        Funciones.setFont(getActivity(), txt_title_calories);
        Funciones.setFont(getActivity(), btn_startnow);
        Funciones.setFont(getActivity(), txt_container_1);
        Funciones.setFont(getActivity(), txt_container_2);
        Funciones.setFont(getActivity(), txt_container_3);
        Funciones.setFont(getActivity(), txt_container_4);
    }

    @Override
    public void listenerMenuPanel() {
        btn_startnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClickButtonTrainNow();
            }
        });
        // The title currently shown in each container, as written by setPrintMenu, is the text
        // handed to the presenter to identify the chosen option.
        container_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = txt_container_1.getText().toString();
                presenter.onClickedButtonMenu(title);
            }
        });
        container_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = txt_container_2.getText().toString();
                presenter.onClickedButtonMenu(title);
            }
        });
        container_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = txt_container_3.getText().toString();
                presenter.onClickedButtonMenu(title);
            }
        });
        container_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = txt_container_4.getText().toString();
                presenter.onClickedButtonMenu(title);
            }
        });
    }

    @Override
    public void setLoadingDataError() {
        try {
            // getResources throws once the fragment is detached. The catch turns that into a
            // printed stack trace, and no toast is shown.
            Toast.makeText(getActivity(), getResources().getString(R.string.msg_exception1_login) , Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setPrintMenu(ArrayList<MenuUserTab> itemList) {
        // Requires at least four items, since get(0) to get(3) throw IndexOutOfBoundsException on
        // a shorter list. A null entry only leaves that container's layout icon and text in place.
        if(itemList.get(0)!=null)
        {
            ic_container_1.setImageResource(itemList.get(0).getIdDrawable());
            txt_container_1.setText(itemList.get(0).getTitle());
        }
        if(itemList.get(1)!=null) {
            ic_container_2.setImageResource(itemList.get(1).getIdDrawable());
            txt_container_2.setText(itemList.get(1).getTitle());
        }
        if(itemList.get(2)!=null)
        {
            ic_container_3.setImageResource(itemList.get(2).getIdDrawable());
            txt_container_3.setText(itemList.get(2).getTitle());
        }
        if(itemList.get(3)!=null)
        {
            ic_container_4.setImageResource(itemList.get(3).getIdDrawable());
            txt_container_4.setText(itemList.get(3).getTitle());
        }
    }

    @Override
    public void showProgressBar() {
        pb_sync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so surrounding views do not shift when it
        // toggles.
        pb_sync.setVisibility(View.INVISIBLE);
    }

    @Override
    public void createToDialogTermLOPD(String textLOPD) {
        try {
            // The keys TITLE and QUESTION_TYPE_1 carry the header and the terms text into the
            // dialog. Its button presses come back through the onDialogFragmentQuestionType1
            // callbacks below.
            Bundle args = new Bundle();
            args.putString("TITLE", getResources().getString(R.string.txt_cabecera_terminos_condiciones));
            args.putString("QUESTION_TYPE_1", textLOPD);

            DialogFragmentQuestionType1 dialog = new DialogFragmentQuestionType1(this);
            dialog.setArguments(args);
            // Uses the manager captured in onCreateView. A failure to show, such as calling show
            // after the state has been saved, is only printed.
            dialog.show(fragmentManager, "Dialog Fragment With Titles");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateToLoginTg() {
        try {
            // Both branches clear the whole task, so the back stack is emptied. The premium branch
            // goes to ViewCenterActivity tagged "premiun", and the other goes to LoginTg.
            if(IsPremiunApp.isPremiun())
            {
                String TAG_PREMIUN    = "premiun";
                Intent intent = new Intent(getActivity(), ViewCenterActivity.class);
                intent.putExtra("TAG", TAG_PREMIUN);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }
            else{
                Intent intent = new Intent(getActivity(), LoginTg.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initComponents(View view) {
        try {
            unbinder = ButterKnife.bind(this, view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setPrintTrainingData(Training training) {
        // Both getters must return non-null values, since toString is called on them. The calorie
        // line reads as the calorie value, a space and the uppercased unit string.
        txt_subtitle_train.setText(training.getObjetive().toString().toUpperCase());
        txt_title_calories.setText(training.getCaloriesTraining().toString()+" "+getString(R.string.txt_unidad_kcal).toUpperCase());
    }

    @Override
    public void setImageHomeAppUrl(String urlImageHomeAppUrl) {

        ImageLoader imageLoader = ClassApplication.getInstance().getImageLoader();
        // Volley's ImageLoader calls onResponse at once with either a cached bitmap or a null one.
        // A null bitmap sets the default background, and a later response carrying the real bitmap
        // draws it as the image over that background.
        imageHomeRequest = imageLoader.get(urlImageHomeAppUrl, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network or decode errors fall back to the same default as a missing bitmap.
                setImageHomeDefault();
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response,
                                   boolean arg1) {
                if (response.getBitmap() != null) {
                    iv_imageHomeAppUrl.setImageBitmap(response.getBitmap());
                }
                else
                {
                    setImageHomeDefault();
                }
            }
        });
    }

    @Override
    public void setImageHomeDefault() {
        // Sets the background rather than the image, so a bitmap set later still shows on top.
        // setBackground needs API 16, so older versions use setBackgroundDrawable.
        try
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                iv_imageHomeAppUrl.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.img_bg_usertab_v2));
            }
            else {
                iv_imageHomeAppUrl.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.img_bg_usertab_v2));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each navigate method only picks its option code and delegates to setIntent.
     */
    @Override
    public void navigateToSchedule() {
        setIntent(SCHEDULE);
    }

    @Override
    public void navigateToTrainFree() {
        setIntent(TRAINFREE);
    }

    @Override
    public void navigateToCalendar() {
        setIntent(CALENDAR);
    }

    @Override
    public void navigateToAwards() {
        setIntent(AWARDS);
    }

    @Override
    public void navigateToDevice() {
        setIntent(DEVICE);
    }

    @Override
    public void navigateToAchievements() {
        setIntent(ACHIEVEMENTS);
    }

    @Override
    public void navigateToNutrition() {
        setIntent(NUTRITION);
    }

    @Override
    public void navigateToReservations() {
        setIntent(RESERVATIONS);
    }

    @Override
    public void navigateToTrainNow() {
        setIntent(TRAININGNOW);
    }

    @Override
    public void navigateToHealth() {
        setIntent(HEALTH);
    }

    @Override
    public void setIntent(int position) {
        try {
            // Starts ViewContainerActivity with the code in OPTION_MENU and slides in with the
            // left_in and left_out animations. If the fragment has no activity, the exception is
            // printed and nothing opens.
            Intent intent = new Intent(getActivity(), ViewContainerActivity.class);
            intent.putExtra("OPTION_MENU", position);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //region Callback Dialog
    @Override
    public void onOkButtonClickDialogQuestionType1() {

        // Dialog buttons are forwarded unchanged, and the presenter decides what acceptance or
        // refusal does.
        presenter.OkButtonClickDialogQuestionType1();
    }

    @Override
    public void onCancelButtonClickDialogQuestionType1() {
        presenter.CancelButtonClickDialogQuestionType1();
    }

    //endregion

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before unbinding, so a late image response cannot reach the
        // unbound ImageView. The field is cleared so that a repeated teardown skips this step.
        if (imageHomeRequest != null) {
            imageHomeRequest.cancelRequest();
            imageHomeRequest = null;
        }
        // unbinder and presenter must both exist here, which requires onCreateView to have
        // completed.
        unbinder.unbind();
        presenter.onDestroy();
        super.onDestroyView();
    }
}
