/*
 * Finds each view field of Ficha_Reserva_Sin_Asientos by id under a source view and assigns it.
 * unbind later sets those same fields to null and drops the target. The one-argument constructor
 * uses the activity's decor view as the source, so the layout must already be set. Lookups run in
 * field order, and the first missing or wrongly typed view throws, which leaves every later field
 * unset.
 */
package com.Zaltalin.TgApp.Reservas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class Ficha_Reserva_Sin_Asientos_ViewBinding implements Unbinder {
  private Ficha_Reserva_Sin_Asientos target;

  @UiThread
  public Ficha_Reserva_Sin_Asientos_ViewBinding(Ficha_Reserva_Sin_Asientos target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ficha_Reserva_Sin_Asientos_ViewBinding(Ficha_Reserva_Sin_Asientos target, View source) {
    this.target = target;

    // Ids and field names pair one to one. The text argument only names the field in the exception
    // message when a lookup fails.
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_activity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
    target.tv_roomValue = Utils.findRequiredViewAsType(source, R.id.tv_roomValue, "field 'tv_roomValue'", TextView.class);
    target.tv_instructor = Utils.findRequiredViewAsType(source, R.id.tv_instructor, "field 'tv_instructor'", TextView.class);
    target.tv_instructorValue = Utils.findRequiredViewAsType(source, R.id.tv_instructorValue, "field 'tv_instructorValue'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_durationValue = Utils.findRequiredViewAsType(source, R.id.tv_durationValue, "field 'tv_durationValue'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_statusValue = Utils.findRequiredViewAsType(source, R.id.tv_statusValue, "field 'tv_statusValue'", TextView.class);
    // view_colorDifficulty is looked up as a plain View, so a view of any type with that id
    // satisfies it.
    target.view_colorDifficulty = Utils.findRequiredView(source, R.id.view_colorDifficulty, "field 'view_colorDifficulty'");
    target.ic_difficulty = Utils.findRequiredViewAsType(source, R.id.ic_difficulty, "field 'ic_difficulty'", ImageView.class);
    target.tv_descripcion = Utils.findRequiredViewAsType(source, R.id.tv_descripcion, "field 'tv_descripcion'", TextView.class);
    target.btn_cancelReservations = Utils.findRequiredViewAsType(source, R.id.btn_cancelReservations, "field 'btn_cancelReservations'", Button.class);
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ficha_Reserva_Sin_Asientos target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there must also be added
    // here, or its view stays referenced after unbind.
    target.tv_hour = null;
    target.tv_activity = null;
    target.tv_room = null;
    target.tv_roomValue = null;
    target.tv_instructor = null;
    target.tv_instructorValue = null;
    target.tv_duration = null;
    target.tv_durationValue = null;
    target.tv_status = null;
    target.tv_statusValue = null;
    target.view_colorDifficulty = null;
    target.ic_difficulty = null;
    target.tv_descripcion = null;
    target.btn_cancelReservations = null;
    target.btn_accept = null;
    target.tv_message = null;
    target.toolbar = null;
  }
}
