/*
 * Screen listing the member's diet menus, one text row per menu. The presenter loads the list on
 * each resume and passes it to setMenus, which keeps it for clicks; a click goes back through the
 * presenter to navigateToIntakesDetails, which puts the chosen Menu in the intent as a Parcelable.
 * Pending loads are cancelled in onDestroy.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;
import com.Zaltalin.TgApp.V2.Nutrition.Presenter.IntakesPresenterImpl;
import com.Zaltalin.TgApp.V2.Nutrition.View.IIntakes;

import java.util.ArrayList;

/**
 * The member's diet menus (the nutrition section). An item opens IntakesDetailsActivity with ITEM_MENU.
 */
public class IntakesActivity extends AppCompatActivity implements IIntakes, AdapterView.OnItemClickListener {

    private IntakesPresenterImpl presenter;
    private ListView lv_menus;
    /**
     * Starts empty so a click can only happen after setMenus has filled the list.
     */
    private ArrayList<Menu> menus = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The AADD list's layout: a toolbar and a list.
        setContentView(R.layout.activity_list_aadd_v2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, titleToolbar);
        // The title text is shown upper-cased, and the toolbar's own title is blanked so only this
        // text view shows.
        titleToolbar.setText(getString(R.string.txt_cabecera_action_bar_dietas).toUpperCase());
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_menus = (ListView) findViewById(R.id.lv_list_aadd);
        lv_menus.setOnItemClickListener(this);
        // Built last; the first load starts in onResume, not here.
        presenter = new IntakesPresenterImpl(this);
    }

    @Override
    public void setMenus(ArrayList<Menu> menus) {
        // Kept so a clicked position can be mapped back to its Menu.
        this.menus = menus;
        ArrayList<String> rows = new ArrayList<>();
        for (Menu menu : menus) {
            // Each row is the name and the energy text joined by a middle dot, e.g. a menu "Salad"
            // with kcals "320" shows "Salad · 320".
            rows.add(menu.getNombre() + " · " + menu.getKcals());
        }
        // A new adapter on each call replaces the previous rows.
        lv_menus.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToIntakesDetails(Menu itemMenu) {
        startActivity(new Intent(this, IntakesDetailsActivity.class).putExtra("ITEM_MENU", itemMenu));
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows were built in the same order as menus, so the list position is also the index into
        // menus.
        presenter.onItemClick(menus.get(position));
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
    public void onResume() {
        // Each resume, including the first, sends a new request for the menus.
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter cancels any pending request before the activity goes away.
        presenter.onDestroy();
        super.onDestroy();
    }
}
