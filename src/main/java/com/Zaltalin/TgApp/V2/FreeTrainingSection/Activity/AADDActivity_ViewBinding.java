/*
 * Fills the list, progress bar and toolbar fields of AADDActivity from its layout, then nulls them
 * in unbind so the activity no longer holds those views.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

/**
 * Binds the activity's view fields and clears them again. One instance serves one bind and one
 * unbind.
 */
public class AADDActivity_ViewBinding implements Unbinder {
  private AADDActivity target;

  @UiThread
  public AADDActivity_ViewBinding(AADDActivity target) {
    // With no source view given, the views are looked up under the window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AADDActivity_ViewBinding(AADDActivity target, View source) {
    this.target = target;

    target.lv_list_aadd = Utils.findRequiredViewAsType(source, R.id.lv_list_aadd, "field 'lv_list_aadd'", ListView.class);
    target.pb_receiving_data = Utils.findRequiredViewAsType(source, R.id.pb_receiving_data, "field 'pb_receiving_data'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AADDActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list_aadd = null;
    target.pb_receiving_data = null;
    target.toolbar = null;
  }
}
