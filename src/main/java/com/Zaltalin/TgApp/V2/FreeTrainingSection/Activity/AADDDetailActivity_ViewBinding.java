/*
 * Wires the eighteen view fields of AADDDetailActivity's screen. These are a toolbar and header
 * texts; then three rows for activity, hour and duration, each with an icon, a container, a title
 * and a subtitle; then the add-exercise button. The constructor looks up each id and assigns it,
 * and unbind nulls the same fields.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

/**
 * Binds the activity's view fields and clears them again. One instance serves one bind and one
 * unbind.
 */
public class AADDDetailActivity_ViewBinding implements Unbinder {
  private AADDDetailActivity target;

  @UiThread
  public AADDDetailActivity_ViewBinding(AADDDetailActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AADDDetailActivity_ViewBinding(AADDDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another type, naming the field. A
    // layout that lacks any of these views therefore fails here, not on first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.iv_activity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'iv_activity'", ImageView.class);
    // container_activity, container_hour and container_duration are the ids that
    // AADDDetailPresenterImpl.onClickListener acts on.
    target.container_activity = Utils.findRequiredViewAsType(source, R.id.container_activity, "field 'container_activity'", LinearLayout.class);
    target.tv_title_activity = Utils.findRequiredViewAsType(source, R.id.tv_title_activity, "field 'tv_title_activity'", TextView.class);
    target.tv_subtitle_activity = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_activity, "field 'tv_subtitle_activity'", TextView.class);
    target.iv_hour = Utils.findRequiredViewAsType(source, R.id.iv_hour, "field 'iv_hour'", ImageView.class);
    target.container_hour = Utils.findRequiredViewAsType(source, R.id.container_hour, "field 'container_hour'", LinearLayout.class);
    target.tv_title_hour = Utils.findRequiredViewAsType(source, R.id.tv_title_hour, "field 'tv_title_hour'", TextView.class);
    target.tv_subtitle_hour = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_hour, "field 'tv_subtitle_hour'", TextView.class);
    target.iv_duraction = Utils.findRequiredViewAsType(source, R.id.iv_duraction, "field 'iv_duraction'", ImageView.class);
    target.container_duration = Utils.findRequiredViewAsType(source, R.id.container_duration, "field 'container_duration'", LinearLayout.class);
    target.tv_title_duration = Utils.findRequiredViewAsType(source, R.id.tv_title_duration, "field 'tv_title_duration'", TextView.class);
    target.tv_subtitle_duration = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_duration, "field 'tv_subtitle_duration'", TextView.class);
    // btn_add_exercise is the id that the presenter treats as the request to record the session
    // shown.
    target.btn_add_exercise = Utils.findRequiredViewAsType(source, R.id.btn_add_exercise, "field 'btn_add_exercise'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AADDDetailActivity target = this.target;
    // Copying target to a local and then nulling the field makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so a field added there must also be cleared
    // here.
    target.toolbar = null;
    target.iv_header = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.tv_header = null;
    target.iv_activity = null;
    target.container_activity = null;
    target.tv_title_activity = null;
    target.tv_subtitle_activity = null;
    target.iv_hour = null;
    target.container_hour = null;
    target.tv_title_hour = null;
    target.tv_subtitle_hour = null;
    target.iv_duraction = null;
    target.container_duration = null;
    target.tv_title_duration = null;
    target.tv_subtitle_duration = null;
    target.btn_add_exercise = null;
  }
}
