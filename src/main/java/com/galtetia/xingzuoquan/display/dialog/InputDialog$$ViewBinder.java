/*
 * Wires an InputDialog to its inflated layout. bind looks up each required view by id, stores five
 * fields on the dialog and attaches listeners that forward touches and clicks to the dialog's
 * handler methods. Views that carry a listener are also kept on the returned unbinder, which later
 * removes those listeners and nulls the dialog's fields. unbind may be called only once.
 */
package com.galtetia.xingzuoquan.display.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class InputDialog$$ViewBinder<T extends InputDialog> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_recycler_view_container, "field 'llRvContainer'");
    target.llRvContainer = finder.castView(view, R.id.ll_recycler_view_container, "field 'llRvContainer'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onContentClick'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    unbinder.contentView = view;
    // The touch listener returns the handler's result, so onContentClick decides whether the event
    // is consumed. Its false lets the EditText still handle the touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        return target.onContentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_images, "field 'rlSelectImages' and method 'onSelectImagesBtnClick'");
    target.rlSelectImages = finder.castView(view, R.id.rl_select_images, "field 'rlSelectImages'");
    unbinder.rlSelectImagesView = view;
    // DebouncingOnClickListener ignores further clicks until its pending reset runs, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSelectImagesBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOK' and method 'onOKBtnClick'");
    target.btnOK = finder.castView(view, R.id.btn_ok, "field 'btnOK'");
    unbinder.btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onOKBtnClick();
      }
    });
    // The cancel button has no field on the dialog. Only its view is kept, so that unbind can
    // remove the listener.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancelBtnClick'");
    unbinder.btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelBtnClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InputDialog> implements Unbinder {
    private T target;

    View contentView;
    View rlSelectImagesView;
    View btnOkView;
    View btnCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target marks this unbinder as spent, so a second unbind throws instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.llRvContainer = null;
      contentView.setOnTouchListener(null);
      target.etContent = null;
      rlSelectImagesView.setOnClickListener(null);
      target.rlSelectImages = null;
      btnOkView.setOnClickListener(null);
      target.btnOK = null;
      btnCancelView.setOnClickListener(null);
    }
  }
}
