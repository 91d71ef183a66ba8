/*
 * Wires SurveyLauncherActivity to its layout for ButterKnife. The constructor looks up each
 * annotated view in the source view, stores it in the matching activity field and attaches
 * listeners that call the activity's handlers. It also keeps its own references to the seven views
 * that get listeners, so unbind can detach them after clearing the activity's fields. unbind may
 * run only once; a second call throws.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class SurveyLauncherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where the null value also marks the bindings as already cleared.
   */
  private SurveyLauncherActivity target;

  /**
   * These views are kept only so unbind can remove their listeners after the target fields are
   * nulled.
   */
  private View checkEncuestaFatalView;
  private View checkEncuestaMalView;
  private View checkEncuestaSatisfechoView;
  private View checkEncuestaBienView;
  private View checkEncuestaGenialView;
  private View subscribeUnsubscribeView;
  private View skipView;

  @UiThread
  public SurveyLauncherActivity_ViewBinding(SurveyLauncherActivity target) {
    // The activity form uses the window's decor view, so lookups cover the whole window, toolbar
    // included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyLauncherActivity_ViewBinding(final SurveyLauncherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_subtitleHeader = Utils.findRequiredViewAsType(source, R.id.tv_subtitleHeader, "field 'tv_subtitleHeader'", TextView.class);
    // One lookup serves both the field and the handler: the same view is cast into the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.check_encuesta_fatal, "field 'check_encuesta_fatal' and method 'onFeedbackCheckedChanged'");
    target.check_encuesta_fatal = Utils.castView(view, R.id.check_encuesta_fatal, "field 'check_encuesta_fatal'", CheckBox.class);
    checkEncuestaFatalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFeedbackCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_encuesta_mal, "field 'check_encuesta_mal' and method 'onFeedbackCheckedChanged'");
    target.check_encuesta_mal = Utils.castView(view, R.id.check_encuesta_mal, "field 'check_encuesta_mal'", CheckBox.class);
    checkEncuestaMalView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFeedbackCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_encuesta_satisfecho, "field 'check_encuesta_satisfecho' and method 'onFeedbackCheckedChanged'");
    target.check_encuesta_satisfecho = Utils.castView(view, R.id.check_encuesta_satisfecho, "field 'check_encuesta_satisfecho'", CheckBox.class);
    checkEncuestaSatisfechoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFeedbackCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_encuesta_bien, "field 'check_encuesta_bien' and method 'onFeedbackCheckedChanged'");
    target.check_encuesta_bien = Utils.castView(view, R.id.check_encuesta_bien, "field 'check_encuesta_bien'", CheckBox.class);
    checkEncuestaBienView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFeedbackCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_encuesta_genial, "field 'check_encuesta_genial' and method 'onFeedbackCheckedChanged'");
    target.check_encuesta_genial = Utils.castView(view, R.id.check_encuesta_genial, "field 'check_encuesta_genial'", CheckBox.class);
    checkEncuestaGenialView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFeedbackCheckedChanged(p0, p1);
      }
    });
    target.tv_valueTitleDay = Utils.findRequiredViewAsType(source, R.id.tv_valueTitleDay, "field 'tv_valueTitleDay'", TextView.class);
    target.tv_valueHour = Utils.findRequiredViewAsType(source, R.id.tv_valueHour, "field 'tv_valueHour'", TextView.class);
    target.tv_valueCenter = Utils.findRequiredViewAsType(source, R.id.tv_valueCenter, "field 'tv_valueCenter'", TextView.class);
    target.tv_titleReward = Utils.findRequiredViewAsType(source, R.id.tv_titleReward, "field 'tv_titleReward'", TextView.class);
    target.tv_valueReward = Utils.findRequiredViewAsType(source, R.id.tv_valueReward, "field 'tv_valueReward'", TextView.class);
    target.pb_sync = Utils.findRequiredViewAsType(source, R.id.pb_sync, "field 'pb_sync'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe_unsubscribe, "field 'btn_subscribe_unsubscribe' and method 'onSubscribeUnsubscribeClick'");
    target.btn_subscribe_unsubscribe = Utils.castView(view, R.id.btn_subscribe_unsubscribe, "field 'btn_subscribe_unsubscribe'", Button.class);
    subscribeUnsubscribeView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap calls onSubscribeUnsubscribeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeUnsubscribeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'onSkipClick'");
    target.btn_skip = Utils.castView(view, R.id.btn_skip, "field 'btn_skip'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyLauncherActivity target = this.target;
    // A second unbind fails here instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is cleared before anything else, so the guard above trips on any later call even
    // if this one stops partway.
    this.target = null;

    // Nulling the activity fields releases its references to the views.
    target.root = null;
    target.toolbar = null;
    target.tv_subtitleHeader = null;
    target.check_encuesta_fatal = null;
    target.check_encuesta_mal = null;
    target.check_encuesta_satisfecho = null;
    target.check_encuesta_bien = null;
    target.check_encuesta_genial = null;
    target.tv_valueTitleDay = null;
    target.tv_valueHour = null;
    target.tv_valueCenter = null;
    target.tv_titleReward = null;
    target.tv_valueReward = null;
    target.pb_sync = null;
    target.btn_subscribe_unsubscribe = null;
    target.btn_skip = null;

    ((CompoundButton) checkEncuestaFatalView).setOnCheckedChangeListener(null);
    checkEncuestaFatalView = null;
    ((CompoundButton) checkEncuestaMalView).setOnCheckedChangeListener(null);
    checkEncuestaMalView = null;
    ((CompoundButton) checkEncuestaSatisfechoView).setOnCheckedChangeListener(null);
    checkEncuestaSatisfechoView = null;
    ((CompoundButton) checkEncuestaBienView).setOnCheckedChangeListener(null);
    checkEncuestaBienView = null;
    ((CompoundButton) checkEncuestaGenialView).setOnCheckedChangeListener(null);
    checkEncuestaGenialView = null;
    // The two click listeners are detached the same way.
    subscribeUnsubscribeView.setOnClickListener(null);
    subscribeUnsubscribeView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
