/*
 * Wires a PostDetailHeaderViewholder to its layout: bind looks up each required view by id in the
 * source, casts it into the matching field on the target, and returns an unbinder that later
 * clears those same fields. The avatar image and the nickname text both get a debouncing click
 * listener that calls onAvatarClick, so tapping either runs the same action. Those two views are
 * kept on the unbinder so their listeners can be removed, and unbind may run only once.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galtetia.xingzuoquan.R;
import com.zzhoujay.richtext.RichTextView;

public class PostDetailHeaderViewholder$$ViewBinder<T extends com.galtetia.xingzuoquan
        .display.viewholder.PostDetailHeaderViewholder> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each listed id must be present in the source layout, since a required lookup fails with
        // the quoted field description instead of returning null.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.iv_avatar,
                "field 'ivAvatar' and method 'onAvatarClick'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        // Held on the unbinder so unbind can detach the listener from this exact view.
        unbinder.ivAvatarView = view;
        // Debouncing ignores a repeat tap that arrives before the first one is handled, so a
        // double tap calls onAvatarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAvatarClick();
            }
        });

        view = finder.findRequiredView(source, R.id.tv_nickname,
                "field 'tvNickname' and method 'onAvatarClick'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        unbinder.tvNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onAvatarClick();
            }
        });

        view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
        target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
        view = finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
        target.tvDatetime = finder.castView(view, R.id.tv_datetime, "field 'tvDatetime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.rv_images, "field 'rvImages'");
        target.rvImages = finder.castView(view, R.id.rv_images, "field 'rvImages'");
        return unbinder;
    }

    /**
     * Overridable so a subclass binder can supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.galtetia.xingzuoquan
            .display.viewholder.PostDetailHeaderViewholder> implements Unbinder {
        private T target;

        View ivAvatarView;
        View tvNicknameView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target marks the bindings as already cleared, so a second unbind throws
            // instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed as well as fields nulled, so the views no longer call back into
         * the holder.
         */
        protected void unbind(T target) {
            target.container = null;
            ivAvatarView.setOnClickListener(null);
            target.ivAvatar = null;
            tvNicknameView.setOnClickListener(null);
            target.tvNickname = null;
            target.ivLevel = null;
            target.tvDatetime = null;
            target.tvContent = null;
            target.rvImages = null;
        }
    }
}
