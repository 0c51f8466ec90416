/*
 * Binds ThreadsActivity's four views into its fields by resource id and returns an unbinder that
 * nulls them again. No click handlers are wired, so unbind only clears fields; like the detail
 * screen's binder it throws if called a second time.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class ThreadsActivity$$ViewBinder<T extends ThreadsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ThreadsActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.tv_back_text, "field 'tvBackText'");
    target.tvBackText = finder.castView(view, R.id.tv_back_text, "field 'tvBackText'");
    // This screen's list id is recycle_view, unlike the detail screen's recycler_view.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ThreadsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so a second call throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field set in bind so the views can be released with the activity.
     */
    protected void unbind(T target) {
      target.btnBack = null;
      target.tvBackText = null;
      target.recyclerView = null;
      target.refreshLayout = null;
    }
  }
}
