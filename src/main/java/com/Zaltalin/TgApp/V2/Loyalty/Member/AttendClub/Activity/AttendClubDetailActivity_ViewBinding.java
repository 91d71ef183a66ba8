/*
 * Connects each view field of AttendClubDetailActivity to its layout view and later releases them.
 * The constructors look up every view by id, cast it to the field's type and store it on the
 * activity. unbind clears the same fields and the stored activity, and it may be called only once.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.Funciones.CircularProgressBar_SubPestUsuario;
import com.Zaltalin.TgApp.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

public class AttendClubDetailActivity_ViewBinding implements Unbinder {
  private AttendClubDetailActivity target;

  @UiThread
  public AttendClubDetailActivity_ViewBinding(AttendClubDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendClubDetailActivity_ViewBinding(AttendClubDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has another type. A layout change therefore fails here rather than as a
    // later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_titleHeader = Utils.findRequiredViewAsType(source, R.id.tv_titleHeader, "field 'tv_titleHeader'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_titleDescription = Utils.findRequiredViewAsType(source, R.id.tv_titleDescription, "field 'tv_titleDescription'", TextView.class);
    target.tv_valueDailyAttendance = Utils.findRequiredViewAsType(source, R.id.tv_valueDailyAttendance, "field 'tv_valueDailyAttendance'", TextView.class);
    target.tv_titleVisite = Utils.findRequiredViewAsType(source, R.id.tv_titleVisite, "field 'tv_titleVisite'", TextView.class);
    target.tv_titleObjetive = Utils.findRequiredViewAsType(source, R.id.tv_titleObjetive, "field 'tv_titleObjetive'", TextView.class);
    target.tv_valuePoints = Utils.findRequiredViewAsType(source, R.id.tv_valuePoints, "field 'tv_valuePoints'", TextView.class);
    target.compactcalendar_view = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactcalendar_view'", CompactCalendarView.class);
    target.circularprogressbar_Points = Utils.findRequiredViewAsType(source, R.id.circularprogressbar_Points, "field 'circularprogressbar_Points'", CircularProgressBar_SubPestUsuario.class);
    target.tv_objective = Utils.findRequiredViewAsType(source, R.id.tv_objective, "field 'tv_objective'", TextView.class);
    target.tv_valueObjetive = Utils.findRequiredViewAsType(source, R.id.tv_valueObjetive, "field 'tv_valueObjetive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendClubDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they can be released
    // while the activity object lives on.
    target.toolbar = null;
    target.tv_titleHeader = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.tv_titleDescription = null;
    target.tv_valueDailyAttendance = null;
    target.tv_titleVisite = null;
    target.tv_titleObjetive = null;
    target.tv_valuePoints = null;
    target.compactcalendar_view = null;
    target.circularprogressbar_Points = null;
    target.tv_objective = null;
    target.tv_valueObjetive = null;
  }
}
