/*
 * Binds PostDetailActivity's back button, title text, comment list and reply bar to their fields,
 * and throws if any of these views is missing. The reply bar gets a debounced click listener that
 * calls onInputClick. The same view is stored on the returned unbinder, so unbind can remove that
 * listener after the activity's field has been cleared. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The description string names both the field and the method, since a missing tv_input breaks
    // both bindings.
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput' and method 'onInputClick'");
    target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
    // Saved so the listener can still be removed after target.tvInput is nulled in unbind.
    unbinder.inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PostDetailActivity> implements Unbinder {
    private T target;

    View inputView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind is what makes any later call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnBack = null;
      target.tvBack = null;
      target.recyclerView = null;
      inputView.setOnClickListener(null);
      target.tvInput = null;
    }
  }
}
