/*
 * Shows one menu item's details: its name, kcal, preparation text and the grams of protein,
 * carbohydrates and fat, each nutrient with an animated circular graph. onCreate binds the views,
 * styles the toolbar and fonts, then creates the presenter with this activity as its view.
 * onResume hands the Parcelable "ITEM_MENU" intent extra to the presenter, and setDataView, part
 * of the view interface, fills the widgets from a Menu. onDestroy releases the presenter.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.CircularProgressBar;
import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;
import com.Zaltalin.TgApp.V2.Nutrition.Presenter.IIntakesDetailsPresenter;
import com.Zaltalin.TgApp.V2.Nutrition.Presenter.IntakesDetailsPresenterImpl;
import com.Zaltalin.TgApp.V2.Nutrition.View.IIntakesDetails;

import java.text.DecimalFormat;

public class IntakesDetailsActivity extends AppCompatActivity implements IIntakesDetails {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_titleFood)
    TextView tv_titleFood;

    @BindView(R.id.tv_kcalValue)
    TextView tv_kcalValue;

    @BindView(R.id.tv_titlePreparation)
    TextView tv_titlePreparation;

    @BindView(R.id.tv_descriptionPreparation)
    TextView tv_descriptionPreparation;

    @BindView(R.id.tv_proteinValue)
    TextView tv_proteinValue;

    @BindView(R.id.tv_titleProteinGraph)
    TextView tv_titleProteinGraph;

    @BindView(R.id.proteinGraph)
    CircularProgressBar proteinGraph;

    @BindView(R.id.tv_hidrateValue)
    TextView tv_hidrateValue;

    @BindView(R.id.tv_titleHidratesGraph)
    TextView tv_titleHidratesGraph;

    @BindView(R.id.hidrates_Graph)
    CircularProgressBar hidrates_Graph;

    @BindView(R.id.tv_fatValue)
    TextView tv_fatValue;

    @BindView(R.id.tv_titleFatGraph)
    TextView tv_titleFatGraph;

    @BindView(R.id.fat_Graph)
    CircularProgressBar fat_Graph;


    /**
     * Created in onCreate with this activity as its view; used in onResume and released in
     * onDestroy.
     */
    private IIntakesDetailsPresenter presenter;


    //--- LIFECYCLE---------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intakes_details_v2);
        // Binding must come before setToolbar and setFont, which read the bound fields and would
        // find them null otherwise.
        ButterKnife.bind(this, this);
        setToolbar();
        setFont();
        presenter = new IntakesDetailsPresenterImpl(this);

    }


    @Override
    public void setToolbar() {

        TextView mTitle;
        // The visible title is a custom TextView inside the toolbar, so the toolbar's own title is
        // blanked below to keep the text from showing twice.
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, mTitle);
        mTitle.setText(getResources().getString(R.string.txt_cabecera_action_bar_dietas).toUpperCase());
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the size is not
        // scaled a second time.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null, and the up arrow is only configured when an action
        // bar exists.
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }


    }

    @Override
    public void setFont() {
        Funciones.setFont(this, tv_titleFood);
        Funciones.setFont(this, tv_kcalValue);
        Funciones.setFont(this, tv_proteinValue);
        Funciones.setFont(this, tv_titleProteinGraph);
        Funciones.setFont(this, tv_hidrateValue);
        Funciones.setFont(this, tv_titleHidratesGraph);
        Funciones.setFont(this, tv_fatValue);
        Funciones.setFont(this, tv_titleFatGraph);
        Funciones.setFont(this, tv_titlePreparation);
        Funciones.setFont(this, tv_descriptionPreparation);


    }

    @Override
    public void setDataView(Menu itemMenu) {
        tv_titleFood.setText(itemMenu.getNombre().toUpperCase());
        // Lets a name too long for the view be scrolled inside the TextView instead of being cut
        // off.
        tv_titleFood.setMovementMethod(new ScrollingMovementMethod());
        tv_kcalValue.setText(itemMenu.getKcals());
        tv_descriptionPreparation.setText(itemMenu.getPreparacion());
        // The labels show the grams; only the graphs take the value scaled by convertValueGraph.
        tv_proteinValue.setText(itemMenu.getProteinas() + " g");
        tv_hidrateValue.setText(itemMenu.getHidratos() + " g");
        tv_fatValue.setText(itemMenu.getGrasas() + " g");
        loadGraph(proteinGraph, convertValueGraph(itemMenu.getProteinas()));
        loadGraph(hidrates_Graph, convertValueGraph(itemMenu.getHidratos()));
        loadGraph(fat_Graph, convertValueGraph(itemMenu.getGrasas()));


    }

    /**
     * Scales grams by 10 and formats with "##", which keeps no decimals and has no grouping, so
     * "4.56" gives 45.6 and then "46". A null or non-numeric value throws, the exception is
     * printed, and "" is returned.
     */
    private String convertValueGraph(String value) {

        String result = "";


        try {
            double convertValue = Double.parseDouble(value) * 10;
            DecimalFormat formatter = new DecimalFormat("##");
            result = formatter.format(convertValue);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * The size from the dimens is applied before parsing the value, so an empty value from
     * convertValueGraph still resizes the graph. Integer.parseInt("") then throws, the exception
     * is swallowed, and no animation runs.
     */
    private void loadGraph(CircularProgressBar graph, String value) {
        try {
            ViewGroup.LayoutParams layoutParams2 = graph.getLayoutParams();

            layoutParams2.width = (int) getResources().getDimension(R.dimen.circularprogressbar_ficha_dietas_width);
            layoutParams2.height = (int) getResources().getDimension(R.dimen.circularprogressbar_ficha_dietas_height);

            graph.setLayoutParams(layoutParams2);


            // Animates from 0 up to the value; the listener is required by the call, but its
            // callbacks do nothing.
            graph.animateProgressTo(0, Integer.parseInt(value), new CircularProgressBar.ProgressAnimationListener() {

                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationProgress(int progress) {

                }

                @Override
                public void onAnimationFinish() {

                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;


            default:
                result = super.onOptionsItemSelected(item);
                break;
        }


        return result;
    }

    @Override
    public void onResume() {
        try {
            // Reading the item here rather than in onCreate sends it to the presenter again on
            // every resume. Any exception, such as one from a missing extra, is only printed.
            presenter.onResume((Menu) getIntent().getParcelableExtra("ITEM_MENU"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }


}
