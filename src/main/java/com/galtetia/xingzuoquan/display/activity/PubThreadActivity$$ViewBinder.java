/*
 * Binds PubThreadActivity's views by resource id and attaches its click and touch handlers, then
 * undoes both on unbind. bind looks up each view through the Finder and assigns it to the target's
 * field. For the three views that carry a handler, it also stores the View in the InnerUnbinder,
 * so unbind can detach the listener after the target's fields are nulled. Each returned Unbinder
 * may be used once: after the first unbind its target is null and a second call throws.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class PubThreadActivity$$ViewBinder<T extends PubThreadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // btnBack is declared as a plain View, so it is assigned directly with no castView; its click
    // listener is set by the activity in onCreate.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.tv_pub, "field 'tvPub' and method 'onPostBtnClick'");
    target.tvPub = finder.castView(view, R.id.tv_pub, "field 'tvPub'");
    unbinder.tvPubView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the next frame, so a
    // quick double tap on publish calls onPostBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_images, "field 'rlSelectImages' and method 'onSelectImagesBtnClick'");
    target.rlSelectImages = finder.castView(view, R.id.rl_select_images, "field 'rlSelectImages'");
    unbinder.rlSelectImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectImagesBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onContentClick'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    unbinder.etContentView = view;
    // The touch listener returns whatever onContentClick returns; that method returns false, so
    // the EditText still receives the touch for focus and cursor placement.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onContentClick();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PubThreadActivity> implements Unbinder {
    private T target;

    /**
     * Only views with listeners are kept here; unbind needs them after the target's fields have
     * been cleared.
     */
    View tvPubView;

    View rlSelectImagesView;

    View etContentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag, so a second unbind fails instead of
      // touching null fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener, which holds the target through its closure, and nulls every bound
     * field on the activity.
     */
    protected void unbind(final T target) {
      target.btnBack = null;

      tvPubView.setOnClickListener(null);
      target.tvPub = null;

      rlSelectImagesView.setOnClickListener(null);
      target.rlSelectImages = null;

      target.recyclerView = null;
      target.etTitle = null;

      etContentView.setOnTouchListener(null);
      target.etContent = null;
    }
  }
}
