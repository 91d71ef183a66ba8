/*
 * Butter Knife binding for MyActivityAppFragment. The constructor finds the recycler view, swipe
 * layout and scroll-to-top button in the inflated view, writes them into the fragment's fields and
 * routes button clicks to onScrollTopClick. unbind undoes all of this and may run only once.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class MyActivityAppFragment_ViewBinding implements Unbinder
  {
    /**
     * Non-null while bound; unbind clears it and uses the null to detect a second call.
     */
    private MyActivityAppFragment target;

    /**
     * Kept apart from the fragment field so unbind can still detach the listener after that field
     * is nulled.
     */
    private View scrollTopFabView;

    @UiThread
    public MyActivityAppFragment_ViewBinding(final MyActivityAppFragment target, View source)
      {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // Fails with an exception if the layout lacks the id; the message names both the field and
        // the click method bound to it.
        View view = Utils.findRequiredView(source, R.id.fab_scroll_top, "field 'scrollTopFab' and method 'onScrollTopClick'");
        target.scrollTopFab = Utils.castView(view, R.id.fab_scroll_top, "field 'scrollTopFab'", FloatingActionButton.class);
        scrollTopFabView = view;
        // A debouncing listener suppresses rapid repeated taps on the button.
        view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View v)
          {
            target.onScrollTopClick();
          }
      });
      }

    @Override
    @CallSuper
    public void unbind()
      {
        MyActivityAppFragment target = this.target;
        // A second unbind fails loudly rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeLayout = null;
        target.scrollTopFab = null;

        // Detaching the listener stops the view from keeping a reference to the fragment.
        scrollTopFabView.setOnClickListener(null);
        scrollTopFabView = null;
      }
  }
