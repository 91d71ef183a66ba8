/*
 * Binds the user tab fragment's views. The constructor looks up each required view in the given
 * root by its resource id and stores it, cast to its widget type, in the matching field of the
 * fragment. unbind later clears those same fields. The binding holds the fragment only between
 * these two calls, so unbind must follow the constructor once, and a second unbind throws.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class UserTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, and that null is what marks
   * the bindings as cleared.
   */
  private UserTabFragment target;

  /**
   * Reads the view hierarchy, so it must run on the main thread; source must be the inflated
   * layout root that contains every id below.
   */
  @UiThread
  public UserTabFragment_ViewBinding(UserTabFragment target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent from source or the view is not the stated class,
    // findRequiredViewAsType throws, and the quoted field name tells which binding failed.
    target.iv_imageHomeAppUrl = Utils.findRequiredViewAsType(source, R.id.iv_imageHomeAppUrl, "field 'iv_imageHomeAppUrl'", ImageView.class);
    target.txt_title_train = Utils.findRequiredViewAsType(source, R.id.txt_title_train, "field 'txt_title_train'", TextView.class);
    target.txt_subtitle_train = Utils.findRequiredViewAsType(source, R.id.txt_subtitle_train, "field 'txt_subtitle_train'", TextView.class);
    target.txt_title_calories = Utils.findRequiredViewAsType(source, R.id.txt_title_calories, "field 'txt_title_calories'", TextView.class);
    target.btn_startnow = Utils.findRequiredViewAsType(source, R.id.btn_startnow, "field 'btn_startnow'", Button.class);
    target.ic_container_1 = Utils.findRequiredViewAsType(source, R.id.ic_container_1, "field 'ic_container_1'", ImageView.class);
    target.ic_container_2 = Utils.findRequiredViewAsType(source, R.id.ic_container_2, "field 'ic_container_2'", ImageView.class);
    target.ic_container_3 = Utils.findRequiredViewAsType(source, R.id.ic_container_3, "field 'ic_container_3'", ImageView.class);
    target.ic_container_4 = Utils.findRequiredViewAsType(source, R.id.ic_container_4, "field 'ic_container_4'", ImageView.class);
    target.txt_container_1 = Utils.findRequiredViewAsType(source, R.id.txt_container_1, "field 'txt_container_1'", TextView.class);
    target.txt_container_2 = Utils.findRequiredViewAsType(source, R.id.txt_container_2, "field 'txt_container_2'", TextView.class);
    target.txt_container_3 = Utils.findRequiredViewAsType(source, R.id.txt_container_3, "field 'txt_container_3'", TextView.class);
    target.txt_container_4 = Utils.findRequiredViewAsType(source, R.id.txt_container_4, "field 'txt_container_4'", TextView.class);
    target.container_1 = Utils.findRequiredViewAsType(source, R.id.container_1, "field 'container_1'", RelativeLayout.class);
    target.container_2 = Utils.findRequiredViewAsType(source, R.id.container_2, "field 'container_2'", RelativeLayout.class);
    target.container_3 = Utils.findRequiredViewAsType(source, R.id.container_3, "field 'container_3'", RelativeLayout.class);
    target.container_4 = Utils.findRequiredViewAsType(source, R.id.container_4, "field 'container_4'", RelativeLayout.class);
    target.pb_sync = Utils.findRequiredViewAsType(source, R.id.pb_sync, "field 'pb_sync'", ProgressBar.class);
  }

  /**
   * CallSuper means a subclass overriding unbind must still call this version so the fragment's
   * fields get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserTabFragment target = this.target;
    // The null target left by a first unbind makes a repeat call fail loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, one for one, so the fragment does not keep its old
    // views alive; a field added to the constructor needs a matching line here.
    target.iv_imageHomeAppUrl = null;
    target.txt_title_train = null;
    target.txt_subtitle_train = null;
    target.txt_title_calories = null;
    target.btn_startnow = null;
    target.ic_container_1 = null;
    target.ic_container_2 = null;
    target.ic_container_3 = null;
    target.ic_container_4 = null;
    target.txt_container_1 = null;
    target.txt_container_2 = null;
    target.txt_container_3 = null;
    target.txt_container_4 = null;
    target.container_1 = null;
    target.container_2 = null;
    target.container_3 = null;
    target.container_4 = null;
    target.pb_sync = null;
  }
}
