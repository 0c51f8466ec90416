/*
 * Connects the views of a UsersActivity layout to its fields and clears them on request. bind
 * looks up each required view by id, and castView narrows it to the field's type. The returned
 * unbinder holds the target and sets all four fields back to null on unbind. It throws if unbind
 * is called a second time.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class UsersActivity$$ViewBinder<T extends UsersActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.tv_back_text, "field 'tvBackText'");
    // castView narrows the view to TextView; if the layout's tv_back_text is some other view type,
    // this fails during binding rather than later.
    target.tvBackText = finder.castView(view, R.id.tv_back_text, "field 'tvBackText'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UsersActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so repeat calls fail instead of
      // being ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnBack = null;
      target.tvBackText = null;
      target.recyclerView = null;
      target.refreshLayout = null;
    }
  }
}
