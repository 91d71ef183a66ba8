/*
 * Connects ContainerAttendClubActivity's four view fields to the views of its layout by id, and
 * clears them again on unbind. The activity constructor uses the window's decor view as the root
 * to search.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ContainerAttendClubActivity_ViewBinding implements Unbinder {
  private ContainerAttendClubActivity target;

  @UiThread
  public ContainerAttendClubActivity_ViewBinding(ContainerAttendClubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContainerAttendClubActivity_ViewBinding(ContainerAttendClubActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing from the layout or the
    // view has another type, so a layout change must keep these ids and types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.btn_detail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btn_detail'", Button.class);
    target.pb_sync = Utils.findRequiredViewAsType(source, R.id.pb_sync, "field 'pb_sync'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContainerAttendClubActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, which is what makes a repeated call detectable.
    this.target = null;

    target.toolbar = null;
    target.indicator = null;
    target.btn_detail = null;
    target.pb_sync = null;
  }
}
