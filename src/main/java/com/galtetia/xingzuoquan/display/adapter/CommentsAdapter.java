/*
 * Renders each Comment as one HTML line in a RichTextView: a link to its author followed by the
 * text. Row taps go to the listener. The author or an admin also gets a long-press menu that leads
 * to a confirmation dialog. Confirming calls CommentPresenter.deleteComment; only a success
 * removes the comment from the adapter's data, and an error becomes a toast. Rights are read from
 * UserShared on every bind.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.listener.CommentItemClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.model.entity.Comment;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.CommentPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.util.UrlRoute;
import com.zzhoujay.richtext.RichTextView;

import java.util.List;

/**
 * 回复列表适配器
 */
public class CommentsAdapter extends BaseQuickAdapter<Comment> {

    private com.galtetia.xingzuoquan.model.entity.Thread thread;
    /**
     * Gets every row tap with its comment; convert calls it without a null check, so it must be
     * set.
     */
    private CommentItemClickListener listener;

    public CommentsAdapter(int layoutResId, List<Comment> data, CommentItemClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    public void setThread(com.galtetia.xingzuoquan.model.entity.Thread thread) {
        this.thread = thread;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Comment comment) {
        // The nickname is HTML-encoded so characters such as < or & show as text and cannot break
        // the link, and String.valueOf turns a null nickname into "null"; the href is
        // UrlRoute.USER_PATH_PREFIX plus the author's id.
        String content = "<a href='" + UrlRoute.USER_PATH_PREFIX + comment.getUser().getId() + "'>" + TextUtils.htmlEncode(String.valueOf(comment.getUser().getNickname())) + "</a>";

        // A floor-host comment gets an inline 22 by 22 badge image, embedded as data, right after
        // the name.
        if (comment.isFloorhost()) {
            content += " <img width=\"22\" height=\"22\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADEAAAAxCAMAAABEQrEuAAAAA3NCSVQICAjb4U/gAAAAdVBMVEX////1+v7r9P3h7vzX7fzY7fzU7PzW6fvQ6fvM6PvJ5vvI5vvL4/rA3fm01/in0feby/aNxfV/vvRwvfRuvfRpuvRouvRvuPNjuPNgtvNdtfNesfJMqvFGqvFDqfFCqPE/p/E+p/E8pvA6pfA7pfA4pPA2o/ApUTyfAAAAJ3RSTlMA//////////////////////////////////////////////////9ZhChSAAAACXBIWXMAAArrAAAK6wGCiw1aAAAAHHRFWHRTb2Z0d2FyZQBBZG9iZSBGaXJld29ya3MgQ1M26LyyjAAAAWZJREFUSIntldtWwyAQRU9AxQswAatRB69L+f9PdEhWU5qa2nh563kY2ik7zGEmq8BR/6mrh3y47i+Ay48FgOgcd8uAfIv3hcQLFgI5/4oIsV8StfUG9n6OSHASXJtl1Sat0xGIc2eAJCgta4vqGIt2H5EoyBp9YkmQMc45YyVY46dEcgTj2IyjIDlXj4aZEtynY2i1QoMQSiWJi5seHj5uV5UYJFmPCK80V8VOGrD5SuKDi014uR/bfU9oGBMbytHFHBtVUqa4Bopxu0uU58JLXaqRkOLw+FFqlzAWRI5aD9uKqDhhXle1MV7dVRAf1X2OjZ714UsHmT06oX19m7PO+5534iZYcL1jP5GZFDC0wyuljZEpkGCU8l8THElDy0FxMiQokz0hGK4rv+iY2aFhmYKqOB6NVe+HoUw+DLu67XdixseB+gHxthB4xs1CYoWzZYe8ngInq8eng3V9+sf/E0cdNegTbZCwdGFukS0AAAAASUVORK5CYII=\">";
        }

        // A positive upId joins name and text with a space, otherwise with a full-width colon;
        // with upId 0 and content "hi" the line reads name：hi.
        content += (comment.getUpId() > 0 ? " " : "：") + comment.getContent();
        RichTextView tvContent = holder.getView(R.id.tv_content);
        DisplayUtils.setContentView(tvContent, content, ViewUtils.getScreenWidth() - ViewUtils.dip2px(32));
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentItemClick(v, comment);
            }
        });
        User loginedUser = UserShared.getUser();
        // The menu is offered only to a logged-in user who is an admin or whose id equals the
        // author's; everyone else takes the else branch.
        if (loginedUser != null && (loginedUser.isAdmin() || loginedUser.getId() == comment.getUser().getId())) {
            holder.setOnLongClickListener(R.id.container, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The menu's single item 删除 opens a second dialog, so deletion needs two
                    // choices.
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setItems(new CharSequence[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(view.getContext());
                            confirmBuilder.setMessage("确定删除吗？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The finish callback does nothing; the adapter
                                            // changes only in onGetResultOk.
                                            CommentPresenter.deleteComment(comment.getId(), new IResultView() {
                                                @Override
                                                public void onGetResultOk(Result.Data data) {
                                                    // The deleted comment is looked up when the server
                                                    // replies, as the row may show another by then.
                                                    int index = getData().indexOf(comment);
                                                    if (index >= 0)
                                                        remove(index);
                                                }

                                                @Override
                                                public void onGetResultError(Result.Error error) {
                                                    // On failure the row stays and the error message is
                                                    // shown as a toast.
                                                    ToastUtils.with(view.getContext()).show(error.getErrorMessage());
                                                }

                                                @Override
                                                public void onGetResultFinish() {

                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton("取消", null);
                            confirmBuilder.show();
                        }
                    }).show();
                    // Returning true consumes the long press so the tap listener does not also
                    // run.
                    return true;
                }
            });
        } else {
            // A reused row drops the menu of its earlier comment.
            holder.setOnLongClickListener(R.id.container, null);
            // Setting any long-click listener, even null, makes an Android view long-clickable, so
            // that flag is cleared after it.
            holder.getView(R.id.container).setLongClickable(false);
        }
    }
}
