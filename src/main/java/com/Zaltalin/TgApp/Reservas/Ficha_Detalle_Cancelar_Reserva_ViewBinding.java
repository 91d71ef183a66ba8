/*
 * Binds the cancel-reservation activity's view fields to views in its layout, and later releases
 * them. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root. Each field is looked up by resource id and cast to its declared
 * type. A missing view, or one of the wrong type, fails at bind time with an error that names the
 * field from the description string. unbind nulls every field it set and can run only once.
 */
package com.Zaltalin.TgApp.Reservas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

/**
 * ButterKnife.bind finds this class by appending _ViewBinding to the activity's class name, so
 * renaming one without the other breaks binding.
 */
public class Ficha_Detalle_Cancelar_Reserva_ViewBinding implements Unbinder {
  private Ficha_Detalle_Cancelar_Reserva target;

  @UiThread
  public Ficha_Detalle_Cancelar_Reserva_ViewBinding(Ficha_Detalle_Cancelar_Reserva target) {
    // The decor view is only complete after setContentView, so binding has to come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ficha_Detalle_Cancelar_Reserva_ViewBinding(Ficha_Detalle_Cancelar_Reserva target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.ic_difficulty = Utils.findRequiredViewAsType(source, R.id.ic_difficulty, "field 'ic_difficulty'", ImageView.class);
    // Bound as a plain View, so only the view's presence is checked, not its type.
    target.view_colorDifficulty = Utils.findRequiredView(source, R.id.view_colorDifficulty, "field 'view_colorDifficulty'");
    target.tv_activity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
    target.tv_roomValue = Utils.findRequiredViewAsType(source, R.id.tv_roomValue, "field 'tv_roomValue'", TextView.class);
    target.tv_instructor = Utils.findRequiredViewAsType(source, R.id.tv_instructor, "field 'tv_instructor'", TextView.class);
    target.tv_instructorValue = Utils.findRequiredViewAsType(source, R.id.tv_instructorValue, "field 'tv_instructorValue'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_durationValue = Utils.findRequiredViewAsType(source, R.id.tv_durationValue, "field 'tv_durationValue'", TextView.class);
    target.container_currentStatus = Utils.findRequiredViewAsType(source, R.id.container_currentStatus, "field 'container_currentStatus'", RelativeLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_statusValue = Utils.findRequiredViewAsType(source, R.id.tv_statusValue, "field 'tv_statusValue'", TextView.class);
    target.tv_descripcion = Utils.findRequiredViewAsType(source, R.id.tv_descripcion, "field 'tv_descripcion'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.btn_cancelReservations = Utils.findRequiredViewAsType(source, R.id.btn_cancelReservations, "field 'btn_cancelReservations'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Ficha_Detalle_Cancelar_Reserva target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if this method stopped partway, a later call would still
    // report that the bindings are gone.
    this.target = null;

    target.toolbar = null;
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
    target.container_currentStatus = null;
    target.tv_status = null;
    target.tv_statusValue = null;
    target.tv_descripcion = null;
    target.tv_message = null;
    target.btn_cancelReservations = null;
  }
}
