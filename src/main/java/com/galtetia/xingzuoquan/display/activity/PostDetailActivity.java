/*
 * Shows one post with its comments and lets a logged-in user reply to the post or to a single
 * comment. The post arrives as JSON in an intent extra; if that extra is absent, it is fetched by
 * id through PostPresenter. initView fills the title, reply bar, header and comment list from it.
 * A reply goes through an InputDialog and CommentPresenter. On success the new comment is appended
 * to the local post, the view is rebuilt, and the updated post is set as the activity result with
 * RESULT_CODE_ON_REFRESH.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.CommentsAdapter;
import com.galtetia.xingzuoquan.display.dialog.InputDialog;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.listener.CommentItemClickListener;
import com.galtetia.xingzuoquan.display.listener.InputDialogClickListener;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.viewholder.PostDetailHeaderViewholder;
import com.galtetia.xingzuoquan.model.entity.Comment;
import com.galtetia.xingzuoquan.model.entity.Post;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.util.EntityUtils;
import com.galtetia.xingzuoquan.presenter.CommentPresenter;
import com.galtetia.xingzuoquan.presenter.PostPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

public class PostDetailActivity extends BaseActivity implements BaseQuickAdapter
        .RequestLoadMoreListener, IResultView,CommentItemClickListener {

    public static final String EXTRA_POST = "post";
    public static final String EXTRA_COMMENT = "comment";
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_IS_INPUT = "input";

    /**
     * The request code and the result code share the value 1001.
     */
    public static final Integer REQUEST_CODE = 1001;
    public static final Integer RESULT_CODE_ON_REFRESH = 1001;

    @BindView(R.id.btn_back)
    protected View btnBack;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_input)
    protected TextView tvInput;
    @BindView(R.id.tv_back)
    protected TextView tvBack;

    private CommentsAdapter adapter;

    private PostDetailHeaderViewholder postDetailHeaderViewholder;

    private InputDialog inputDialog;

    private Post post;
    private Comment comment;
    private int postId;
    private final List<Comment> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);

        isSwipeBack = true;

        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        // Gson returns null for a null string, so a missing extra leaves post or comment null. The
        // post check below relies on that.
        post = EntityUtils.gson.fromJson(getIntent().getStringExtra(EXTRA_POST), Post.class);
        comment = EntityUtils.gson.fromJson(getIntent().getStringExtra(EXTRA_COMMENT), Comment
                .class);
        // Used only when no post JSON was passed; it defaults to 0 if the extra is missing.
        postId = getIntent().getIntExtra(EXTRA_POST_ID, 0);
        boolean isInput = getIntent().getBooleanExtra(EXTRA_IS_INPUT, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        adapter = new CommentsAdapter(R.layout.item_comment, data, this);
        adapter.setOnLoadMoreListener(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int
                    position) {

            }
        });
        recyclerView.setAdapter(adapter);

        // The header is tied to the same RecyclerView and adapter, and initView refreshes it each
        // time the post changes.
        postDetailHeaderViewholder = new PostDetailHeaderViewholder(PostDetailActivity.this,
                recyclerView, adapter);

        if (post != null) {
            initView();
        } else {
            PostPresenter.getPost(postId, this);
        }

        // With the input flag set, the dialog opens at once, aimed at the passed comment if there
        // is one, otherwise at the post. When the post still has to be fetched and no comment was
        // passed, no dialog opens, and the fetch callback does not open one later.
        if (isInput) {
            if (comment != null) {
                onInput(comment);
            } else if (post != null){
                onInput(null);
            }

        }
    }

    @OnClick(R.id.tv_input)
    protected void onInputClick() {
        // The reply bar works once the post has loaded; until then there is no one to reply to.
        if (post != null)
            onInput(null);
    }

    private void onInput(final Comment comment) {
        // The dialog opens only when LoginDialog's check returns true; otherwise nothing else
        // happens here.
        if (LoginDialog.startForResultWithLoginedCheck(this)) {
            // commentId 0 means the reply is to the post itself, not to a comment.
            final int commentId;
            if (comment != null) {
                commentId = comment.getId();
            } else {
                commentId = 0;
            }
            String replyToName = comment != null ? comment.getUser().getNickname() :
                    post.getUser().getNickname();
            inputDialog = new InputDialog();
            // Image picking is turned off, so the images list handed to ok is never used.
            inputDialog.setHint("回复 " + replyToName)
                    .canSelectImages(false)
                    .setListener(new InputDialogClickListener() {
                        @Override
                        public void ok(final String content, ArrayList<String> images) {
                            // The loading dialog shown here is hidden in onGetResultFinish,
                            // whatever the outcome.
                            showLoadingDialog("发表中");
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    CommentPresenter.pubComment(post.getId(), commentId, content,
                                            new IResultView() {
                                        @Override
                                        public void onGetResultOk(Result.Data result) {
                                            // The new comment is added to the local post rather
                                            // than refetching it. initView then rebuilds the list
                                            // from post.getComments().
                                            post.getComments().add(result.getComment());
                                            initView();
                                            inputDialog.dismiss();
                                            inputDialog = null;
                                            ToastUtils.with(PostDetailActivity.this).show
                                                    ("回复成功");
                                            // The result carries the whole updated post as JSON,
                                            // so the opener can refresh without another request.
                                            Intent intent = new Intent();
                                            intent.putExtra(EXTRA_POST,EntityUtils.gson
                                                    .toJson(post));
                                            setResult(RESULT_CODE_ON_REFRESH,intent);
                                        }

                                        @Override
                                        public void onGetResultError(Result.Error error) {
                                            ToastUtils.with(PostDetailActivity.this).show(error
                                                    .getErrorMessage());
                                        }

                                        @Override
                                        public void onGetResultFinish() {
                                            showLoadingDialog(false);
                                        }
                                    });
                                }
                            });

                        }
                    }).show(getSupportFragmentManager(), "InputDialog");
        }
    }


    /**
     * Registered as the adapter's load-more listener but does nothing; initView calls loadComplete
     * after each full reload.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    private void initView() {
        tvInput.setText("回复 " + post.getUser().getNickname());
        // The title shows the post's floor number.
        tvBack.setText("第" + post.getFloor() + "楼");
        postDetailHeaderViewholder.updateView(post);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The list is replaced with the post's full comment list on the UI thread, and
                // load-more is then marked complete.
                adapter.setNewData(post.getComments());
                adapter.loadComplete();
            }
        });
    }

    @Override
    public void onGetResultOk(Result.Data result) {
        // The fetched post replaces the field, and initView renders it.
        post = result.getPost();
        initView();
    }

    @Override
    public void onGetResultError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {

    }

    @Override
    public void onCommentItemClick(View view, Comment comment) {
        onInput(comment);
    }
}
