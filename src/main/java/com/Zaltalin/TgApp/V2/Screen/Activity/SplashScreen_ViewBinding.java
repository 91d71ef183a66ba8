/*
 * Fills SplashScreen's single progress-bar field from its layout, and clears it again with unbind.
 * The lookup fails at once if the view is missing or of the wrong type, and a second unbind
 * throws.
 */
package com.Zaltalin.TgApp.V2.Screen.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.progressBar_CargaDatos = Utils.findRequiredViewAsType(source, R.id.progressBar_CargaDatos, "field 'progressBar_CargaDatos'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreen target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar_CargaDatos = null;
  }
}
