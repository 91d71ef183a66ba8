/*
 * Hosts a WebView that opens a remote configuration page for a given user and closes itself once a
 * finished page's address carries a code= parameter. onCreate binds views, styles the toolbar and
 * creates the presenter, which receives this activity as its IConfPrecorView and is told of resume
 * and destroy. On a code= match, a true ACCESS_PRECOR flag is written to the PREFS_INFO_PRECOR
 * preferences before the activity finishes, so the result is left for other screens to read.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.ConfPrecorPresenterImpl;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.IConfPrecorPresenter;
import com.Zaltalin.TgApp.V2.MyActivity.View.IConfPrecorView;

public class ConfPrecorActivity extends AppCompatActivity implements IConfPrecorView {
    // UI References
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview_precor)
    WebView webview_precor;
    @BindView(R.id.pg_load_webview)
    ProgressBar pg_load_webview;
    //Data
    private boolean accessPrecor = false;
    private IConfPrecorPresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, ConfPrecorActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_conf_precor_v2);
        // Views must be bound before setToolbar runs, because it reads the toolbar field.
        ButterKnife.bind(this, this);
        setToolbar();
        presenter = new ConfPrecorPresenterImpl(this);
    }

    @Override
    public void setToolbar() {
        final TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, titleToolbar);
        titleToolbar.setText(getResources().getString(R.string.txt_configuration_precor));
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void loadWebViewPrecor(String idUser) {
        // The user id is appended as-is to the resource string, with no separator or encoding
        // added here.
        final String url = getResources().getString(R.string.url_precor) + idUser;

        webview_precor.getSettings().setJavaScriptEnabled(true);
        webview_precor.loadUrl(url);

        webview_precor.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load every navigated address, so
                // redirects stay inside it and each one reaches onPageFinished.
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The inner class is created and called directly here rather than from page
                // script, so the check runs on every finished page's address.
                new MyJavaScriptInterface().onUrlChange(url);
                view.clearCache(true);
            }
        });
        webview_precor.setWebChromeClient(new WebChromeClient() {
                                              public void onProgressChanged(WebView view, int progress) {
                                                  try {
                                                      // Show the bar while loading and hide it once the page is complete
                                                      pg_load_webview.setProgress(0);
                                                      pg_load_webview.setVisibility(View.VISIBLE);
                                                      setProgress(progress * 1000);
                                                      pg_load_webview.incrementProgressBy(progress);
                                                      if (progress == 100) {
                                                          pg_load_webview.setVisibility(View.GONE);
                                                      }
                                                  } catch (Exception e) {
                                                  }
                                              }
                                          }
        );

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void onUrlChange(String url) {
            String delims = "code=";
            // Splitting the delimiter on whitespace yields the single token code=, so the loop
            // runs once and tests whether the address contains that text, e.g. an address ending
            // in ?code=abc matches.
            String[] tokens = delims.split("\\s+");
            for (String word : tokens) {
                if (url.contains(word)) {
                    accessPrecor = true;
                    final SharedPreferences prefsInfoPrecor = getSharedPreferences("PREFS_INFO_PRECOR", 0);
                    final SharedPreferences.Editor editInfoPrecor = prefsInfoPrecor.edit();
                    editInfoPrecor.putBoolean("ACCESS_PRECOR", accessPrecor);
                    // commit writes synchronously, so the flag is stored before finish closes the
                    // screen.
                    editInfoPrecor.commit();
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        // The presenter is notified before the superclass here, and likewise before it in
        // onDestroy.
        presenter.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
