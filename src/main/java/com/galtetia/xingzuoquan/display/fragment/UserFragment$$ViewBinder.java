/*
 * Connects UserFragment's layout views to its fields and click handlers, and undoes that
 * connection later. bind looks up each view by id in source through the Finder, casts it and
 * stores it on the target, and gives each clickable view a DebouncingOnClickListener that forwards
 * to the matching target method. Every view that gets a listener is also kept on an InnerUnbinder,
 * which bind returns. Calling unbind on that object clears the target's view fields and removes
 * the listeners, and it works only once.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.galtetia.xingzuoquan.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it for later listener
    // removal; createUnbinder is the hook that lets a subclass supply its own unbinder type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field or method that asked for this id, so a failed lookup
    // can report what was missing.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    // iv_avatar is both a bound field and a click target, so the one view is cast into ivAvatar
    // and is also given a listener below.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.avatarView = view;
    // The debouncing listener drops repeated taps that arrive before the current click has been
    // handled, so a fast double tap reaches onAvatarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAvatarClick();
      }
    });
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
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    // From here on the ll_* views are bound only for clicks and get no field on the target, so the
    // unbinder field is the only reference kept to them.
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onSettingClick'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSettingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_info_area, "method 'onUserInfoAreaClick'");
    unbinder.userInfoAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUserInfoAreaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_focus, "method 'onFocusClick'");
    unbinder.focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFocusClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onFansClick'");
    unbinder.fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFansClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_thread, "method 'onThreadClick'");
    unbinder.threadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onThreadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reply, "method 'onReplyClick'");
    unbinder.replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "method 'onCollectClick'");
    unbinder.collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCollectClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that received a listener, because the click-only views have no
   * target field through which unbind could reach them.
   */
  protected static class InnerUnbinder<T extends UserFragment> implements Unbinder {
    private T target;

    View avatarView;
    View userInfoAreaView;
    View focusView;
    View fansView;
    View threadView;
    View replyView;
    View collectView;
    View settingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a second call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulled only after the clearing step has run, because that step needs the target to reach
      // its fields.
      target = null;
    }

    /**
     * Overridable clearing step: it nulls all eight bound fields and removes the listener from all
     * eight stored views, so the old views can no longer call back into the fragment.
     */
    protected void unbind(T target) {
      target.progressWheel = null;

      avatarView.setOnClickListener(null);
      target.ivAvatar = null;

      target.tvNickname = null;
      target.tvSignature = null;
      target.ivLevel = null;
      target.tvFocusUserCount = null;
      target.tvFansUserCount = null;
      target.tvLikeCount = null;

      settingView.setOnClickListener(null);
      userInfoAreaView.setOnClickListener(null);
      focusView.setOnClickListener(null);
      fansView.setOnClickListener(null);
      threadView.setOnClickListener(null);
      replyView.setOnClickListener(null);
      collectView.setOnClickListener(null);
    }
  }
}
