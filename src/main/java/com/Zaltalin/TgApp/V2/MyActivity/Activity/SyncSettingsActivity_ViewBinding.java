/*
 * Binds the toolbar and its title text of the sync settings screen into the activity's fields and
 * nulls them on unbind. unbind may be called only once per binding.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

/**
 * Wires the toolbar and its title. unbind() releases them again.
 */
public class SyncSettingsActivity_ViewBinding implements Unbinder
  {
    private SyncSettingsActivity target;

    @UiThread
    public SyncSettingsActivity_ViewBinding(SyncSettingsActivity target)
      {
        // Searches the activity's whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
      }

    @UiThread
    public SyncSettingsActivity_ViewBinding(SyncSettingsActivity target, View source)
      {
        this.target = target;
        // Butter Knife's findRequiredViewAsType fails at once if either id is missing or has
        // another view type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
      }

    @Override
    @CallSuper
    public void unbind()
      {
        SyncSettingsActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
      }
  }
