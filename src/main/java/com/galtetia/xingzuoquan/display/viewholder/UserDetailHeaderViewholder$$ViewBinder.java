/*
 * Binds the user-detail header's views to fields of a UserDetailHeaderViewholder and attaches
 * click listeners to its four count rows. Each lookup requires the id to exist in source, and each
 * field view is cast to its declared type. The four rows only handle clicks, so target has no
 * field for them and only the InnerUnbinder keeps them. unbind nulls the nine fields and removes
 * the four listeners, and it throws if called a second time.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

public class UserDetailHeaderViewholder$$ViewBinder<T extends UserDetailHeaderViewholder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder must exist before the rows are found, because each row is stored on it straight
    // after lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If any id is missing from source, findRequiredView fails with this description, naming the
    // field that could not be bound.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
    target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
    view = finder.findRequiredView(source, R.id.tv_focus_user_count, "field 'tvFocusUserCount'");
    target.tvFocusUserCount = finder.castView(view, R.id.tv_focus_user_count, "field 'tvFocusUserCount'");
    view = finder.findRequiredView(source, R.id.tv_fans_user_count, "field 'tvFansUserCount'");
    target.tvFansUserCount = finder.castView(view, R.id.tv_fans_user_count, "field 'tvFansUserCount'");
    view = finder.findRequiredView(source, R.id.tv_thread_count, "field 'tvThreadCount'");
    target.tvThreadCount = finder.castView(view, R.id.tv_thread_count, "field 'tvThreadCount'");
    view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'tvReplyCount'");
    target.tvReplyCount = finder.castView(view, R.id.tv_reply_count, "field 'tvReplyCount'");
    // The description names only the method because this view is a click target and no field of
    // target receives it.
    view = finder.findRequiredView(source, R.id.ll_reply, "method 'onReplyClick'");
    // This is the only reference kept to the row, and unbind needs it to detach the listener.
    unbinder.llReplyView = view;
    // The anonymous listener captures target, so the row holds the holder alive until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_thread, "method 'onThreadClick'");
    unbinder.llThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onFansClick'");
    unbinder.llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_focus, "method 'onFocusClick'");
    unbinder.llFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFocusClick();
      }
    });
    return unbinder;
  }

  
  /**
   * A protected factory, so a subclass binder can supply an InnerUnbinder that clears more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UserDetailHeaderViewholder> implements Unbinder {
    private T target;

    /**
     * The four row fields are package-visible so that bind, in the same class, can set them
     * directly.
     */
    View llReplyView;

    View llThreadView;

    View llFansView;

    View llFocusView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled below, a repeated unbind throws here instead of running the
      // cleanup twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.container = null;
      target.ivAvatar = null;
      target.tvNickname = null;
      target.tvSignature = null;
      target.ivLevel = null;
      target.tvFocusUserCount = null;
      target.tvFansUserCount = null;
      target.tvThreadCount = null;
      target.tvReplyCount = null;
      // Only the listeners are cleared for the rows; there are no target fields to null for them.
      llReplyView.setOnClickListener(null);
      llThreadView.setOnClickListener(null);
      llFansView.setOnClickListener(null);
      llFocusView.setOnClickListener(null);
    }
  }
}
