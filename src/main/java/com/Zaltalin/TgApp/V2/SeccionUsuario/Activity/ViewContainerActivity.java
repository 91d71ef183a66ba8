/*
 * Container screen for one home section, chosen by the OPTION_MENU extra. On each resume the
 * presenter reads that option and calls back setTileToolbar and one navigateTo method. Sections
 * that are screens of their own start that activity and close the container; free training puts
 * its two buttons in the container, and awards puts a fragment there. The toolbar is set up before
 * the presenter exists, so its title view is ready when the presenter first calls.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.Reservas.Listado_Historial_Reservas;
import com.Zaltalin.TgApp.Reservas.Listado_Reservas_Diarias;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Activity.AADDActivity;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Activity.RunActivity;
import com.Zaltalin.TgApp.V2.Loyalty.Member.MenuTabs.Fragment.MemberPointsFragment;
import com.Zaltalin.TgApp.V2.Nutrition.Activity.IntakesActivity;
import com.proyecto.tgband.lib.TabPulsera.Vista_Pulsera;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.IViewContainerPresenter;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.ViewContainerPresenterImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IViewContainer;

/**
 * Holds one section of the home (extra OPTION_MENU, the codes of UserTabFragment): the presenter
 * gives its title and the section to open.
 */
public class ViewContainerActivity extends AppCompatActivity implements IViewContainer {

    private IViewContainerPresenter presenter;
    /**
     * Set in setToolbar, which runs in onCreate before the presenter is built.
     */
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_container);
        setToolbar();
        presenter = new ViewContainerPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked again on every resume; with no extra the option is 0.
        presenter.onResume(getIntent().getIntExtra("OPTION_MENU", 0));
    }

    @Override
    public void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, toolbarTitle);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The home arrow is handled in onOptionsItemSelected and closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTileToolbar(String title) {
        toolbarTitle.setText(title);
    }

    /** A section that is a screen of its own takes the container's place. */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // finish removes the container, so going back from the new screen skips it.
        finish();
    }

    @Override
    public void navigateToSchedule() {
        open(Listado_Reservas_Diarias.class);
    }

    /** Free training: the centre's activities (AADD) or a run. */
    @Override
    public void navigateToTrainFree() {
        // With a root given, inflate attaches the layout to container_view and returns that root,
        // so the lookups below search the container.
        View options = getLayoutInflater().inflate(R.layout.view_free_training_options, (ViewGroup) findViewById(R.id.container_view));
        options.findViewById(R.id.btn_free_training_aadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(AADDActivity.class);
            }
        });
        options.findViewById(R.id.btn_free_training_run).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(RunActivity.class);
            }
        });
    }

    /**
     * Does nothing; the container stays with only its toolbar.
     */
    @Override
    public void navigateToCalendar() {
    }

    @Override
    public void navigateToDevice() {
        open(Vista_Pulsera.class);
    }

    @Override
    public void navigateToAchievements() {
    }

    @Override
    public void navigateToNutrition() {
        open(IntakesActivity.class);
    }

    @Override
    public void navigateToTrainNow() {
    }

    @Override
    public void navigateToHealth() {
    }

    @Override
    public void navigateToReservations(String type, String url) {
        // Both arguments are unused; this always opens the reservation history list.
        open(Listado_Historial_Reservas.class);
    }

    /** The member's points; a staff session's awards are a target of the larger program (title only). */
    @Override
    public void navigateToAwards(String origen) {
        // replace keeps one fragment in the container even when a later resume calls this again.
        if (!"getLoginStaff".equals(origen))
            getSupportFragmentManager().beginTransaction().replace(R.id.container_view, new MemberPointsFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        // The presenter is told before the activity finishes its own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
