/*
 * Connects a LoadMoreViewHolder to its inflated layout. bind finds the required ib_add_images
 * view, stores it in ivAddImage and routes its clicks to onAddImagesClick. It returns an
 * InnerUnbinder that keeps the same view, so unbind can later detach the listener and clear the
 * field. Unbinding works once; a second call throws IllegalStateException.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class SelectImagesListAdapter$LoadMoreViewHolder$$ViewBinder<T extends SelectImagesListAdapter.LoadMoreViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method involved, for the error reported when the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.ib_add_images, "field 'ivAddImage' and method 'onAddImagesClick'");
    target.ivAddImage = finder.castView(view, R.id.ib_add_images, "field 'ivAddImage'");
    unbinder.ibAddImagesView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap doesn't open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImagesClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectImagesListAdapter.LoadMoreViewHolder> implements Unbinder {
    private T target;

    View ibAddImagesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind turns a repeated call into an explicit failure
      // rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ibAddImagesView.setOnClickListener(null);
      target.ivAddImage = null;
    }
  }
}
