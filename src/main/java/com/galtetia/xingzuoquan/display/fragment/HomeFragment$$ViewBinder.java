/*
 * Binds HomeFragment's list, refresh layout and topic name view by id, and attaches debouncing
 * click listeners that call onExploreClick and OnPubThread. The two clickable views are stored in
 * the unbinder so unbind can detach their listeners along with nulling the fields.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
    // The description names the handler method rather than a field, for Finder's error if the view
    // is missing.
    view = finder.findRequiredView(source, R.id.ll_explore, "method 'onExploreClick'");
    // Stored so unbind can remove this listener; the fragment itself holds no field for this view.
    unbinder.exploreView = view;
    // The debouncing listener swallows rapid repeat taps, so a quick double tap opens the topics
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExploreClick();
      }
    });
    // Same pattern for the publish button: it is kept for unbind and forwards debounced clicks to
    // OnPubThread.
    view = finder.findRequiredView(source, R.id.ib_pub_thread, "method 'OnPubThread'");
    unbinder.pubThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPubThread();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View exploreView;

    View pubThreadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
      target.tvTopicName = null;

      // Removing the listeners stops the views from holding the anonymous listeners, which
      // reference the fragment.
      exploreView.setOnClickListener(null);
      pubThreadView.setOnClickListener(null);
    }
  }
}
