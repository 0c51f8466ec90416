/*
 * Connects a NormalViewHolder to its layout. bind finds the image view and stores it in ivImage,
 * then hooks the container's clicks to onBtnItemClick; the returned unbinder undoes both.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class ImagesListAdapter$NormalViewHolder$$ViewBinder<T extends ImagesListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain both the image view and the container.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.container, "method 'onBtnItemClick'");
    // The container is kept in the unbinder because unbind must clear its click listener.
    unbinder.containerView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnItemClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ImagesListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View containerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivImage = null;

      containerView.setOnClickListener(null);
    }
  }
}
