/*
 * Binds the message-detail layout's views into MessageDetailActivity's fields and attaches its two
 * click handlers. bind looks up each view by id and throws if one is missing, and casts it where
 * the field type is narrower than View. Each click goes through a DebouncingOnClickListener. The
 * send and image views are kept on the returned unbinder so their listeners can be detached later.
 * The unbinder can be used only once: unbind clears the fields and listeners and then drops its
 * target.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass of this binder can return its own InnerUnbinder
    // subclass; bind fills the unbinder's view slots as it goes.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = view;
    view = finder.findRequiredView(source, R.id.tv_back_text, "field 'tvBackText'");
    target.tvBackText = finder.castView(view, R.id.tv_back_text, "field 'tvBackText'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycle_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // The description string names both the field and the click method, because a missing btn_send
    // breaks both bindings and it appears in the failure message.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // The unbinder keeps its own reference because unbind nulls target.btnSend but must still
    // clear this view's listener.
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    // imgBtn_images has no field on the activity, so after this line only the unbinder and the
    // listener reach the view.
    view = finder.findRequiredView(source, R.id.imgBtn_images, "method 'onImagesClick'");
    unbinder.imagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImagesClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageDetailActivity> implements Unbinder {
    private T target;

    View sendView;

    View imagesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of failing on the nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Views without listeners are only nulled on the activity. The two clickable views also lose
     * their listeners through the references saved in bind.
     */
    protected void unbind(T target) {
      target.btnBack = null;
      target.tvBackText = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      target.etContent = null;
      sendView.setOnClickListener(null);
      target.btnSend = null;
      imagesView.setOnClickListener(null);
    }
  }
}
