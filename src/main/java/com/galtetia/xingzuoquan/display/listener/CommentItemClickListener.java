/*
 * Callback fired when a comment item is clicked, receiving its view and comment.
 */
package com.galtetia.xingzuoquan.display.listener;

import android.view.View;

import com.galtetia.xingzuoquan.model.entity.Comment;

public interface CommentItemClickListener {
    void onCommentItemClick(View view, Comment comment);
}
