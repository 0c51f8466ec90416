/*
 * Binds each Message of a conversation as a chat bubble. A message sent by the logged-in user sits
 * on the right with that user's avatar; any other sits on the left with its sender's avatar. A
 * message with at least one image shows only its first image, which can be tapped for a preview;
 * any other shows its content as rich text. Tapping either avatar opens the sender's profile, and
 * a long press offers to copy the text.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.model.entity.Message;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.util.HTMLSpirit;
import com.zzhoujay.richtext.RichTextView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 私信列表适配器
 */
public class MessageDetailAdapter extends BaseQuickAdapter<Message> {


    public MessageDetailAdapter(int layoutResId, List<Message> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Message message) {
        // Each bubble's side depends on the logged-in user, so rows are filled only while
        // UserShared holds a user.
        User user = UserShared.getUser();
        if (user != null) {
            ImageView ivTargetAvatar = holder.getView(R.id.iv_target_avatar);
            ImageView ivMyAvatar = holder.getView(R.id.iv_my_avatar);
            RichTextView tvContent = holder.getView(R.id.tv_content);
            ImageView ivContentImage = holder.getView(R.id.iv_content);
            LinearLayout llContent = holder.getView(R.id.ll_content);

            // Both branches set visibility, gravity, backgrounds and avatar, since a recycled row
            // may come from the other side; INVISIBLE keeps the hidden avatar's space.
            if (user.getId() == message.getUser().getId()) {
                ivTargetAvatar.setVisibility(View.INVISIBLE);
                ivMyAvatar.setVisibility(View.VISIBLE);
                llContent.setGravity(Gravity.RIGHT);

                Glide.with(App.getContext())
                        .load(message.getUser().getSmallAvatar())
                        .placeholder(R.mipmap.ic_default_avatar)
                        .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                        .dontAnimate()
                        .into(ivMyAvatar);
                // The text bubble and the image each get a background that matches the side.
                tvContent.setBackgroundResource(R.mipmap.bg_my_message_item);
                ivContentImage.setBackgroundResource(R.mipmap.bg_my_img_message_item);
            } else {
                ivTargetAvatar.setVisibility(View.VISIBLE);
                ivMyAvatar.setVisibility(View.INVISIBLE);
                llContent.setGravity(Gravity.LEFT);
                tvContent.setBackgroundResource(R.mipmap.bg_target_message_item);
                ivContentImage.setBackgroundResource(R.mipmap.bg_target_img_message_item);

                Glide.with(App.getContext())
                        .load(message.getUser().getSmallAvatar())
                        .placeholder(R.mipmap.ic_default_avatar)
                        .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                        .dontAnimate()
                        .into(ivTargetAvatar);
            }

            // Only the first image is shown and previewed, however many the message carries; the
            // text view is GONE so it takes no space.
            if (message.getImages().size() > 0) {
                tvContent.setVisibility(View.GONE);
                ivContentImage.setVisibility(View.VISIBLE);

                Glide.with(App.getContext())
                        .load(message.getImages().get(0))
                        .placeholder(R.mipmap.ic_default_image)
                        .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                        .dontAnimate()
                        .into(ivContentImage);

                ivContentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image URL is read again at tap time from the message bound to this
                        // listener.
                        DisplayHelper.openImagePreview(view.getContext(), message.getImages().get(0));
                    }
                });
            } else {
                // Text messages get the text view back and the image hidden; the text is laid out
                // to the screen width less 115dp.
                tvContent.setVisibility(View.VISIBLE);
                ivContentImage.setVisibility(View.GONE);
                //内容
                DisplayUtils.setContentView(tvContent, message.getContent(), ViewUtils.getScreenWidth() - ViewUtils.dip2px(115));
            }

            // Both avatars open the profile of the message's sender, so whichever one is visible
            // leads to the same user.
            holder.setOnClickListener(R.id.iv_target_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openUserDetail(v.getContext(), message.getUser().getId());
                }
            });

            holder.setOnClickListener(R.id.iv_my_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openUserDetail(v.getContext(), message.getUser().getId());
                }
            });

            // The one-item menu's 复制 puts the content on the clipboard after
            // HTMLSpirit.delHTMLTag, then toasts 已复制; returning true consumes the press.
            holder.setOnLongClickListener(R.id.container, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setItems(new CharSequence[]{"复制"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboardManager = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboardManager.setText(HTMLSpirit.delHTMLTag(message.getContent()));
                            ToastUtils.with(view.getContext()).show("已复制");
                        }
                    }).show();
                    return true;
                }
            });
        }
    }
}
