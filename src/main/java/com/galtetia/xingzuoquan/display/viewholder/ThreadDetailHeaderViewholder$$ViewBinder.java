package com.galtetia.xingzuoquan.display.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;
import com.zzhoujay.richtext.RichTextView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ThreadDetailHeaderViewholder$$ViewBinder<T extends ThreadDetailHeaderViewholder> implements ViewBinder<T> {
    /**
     * Looks up each view by id, stores it in the target's fields and connects the clickable views
     * to the target's handlers. An id that is missing from the layout makes findRequiredView
     * throw. The returned unbinder reverses all of this.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onAvatarClick'");
        target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        // Views that get a listener are also kept in the unbinder, so their listeners can be
        // removed later.
        unbinder.view2131558559 = view;
        // The debouncing listener ignores a click that comes right after another, so rapid taps
        // run the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        // The nickname goes to the same handler as the avatar.
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onAvatarClick'");
        target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        unbinder.view2131558560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
        target.ivLevel = (ImageView) finder.castView(view, R.id.iv_level, "field 'ivLevel'");
        view = (View) finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
        target.tvDatetime = (TextView) finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onFocusClick'");
        target.btnFocus = (Button) finder.castView(view, R.id.btn_focus, "field 'btnFocus'");
        unbinder.view2131558579 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFocusClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (RichTextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
        target.ivLike = (ImageView) finder.castView(view, R.id.iv_like, "field 'ivLike'");
        view = (View) finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
        target.ivCollect = (ImageView) finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
        view = (View) finder.findRequiredView(source, R.id.tv_reply_count, "field 'tvReplyCount'");
        target.tvReplyCount = (TextView) finder.castView(view, R.id.tv_reply_count, "field 'tvReplyCount'");
        view = (View) finder.findRequiredView(source, R.id.ll_like_wrap, "field 'llLikeWrap'");
        target.llLikeWrap = (LinearLayout) finder.castView(view, R.id.ll_like_wrap, "field 'llLikeWrap'");
        view = (View) finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
        target.tvLikeCount = (TextView) finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
        view = (View) finder.findRequiredView(source, R.id.rv_like_users, "field 'rvLikeUsers'");
        target.rvLikeUsers = (RecyclerView) finder.castView(view, R.id.rv_like_users, "field 'rvLikeUsers'");
        view = (View) finder.findRequiredView(source, R.id.ib_more_like_users, "field 'ibMoreLikeUsers'");
        target.ibMoreLikeUsers = (ImageButton) finder.castView(view, R.id.ib_more_like_users, "field 'ibMoreLikeUsers'");
        view = (View) finder.findRequiredView(source, R.id.ll_order, "field 'llOrder'");
        target.llOrder = (LinearLayout) finder.castView(view, R.id.ll_order, "field 'llOrder'");
        view = (View) finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
        target.tvOrder = (TextView) finder.castView(view, R.id.tv_order, "field 'tvOrder'");
        // The collect, like and share views are only click targets, and no field on the target
        // holds them.
        view = (View) finder.findRequiredView(source, R.id.rl_collect, "method 'onCollectClick'");
        unbinder.view2131558584 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollectClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_like, "method 'onLikeClick'");
        unbinder.view2131558582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_share, "method 'onShareClick'");
        unbinder.view2131558586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
        return unbinder;
    }

    /**
     * An overridable factory for the unbinder that bind returns.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target, and each view that has a listener, until unbind.
     */
    protected static class InnerUnbinder<T extends ThreadDetailHeaderViewholder> implements Unbinder {
        private T target;

        View view2131558559;

        View view2131558560;

        View view2131558579;

        View view2131558584;

        View view2131558582;

        View view2131558586;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws instead of quietly doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // The target is dropped so the holder is no longer referenced here and a repeated
            // unbind can be detected.
            this.target = null;
        }

        /**
         * Nulls every bound field and removes every click listener, so the views no longer point
         * back to the holder.
         */
        protected void unbind(final T target) {
            target.container = null;
            view2131558559.setOnClickListener(null);
            target.ivAvatar = null;
            view2131558560.setOnClickListener(null);
            target.tvNickname = null;
            target.ivLevel = null;
            target.tvDatetime = null;
            target.tvTitle = null;
            view2131558579.setOnClickListener(null);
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
            view2131558584.setOnClickListener(null);
            view2131558582.setOnClickListener(null);
            view2131558586.setOnClickListener(null);
        }
    }
}
