/*
 * Picker screen that lists centres, staff accounts or member accounts, chosen by the TAG extra,
 * and hands a tapped entry back to the presenter to open its session. onCreate reads TAG, binds
 * the widgets and creates the presenter. Only then does it ask the presenter for the list that TAG
 * selects, forwarding the Evo extras first for member accounts. The presenter answers through a
 * setData method, which builds one text label per item; a tap finds its item by row position and
 * dispatches on the item's type. Navigation goes through LoginNavigation, replacing this screen
 * except on account creation.
 */
package com.Zaltalin.TgApp.V2.Login.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Login.Data.InfoCenter;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;
import com.Zaltalin.TgApp.V2.Login.Presenter.IViewCenterPresenter;
import com.Zaltalin.TgApp.V2.Login.Presenter.ViewCenterPresenterImpl;
import com.Zaltalin.TgApp.V2.Login.View.IViewCenter;
import com.Zaltalin.TgApp.V2.Tutorials.Activity.ContainerTutorials;

import java.util.ArrayList;
import java.util.List;

/**
 * The centre/account picker. Extra TAG: "premiun" lists the centres of a premium build; "getLoginStaff" the staff
 * accounts used on this device; any other access (getLoginUser, getLoginTGEvo) the member accounts, with the Evo access
 * the login found (extras ExisteEvo, ExisteTg, auth, messageResult, tokenEvo).
 */
public class ViewCenterActivity extends AppCompatActivity implements IViewCenter {

    private static final String TAG_PREMIUN = "premiun";
    private IViewCenterPresenter presenter;
    private String TAG;
    private TextView title;
    private ListView list;
    private ProgressBar progressBar;
    /**
     * Kept in the same order as the adapter's labels, so a row position indexes its item; each
     * setData call replaces it.
     */
    private List<?> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_center);
        // A missing extra becomes "", which the equals checks below can take and which lands in
        // the member-account branch.
        TAG = getIntent().getStringExtra("TAG") == null ? "" : getIntent().getStringExtra("TAG");
        title = findViewById(R.id.tv_title_view_center);
        list = findViewById(R.id.lv_view_center);
        progressBar = findViewById(R.id.progressBar_view_center);
        presenter = new ViewCenterPresenterImpl(this);
        setToolbar();
        setFont();
        listener();
        if (TAG.equals(TAG_PREMIUN)) {
            presenter.getListCenterPremiun();
        } else if (TAG.equals("getLoginStaff")) {
            presenter.getLoginStaff();
        } else {
            Intent i = getIntent();
            // Forwarded only when the caller set ExisteEvo; LoginTg's member route always sets it
            // together with the other four.
            if (i.hasExtra("ExisteEvo")) {
                presenter.setAccessEvo(i.getBooleanExtra("ExisteEvo", false), i.getBooleanExtra("ExisteTg", false),
                        i.getStringExtra("auth"), i.getStringExtra("messageResult"), i.getStringExtra("tokenEvo"));
            }
            // Runs after setAccessEvo, so the Evo access is handed over before the member list is
            // requested.
            presenter.getLoginUsers();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void setToolbar() {
        title.setText(TAG.equals(TAG_PREMIUN) ? R.string.txt_title_list_centers
                : TAG.equals("getLoginStaff") ? R.string.txt_title_list_staff : R.string.txt_title_list_users);
    }

    @Override
    public void setFont() {
        Funciones.setFont(this, title);
    }

    @Override
    public void listener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by runtime type, and anything that is neither InfoCenter nor
                // LoginStaff is cast to Usuario, so only these three types may be listed.
                Object item = items.get(position);
                // A centre tap shows no progress bar; the two account taps do.
                if (item instanceof InfoCenter) {
                    presenter.processDataCenterPremiun((InfoCenter) item, TAG);
                } else if (item instanceof LoginStaff) {
                    showProgressBar();
                    presenter.processDataLoginStaff((LoginStaff) item, TAG);
                } else {
                    showProgressBar();
                    presenter.processDataLoginUsers((Usuario) item, TAG);
                }
            }
        });
    }

    /**
     * The item list and its labels are set together here and nowhere else.
     */
    private void show(List<?> items, List<String> labels) {
        this.items = items;
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void setDataListCentersPremiun(List<InfoCenter> listInfoCenter) {
        List<String> labels = new ArrayList<>();
        // Two-line rows: the centre name, then its address.
        for (InfoCenter c : listInfoCenter) labels.add(c.getNombre() + "\n" + c.getDireccion());
        show(listInfoCenter, labels);
    }

    @Override
    public void setDataLoginStaff(List<LoginStaff> listStaff) {
        List<String> labels = new ArrayList<>();
        // Two-line rows: the account email, then its centre.
        for (LoginStaff s : listStaff) labels.add(s.getEmail() + "\n" + s.getNombreCentro());
        show(listStaff, labels);
    }

    @Override
    public void setDataLoginUsers(List<Usuario> itemsUsers) {
        List<String> labels = new ArrayList<>();
        // Rows read "<name> (<email>)" over the centre name.
        for (Usuario u : itemsUsers) labels.add(u.getNombre() + " (" + u.getEmail() + ")\n" + u.getNombreCentro());
        show(itemsUsers, labels);
    }

    /** The tutorials go on to the main screen after an account's session, or to the login after a centre. */
    @Override
    public void navigateToContainerTutorialLoginUser() {
        Intent intent = new Intent(this, ContainerTutorials.class);
        // A premium pick sends the tutorials no TAG extra; any other access forwards its TAG.
        LoginNavigation.open(this, TAG.equals(TAG_PREMIUN) ? intent : intent.putExtra("TAG", TAG));
    }

    @Override
    public void navigateToContainerTutorialLoginStaff() {
        LoginNavigation.openTutorials(this, TAG);
    }

    /**
     * The TAG parameter, from the presenter, hides the field of the same name. The Evo flags come
     * from this screen's launch extras and default to false when absent, as on the staff route
     * from LoginTg.
     */
    @Override
    public void navigateToMainActivity(String TAG) {
        Intent i = getIntent();
        LoginNavigation.openMain(this, TAG, i.getBooleanExtra("ExisteEvo", false), i.getBooleanExtra("ExisteTg", false));
    }

    @Override
    public void navigateToAdsView(Ads ads) {
        LoginNavigation.openAds(this, ads, TAG);
    }

    @Override
    public void navigateToLogin() {
        // Replaces this screen with a fresh login form.
        LoginNavigation.open(this, new Intent(this, LoginTg.class));
    }

    @Override
    public void navigateToCreateAccount() {
        LoginNavigation.openCreateAccount(this);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishView() {
        finish();
    }

    /**
     * Leaves the progress bar as it is, unlike onErrorGetMenu.
     */
    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorGetMenu() {
        hideProgressBar();
        Toast.makeText(this, R.string.txt_msg_access_staff_without_loyalty, Toast.LENGTH_SHORT).show();
    }
}
