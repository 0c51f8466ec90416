/*
 * Binds the thread-detail screen's views into the activity's fields by resource id and wires two
 * click handlers, returning an unbinder that later clears them. bind looks up each required view
 * through the Finder, casts it where the field has a narrower type, and keeps the two clickable
 * views on the InnerUnbinder so their listeners can be removed. unbind works once; a second call
 * throws because the target reference is nulled after the first.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class ThreadDetailActivity$$ViewBinder<T extends ThreadDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the clickable views can be recorded on it while binding
    // proceeds.
    ThreadDetailActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.tv_back_text, "field 'tvTopicName'");
    target.tvTopicName = finder.castView(view, R.id.tv_back_text, "field 'tvTopicName'");
    // The description names both the field and the method, so a failed lookup reports every use of
    // this id.
    view = finder.findRequiredView(source, R.id.btn_floorhost, "field 'btnFloorhost' and method 'onFloorhostClick'");
    target.btnFloorhost = finder.castView(view, R.id.btn_floorhost, "field 'btnFloorhost'");
    // Kept so unbind can detach this listener after the target's fields have been nulled.
    unbinder.floorhostView = view;
    // The debouncing listener keeps rapid repeated taps from calling the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloorhostClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // tv_input has a click method but no field, so the unbinder is the only holder of this view.
    view = finder.findRequiredView(source, R.id.tv_input, "method 'onInputClick'");
    unbinder.inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ThreadDetailActivity> implements Unbinder {
    private T target;

    /**
     * Views whose click listeners must be removed on unbind; set during bind.
     */
    View floorhostView;

    View inputView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so this guard makes repeated calls fail loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views because tv_input has no field on the target
     * to reach it by.
     */
    protected void unbind(T target) {
      target.btnBack = null;
      target.tvTopicName = null;
      floorhostView.setOnClickListener(null);
      target.btnFloorhost = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      inputView.setOnClickListener(null);
    }
  }
}
