/*
 * Binds the three views of MessageFragment's layout by id into the fragment's fields and returns
 * an unbinder that later clears them. bind looks up each view in the given source, casts it to the
 * field's type and assigns it. The string passed with each lookup names the field for the
 * library's error message. The unbinder holds the target until unbind is called once, after which
 * the three fields are null again.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'ivNoData'");
    target.ivNoData = finder.castView(view, R.id.iv_no_data, "field 'ivNoData'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return an unbinder that also clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call fails here instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
      target.ivNoData = null;
    }
  }
}
