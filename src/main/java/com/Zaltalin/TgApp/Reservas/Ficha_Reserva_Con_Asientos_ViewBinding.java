/*
 * Binds the seat-reservation activity's view fields to its layout and releases them again. The
 * constructor looks up each field by id under the given root, or under the window's decor view in
 * the one-argument form. It casts each view to the field's type, and a missing or mistyped view
 * fails immediately with the field named in the message. Besides the detail texts and buttons it
 * binds a scroll view, a horizontal seat container, a custom grid and a progress bar. unbind nulls
 * all twenty-two fields and the target, and throws on a second call.
 */
package com.Zaltalin.TgApp.Reservas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.Component.MyGridView;

/**
 * Found by ButterKnife.bind through the activity class name plus _ViewBinding. Both class names
 * must stay in step.
 */
public class Ficha_Reserva_Con_Asientos_ViewBinding implements Unbinder {
  private Ficha_Reserva_Con_Asientos target;

  @UiThread
  public Ficha_Reserva_Con_Asientos_ViewBinding(Ficha_Reserva_Con_Asientos target) {
    // Uses the activity's whole window, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ficha_Reserva_Con_Asientos_ViewBinding(Ficha_Reserva_Con_Asientos target, View source) {
    this.target = target;

    // The detail fields from toolbar through tv_durationValue use the same ids as the cancel
    // screen's binding, so both layouts must define these ids with these types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.sv_view = Utils.findRequiredViewAsType(source, R.id.sv_view, "field 'sv_view'", ScrollView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.ic_difficulty = Utils.findRequiredViewAsType(source, R.id.ic_difficulty, "field 'ic_difficulty'", ImageView.class);
    // Only presence is checked for this plain View.
    target.view_colorDifficulty = Utils.findRequiredView(source, R.id.view_colorDifficulty, "field 'view_colorDifficulty'");
    target.tv_activity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
    target.tv_roomValue = Utils.findRequiredViewAsType(source, R.id.tv_roomValue, "field 'tv_roomValue'", TextView.class);
    target.tv_instructor = Utils.findRequiredViewAsType(source, R.id.tv_instructor, "field 'tv_instructor'", TextView.class);
    target.tv_instructorValue = Utils.findRequiredViewAsType(source, R.id.tv_instructorValue, "field 'tv_instructorValue'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_durationValue = Utils.findRequiredViewAsType(source, R.id.tv_durationValue, "field 'tv_durationValue'", TextView.class);
    target.tv_selectPlaces = Utils.findRequiredViewAsType(source, R.id.tv_selectPlaces, "field 'tv_selectPlaces'", TextView.class);
    target.tv_descripcion = Utils.findRequiredViewAsType(source, R.id.tv_descripcion, "field 'tv_descripcion'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.btn_cancelReservations = Utils.findRequiredViewAsType(source, R.id.btn_cancelReservations, "field 'btn_cancelReservations'", Button.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.tv_placesFree = Utils.findRequiredViewAsType(source, R.id.tv_placesFree, "field 'tv_placesFree'", TextView.class);
    target.tv_occupiedPlaces = Utils.findRequiredViewAsType(source, R.id.tv_occupiedPlaces, "field 'tv_occupiedPlaces'", TextView.class);
    target.containerHorizontalPlaces = Utils.findRequiredViewAsType(source, R.id.containerHorizontalPlaces, "field 'containerHorizontalPlaces'", HorizontalScrollView.class);
    // The layout must declare the view with this custom class; a standard grid view there fails
    // the cast at bind time.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    // Last lookup. If any earlier one fails, the exception stops the constructor and the later
    // fields stay null.
    target.pb_sync = Utils.findRequiredViewAsType(source, R.id.pb_sync, "field 'pb_sync'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ficha_Reserva_Con_Asientos target = this.target;
    // Guards against a double unbind, which would otherwise null the fields of an activity that
    // may already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once the target is null, this binding cannot be used again. A new binding has to be created
    // to rebind.
    this.target = null;

    target.toolbar = null;
    target.sv_view = null;
    target.tv_hour = null;
    target.ic_difficulty = null;
    target.view_colorDifficulty = null;
    target.tv_activity = null;
    target.tv_room = null;
    target.tv_roomValue = null;
    target.tv_instructor = null;
    target.tv_instructorValue = null;
    target.tv_duration = null;
    target.tv_durationValue = null;
    target.tv_selectPlaces = null;
    target.tv_descripcion = null;
    target.tv_message = null;
    target.btn_cancelReservations = null;
    target.btn_accept = null;
    target.tv_placesFree = null;
    target.tv_occupiedPlaces = null;
    target.containerHorizontalPlaces = null;
    target.gridview = null;
    target.pb_sync = null;
  }
}
