/*
 * Binds three views of the Precor screen (toolbar, web view and its progress bar) into the
 * activity's fields and clears those fields again on unbind. Binding has to happen once before
 * unbind.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

/**
 * Wires the toolbar, the Precor web view and its progress bar. unbind() releases them again.
 */
public class ConfPrecorActivity_ViewBinding implements Unbinder
  {
    private ConfPrecorActivity target;

    @UiThread
    public ConfPrecorActivity_ViewBinding(ConfPrecorActivity target)
      {
        // The window's decor view is used as the root, so lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
      }

    @UiThread
    public ConfPrecorActivity_ViewBinding(ConfPrecorActivity target, View source)
      {
        this.target = target;
        // Butter Knife's findRequiredViewAsType fails if the id is absent or the view has the
        // wrong type, so a layout change surfaces here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webview_precor = Utils.findRequiredViewAsType(source, R.id.webview_precor, "field 'webview_precor'", WebView.class);
        target.pg_load_webview = Utils.findRequiredViewAsType(source, R.id.pg_load_webview, "field 'pg_load_webview'", ProgressBar.class);
      }

    @Override
    @CallSuper
    public void unbind()
      {
        ConfPrecorActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is forgotten first, so any later unbind hits the check above.
        this.target = null;

        target.toolbar = null;
        target.webview_precor = null;
        target.pg_load_webview = null;
      }
  }
