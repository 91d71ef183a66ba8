/*
 * Connects a CalendarWeekSelector to the views of its layout: the constructor looks up seven
 * day-button containers, fourteen day label and number text views, a calendar button and a
 * separator line inside source, stores them in the target's fields, and attaches click listeners
 * that forward to the target's handlers. All seven day containers route to onChangeWeekDayButton
 * with the clicked view, so the target tells the days apart by the view it receives, while the
 * calendar button calls onCalendarButton with no argument. The eight view2131624211 to
 * view2131624235 fields keep the clickable views so unbind can detach their listeners after the
 * target's fields are cleared. Build it on the UI thread once the layout exists, and call unbind
 * at most once.
 */
package com.Zaltalin.TgApp.V2.Staff.common.calendar_weekly_selector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

/**
 * Holds the target from construction until unbind; a null target means the binding has already
 * been released.
 */
public class CalendarWeekSelector_ViewBinding implements Unbinder {
  private CalendarWeekSelector target;

  /**
   * Each of these eight fields keeps one view that received a click listener, in binding order:
   * the seven day containers, then the calendar button. unbind needs them because it nulls the
   * target's own fields before removing the listeners.
   */
  private View view2131624211;

  private View view2131624214;

  private View view2131624218;

  private View view2131624221;

  private View view2131624225;

  private View view2131624228;

  private View view2131624232;

  private View view2131624235;

  /**
   * Uses the target itself as the root to search, so the target must already contain every view
   * this binding looks up.
   */
  @UiThread
  public CalendarWeekSelector_ViewBinding(CalendarWeekSelector target) {
    this(target, target);
  }

  /**
   * Each lookup fails here, not at first use: findRequiredView throws IllegalStateException naming
   * the field when an id is absent from source, and castView throws when the view is not of the
   * expected class.
   */
  @UiThread
  public CalendarWeekSelector_ViewBinding(final CalendarWeekSelector target, View source) {
    this.target = target;

    View view;
    // The description string only shows up in the exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.constraintlayout_calendarweekselector_container_button_first_day_of_week, "field 'firstDayOfWeekButtonContainer' and method 'onChangeWeekDayButton'");
    target.firstDayOfWeekButtonContainer = Utils.castView(view, R.id.constraintlayout_calendarweekselector_container_button_first_day_of_week, "field 'firstDayOfWeekButtonContainer'", ConstraintLayout.class);
    view2131624211 = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and turns it
    // back on with a posted runnable. A second click on any debounced view before that runnable
    // runs is dropped, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked container is passed through so one handler can serve all seven days.
        target.onChangeWeekDayButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintlayout_calendarweekselector_container_button_second_day_of_week, "field 'secondDayOfWeekButtonContainer' and method 'onChangeWeekDayButton'");
    target.secondDayOfWeekButtonContainer = Utils.castView(view, R.id.constraintlayout_calendarweekselector_container_button_second_day_of_week, "field 'secondDayOfWeekButtonContainer'", ConstraintLayout.class);
    view2131624214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWeekDayButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintlayout_calendarweekselector_container_button_third_day_of_week, "field 'thirdDayOfWeekButtonContainer' and method 'onChangeWeekDayButton'");
    target.thirdDayOfWeekButtonContainer = Utils.castView(view, R.id.constraintlayout_calendarweekselector_container_button_third_day_of_week, "field 'thirdDayOfWeekButtonContainer'", ConstraintLayout.class);
    view2131624218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWeekDayButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintlayout_calendarweekselector_container_button_fourth_day_of_week, "field 'fourthDayOfWeekButtonContainer' and method 'onChangeWeekDayButton'");
    target.fourthDayOfWeekButtonContainer = Utils.castView(view, R.id.constraintlayout_calendarweekselector_container_button_fourth_day_of_week, "field 'fourthDayOfWeekButtonContainer'", ConstraintLayout.class);
    view2131624221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWeekDayButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintlayout_calendarweekselector_container_button_fifth_day_of_week, "field 'fifthDayOfWeekButtonContainer' and method 'onChangeWeekDayButton'");
    target.fifthDayOfWeekButtonContainer = Utils.castView(view, R.id.constraintlayout_calendarweekselector_container_button_fifth_day_of_week, "field 'fifthDayOfWeekButtonContainer'", ConstraintLayout.class);
    view2131624225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWeekDayButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraintlayout_calendarweekselector_container_button_sixth_day_of_week, "field 'sixthDayOfWeekButtonContainer' and method 'onChangeWeekDayButton'");
    target.sixthDayOfWeekButtonContainer = Utils.castView(view, R.id.constraintlayout_calendarweekselector_container_button_sixth_day_of_week, "field 'sixthDayOfWeekButtonContainer'", ConstraintLayout.class);
    view2131624228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWeekDayButton(p0);
      }
    });
    // The seventh container goes into lastDayOfWeekButtonContainer; the order runs first through
    // sixth, then last.
    view = Utils.findRequiredView(source, R.id.constraintlayout_calendarweekselector_container_button_last_day_of_week, "field 'lastDayOfWeekButtonContainer' and method 'onChangeWeekDayButton'");
    target.lastDayOfWeekButtonContainer = Utils.castView(view, R.id.constraintlayout_calendarweekselector_container_button_last_day_of_week, "field 'lastDayOfWeekButtonContainer'", ConstraintLayout.class);
    view2131624232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeWeekDayButton(p0);
      }
    });
    // Text views get no listener, so each is looked up and cast in one step and no extra field
    // keeps it for unbind.
    target.firstDayOfWeekLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_first_day_of_week_label, "field 'firstDayOfWeekLabelTextView'", TextView.class);
    target.firstDayOfWeekNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_first_day_of_week_number, "field 'firstDayOfWeekNumberTextView'", TextView.class);
    target.secondDayOfWeekLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_second_day_of_week_label, "field 'secondDayOfWeekLabelTextView'", TextView.class);
    target.secondDayOfWeekNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_second_day_of_week_number, "field 'secondDayOfWeekNumberTextView'", TextView.class);
    // Unlike the other days, these two ids are spelled weeek, and they must match the layout's ids
    // exactly as written.
    target.thirdDayOfWeekLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_third_day_of_weeek_label, "field 'thirdDayOfWeekLabelTextView'", TextView.class);
    target.thirdDayOfWeekNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_third_day_of_weeek_number, "field 'thirdDayOfWeekNumberTextView'", TextView.class);
    target.fourthDayOfWeekLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_fourth_day_of_week_label, "field 'fourthDayOfWeekLabelTextView'", TextView.class);
    target.fourthDayOfWeekNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_fourth_day_of_week_number, "field 'fourthDayOfWeekNumberTextView'", TextView.class);
    target.fifthDayOfWeekLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_fifth_day_of_week_label, "field 'fifthDayOfWeekLabelTextView'", TextView.class);
    target.fifthDayOfWeekNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_fifth_day_of_week_number, "field 'fifthDayOfWeekNumberTextView'", TextView.class);
    target.sixthDayOfWeekLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_sixth_day_of_week_label, "field 'sixthDayOfWeekLabelTextView'", TextView.class);
    target.sixthDayOfWeekNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_sixth_day_of_week_number, "field 'sixthDayOfWeekNumberTextView'", TextView.class);
    target.lastDayOfWeekLabelTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_last_day_of_week_label, "field 'lastDayOfWeekLabelTextView'", TextView.class);
    target.lastDayOfWeekNumberTextView = Utils.findRequiredViewAsType(source, R.id.textview_calendarweekselector_last_day_of_week_number, "field 'lastDayOfWeekNumberTextView'", TextView.class);
    // The calendar button is bound as a RelativeLayout, and its handler receives no view argument.
    view = Utils.findRequiredView(source, R.id.button_calendarweekselector_calendar, "field 'calendarButton' and method 'onCalendarButton'");
    target.calendarButton = Utils.castView(view, R.id.button_calendarweekselector_calendar, "field 'calendarButton'", RelativeLayout.class);
    view2131624235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarButton();
      }
    });
    // The separator line is bound as a plain View with no cast.
    target.calendarSeparatorLine = Utils.findRequiredView(source, R.id.view_calendarweekselector_calendar_separator_line, "field 'calendarSeparatorLine'");
  }

  /**
   * Throws IllegalStateException on a second call because target is already null. Otherwise it
   * nulls every bound field on the target and removes each stored click listener, so the views
   * stop holding the target through the anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarWeekSelector target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any repeat call fail at the check above.
    this.target = null;

    target.firstDayOfWeekButtonContainer = null;
    target.secondDayOfWeekButtonContainer = null;
    target.thirdDayOfWeekButtonContainer = null;
    target.fourthDayOfWeekButtonContainer = null;
    target.fifthDayOfWeekButtonContainer = null;
    target.sixthDayOfWeekButtonContainer = null;
    target.lastDayOfWeekButtonContainer = null;
    target.firstDayOfWeekLabelTextView = null;
    target.firstDayOfWeekNumberTextView = null;
    target.secondDayOfWeekLabelTextView = null;
    target.secondDayOfWeekNumberTextView = null;
    target.thirdDayOfWeekLabelTextView = null;
    target.thirdDayOfWeekNumberTextView = null;
    target.fourthDayOfWeekLabelTextView = null;
    target.fourthDayOfWeekNumberTextView = null;
    target.fifthDayOfWeekLabelTextView = null;
    target.fifthDayOfWeekNumberTextView = null;
    target.sixthDayOfWeekLabelTextView = null;
    target.sixthDayOfWeekNumberTextView = null;
    target.lastDayOfWeekLabelTextView = null;
    target.lastDayOfWeekNumberTextView = null;
    target.calendarButton = null;
    target.calendarSeparatorLine = null;

    // The listeners are removed through the stored views because the target's fields were nulled
    // just above.
    view2131624211.setOnClickListener(null);
    view2131624211 = null;
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624221.setOnClickListener(null);
    view2131624221 = null;
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624232.setOnClickListener(null);
    view2131624232 = null;
    view2131624235.setOnClickListener(null);
    view2131624235 = null;
  }
}
