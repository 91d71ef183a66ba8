/*
 * Binds the toolbar field of FichaPromociones to the R.id.toolbar view and clears it again on
 * unbind. The one-argument constructor searches the activity's window decor view, and the lookup
 * throws if that view is missing or is not a Toolbar. unbind works once; a second call throws.
 */
package com.Zaltalin.TgApp.Custom.Promociones;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class FichaPromociones_ViewBinding implements Unbinder {
  private FichaPromociones target;

  @UiThread
  public FichaPromociones_ViewBinding(FichaPromociones target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FichaPromociones_ViewBinding(FichaPromociones target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FichaPromociones target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
