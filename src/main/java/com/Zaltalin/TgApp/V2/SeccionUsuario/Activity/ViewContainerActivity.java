package com.Zaltalin.TgApp.V2.SeccionUsuario.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.IViewContainerPresenter;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.ViewContainerPresenterImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IViewContainer;

/**
 * Holds one section of the home (extra OPTION_MENU, the codes of UserTabFragment): the presenter
 * gives its title and the section to open.
 */
public class ViewContainerActivity extends AppCompatActivity implements IViewContainer {

    private IViewContainerPresenter presenter;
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
        presenter.onResume(getIntent().getIntExtra("OPTION_MENU", 0));
    }

    @Override
    public void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, toolbarTitle);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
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

    @Override
    public void navigateToSchedule() {
    }

    @Override
    public void navigateToTrainFree() {
    }

    @Override
    public void navigateToCalendar() {
    }

    @Override
    public void navigateToDevice() {
    }

    @Override
    public void navigateToAchievements() {
    }

    @Override
    public void navigateToNutrition() {
    }

    @Override
    public void navigateToTrainNow() {
    }

    @Override
    public void navigateToHealth() {
    }

    @Override
    public void navigateToReservations(String type, String url) {
    }

    @Override
    public void navigateToAwards(String origen) {
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
