/*
 * Connects the header holder's view fields and click handlers to a view tree, and returns an
 * object that can undo that connection. bind looks up each id in source through the Finder and
 * casts the view onto the matching field of target. For each clickable id it also keeps the view
 * in an InnerUnbinder and attaches a listener that calls the target's handler method. The returned
 * unbinder may be used only once: it nulls the fields, clears the listeners it stored, and then
 * drops its target.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ThreadDetailHeaderViewholder$$ViewBinder<T extends ThreadDetailHeaderViewholder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as it is found. unbind needs those references later to clear listeners, and
        // three of the clicked views have no field on the target.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is not in source. The description string names the
        // field or method that needed it, so the failure message says which binding broke.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        // iv_avatar is both a field and a click target, so its view is also kept in the unbinder
        // for listener removal.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        unbinder.ivAvatarView = view;
        // DebouncingOnClickListener routes taps through doClick and lets Butter Knife drop repeat
        // taps that arrive before the previous one has been let through. This keeps a double tap
        // from firing two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        // The nickname is wired to the same onAvatarClick handler as the avatar, so tapping either
        // one does the same thing.
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onAvatarClick'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        unbinder.tvNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
        target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
        view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
        target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // The follow button is both a field and the trigger for onFocusClick.
        view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onFocusClick'");
        target.btnFocus = finder.castView(view, R.id.btn_focus, "field 'btnFocus'");
        unbinder.btnFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
        target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
        target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
        view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'tvReplyCount'");
        target.tvReplyCount = finder.castView(view, R.id.tv_reply_count, "field 'tvReplyCount'");
        view = finder.findRequiredView(source, R.id.ll_like_wrap, "field 'llLikeWrap'");
        target.llLikeWrap = finder.castView(view, R.id.ll_like_wrap, "field 'llLikeWrap'");
        view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, R.id.rv_like_users, "field 'rvLikeUsers'");
        target.rvLikeUsers = finder.castView(view, R.id.rv_like_users, "field 'rvLikeUsers'");
        view = finder.findRequiredView(source, R.id.ib_more_like_users, "field 'ibMoreLikeUsers'");
        target.ibMoreLikeUsers = finder.castView(view, R.id.ib_more_like_users, "field 'ibMoreLikeUsers'");
        view = finder.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
        target.llOrder = finder.castView(view, R.id.ll_order, "field 'llOrder'");
        view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        // rl_collect, rl_like and rl_share are only click targets, with no field on the target.
        // The unbinder's stored reference is the only handle on these views.
        view = finder.findRequiredView(source, R.id.rl_collect, "method 'onCollectClick'");
        unbinder.rlCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollectClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_like, "method 'onLikeClick'");
        unbinder.rlLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_share, "method 'onShareClick'");
        unbinder.rlShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        // The caller keeps this Unbinder to release the bindings later. Nothing else holds it.
        return unbinder;
    }

    /**
     * This is an overridable hook, so a subclass binder can return its own InnerUnbinder subclass
     * with extra unbind steps.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target plus the six views that received click listeners, so that unbind can
     * detach each one.
     */
    protected static class InnerUnbinder<T extends ThreadDetailHeaderViewholder> implements Unbinder {
        private T target;

        View ivAvatarView;

        View tvNicknameView;

        View btnFocusView;

        View rlCollectView;

        View rlLikeView;

        View rlShareView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run, so a second call throws instead of
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields and listeners are cleared before the target reference is dropped, because
            // unbind(T) needs the target.
            unbind(target);
            this.target = null;
        }

        /**
         * Removing the listeners matters because each anonymous listener captures target. Views
         * that outlive the holder would otherwise keep it reachable. The fields are nulled so the
         * holder stops referencing the views.
         */
        protected void unbind(final T target) {
            target.container = null;
            ivAvatarView.setOnClickListener(null);
            target.ivAvatar = null;
            tvNicknameView.setOnClickListener(null);
            target.tvNickname = null;
            target.ivLevel = null;
            target.tvDatetime = null;
            target.tvTitle = null;
            btnFocusView.setOnClickListener(null);
            target.btnFocus = null;
            target.tvContent = null;
            target.ivLike = null;
            target.ivCollect = null;
            target.tvReplyCount = null;
            target.llLikeWrap = null;
            target.tvLikeCount = null;
            target.rvLikeUsers = null;
            target.ibMoreLikeUsers = null;
            target.llOrder = null;
            target.tvOrder = null;
            rlCollectView.setOnClickListener(null);
            rlLikeView.setOnClickListener(null);
            rlShareView.setOnClickListener(null);
        }
    }
}
