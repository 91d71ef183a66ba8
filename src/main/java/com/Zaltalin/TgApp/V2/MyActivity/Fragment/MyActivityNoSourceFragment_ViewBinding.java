/*
 * Butter Knife binding for MyActivityNoSourceFragment. The constructor fills the message and
 * button fields from the inflated view and routes button clicks to onSelectDataSourceClick; unbind
 * clears them and detaches the listener, and may run only once.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class MyActivityNoSourceFragment_ViewBinding implements Unbinder
  {
    /**
     * Non-null while bound; unbind uses the null to reject a second call.
     */
    private MyActivityNoSourceFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment field is nulled.
     */
    private View noDataButtonView;

    @UiThread
    public MyActivityNoSourceFragment_ViewBinding(final MyActivityNoSourceFragment target, View source)
      {
        this.target = target;
        target.noDataMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_data_msg, "field 'noDataMsg'", TextView.class);
        // Fails with an exception if the layout lacks the id; the message names the field and the
        // method bound to it.
        View view = Utils.findRequiredView(source, R.id.btn_no_data, "field 'noDataButton' and method 'onSelectDataSourceClick'");
        target.noDataButton = Utils.castView(view, R.id.btn_no_data, "field 'noDataButton'", Button.class);
        noDataButtonView = view;
        // Debounced, so rapid repeated taps do not trigger repeated presenter calls.
        view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
          {
            target.onSelectDataSourceClick();
          }
      });
      }

    @Override
    @CallSuper
    public void unbind()
      {
        MyActivityNoSourceFragment target = this.target;
        // A second unbind fails rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataMsg = null;
        target.noDataButton = null;

        // Removing the listener drops the view's reference to the fragment.
        noDataButtonView.setOnClickListener(null);
        noDataButtonView = null;
      }
  }
