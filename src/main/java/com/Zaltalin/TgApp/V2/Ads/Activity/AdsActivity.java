/*
 * Receives an Ads object in the "ADS" extra, fills title, text and optional image, and records the
 * ad's id at once, so it counts as seen even if the user leaves without tapping. The continue
 * button opens MainActivity, forwards the "TAG" extra as "TIPO_ACCESO" when there is one, and
 * finishes this screen so back does not return to the ad.
 */
package com.Zaltalin.TgApp.V2.Ads.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Ads.Model.AdsPreferences;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the ad that the start or the login fetched, once: its id is kept in AdsPreferences. Then the main screen.
 */
public class AdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        final Ads ads = (Ads) getIntent().getSerializableExtra("ADS");
        ((TextView) findViewById(R.id.tv_ads_title)).setText(ads.getTitulo());
        ((TextView) findViewById(R.id.tv_ads_text)).setText(ads.getTexto());
        // An empty URL skips the image request and leaves the image view as laid out.
        if (!ads.getUrlImagen().isEmpty()) {
            // Volley's image listener treats 0 as no resource, so nothing is shown while loading
            // or on failure.
            ClassApplication.getInstance().getImageLoader().get(ads.getUrlImagen(),
                    ImageLoader.getImageListener((ImageView) findViewById(R.id.iv_ads), 0, 0));
        }
        AdsPreferences.setIdAds(ads.getId());
        findViewById(R.id.btn_ads_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdsActivity.this, MainActivity.class);
                // Read from the launching intent at tap time; null or empty leaves MainActivity
                // without TIPO_ACCESO.
                String tag = getIntent().getStringExtra("TAG");
                if (tag != null && !tag.isEmpty()) {
                    intent.putExtra("TIPO_ACCESO", tag);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
            }
        });
    }
}
