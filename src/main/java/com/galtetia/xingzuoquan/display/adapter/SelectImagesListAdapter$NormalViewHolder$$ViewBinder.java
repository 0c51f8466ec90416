/*
 * Connects a NormalViewHolder to its inflated layout. bind stores the iv_image view in ivImage and
 * the container view in container, then forwards long presses on the container to
 * onBtnItemLongClick. The InnerUnbinder it returns keeps the container view so it can remove that
 * listener before nulling both fields. Calling unbind a second time throws IllegalStateException.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class SelectImagesListAdapter$NormalViewHolder$$ViewBinder<T extends SelectImagesListAdapter.NormalViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.container, "field 'container' and method 'onBtnItemLongClick'");
    target.container = view;
    unbinder.containerView = view;
    // The holder's boolean result is passed back unchanged, so the holder decides whether the long
    // press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onBtnItemLongClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectImagesListAdapter.NormalViewHolder> implements Unbinder {
    private T target;

    View containerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivImage = null;
      // The listener is removed through the saved view reference, because target.container is
      // nulled on the next line.
      containerView.setOnLongClickListener(null);
      target.container = null;
    }
  }
}
