/*
 * Builds and fills the header placed above a post detail list. The constructor inflates the header
 * layout, binds its views, adds it to the adapter as a header and hides its container. updateView
 * then loads the author's avatar, nickname, level, time, content and image grid from a Post and
 * shows the container. The stored post is what the avatar and nickname click handler reads, so it
 * reflects the latest updateView call.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.ImagesListAdapter;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ViewHelper;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.model.entity.Post;
import com.galtetia.xingzuoquan.util.TimeUtils;
import com.zzhoujay.richtext.RichTextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostDetailHeaderViewholder {

    @BindView(R.id.container)
    protected LinearLayout container;
    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;
    @BindView(R.id.iv_level)
    protected ImageView ivLevel;
    @BindView(R.id.tv_datetime)
    protected TextView tvDatetime;
    @BindView(R.id.tv_content)
    protected RichTextView tvContent;
    @BindView(R.id.rv_images)
    protected RecyclerView rvImages;

    private Activity activity;
    private Post post;

    public PostDetailHeaderViewholder(Activity activity, RecyclerView parent,
                                      BaseQuickAdapter adapter) {
        this.activity = activity;
        View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.activity_post_detail_header, parent, false);
        ButterKnife.bind(this, headerView);
        adapter.addHeaderView(headerView);
        // Hidden until updateView fills it, so an empty header is never displayed.
        container.setVisibility(View.GONE);
    }

    public void updateView(Post post) {
        this.post = post;
        // The application context keeps the load off this activity's lifecycle; corners are
        // rounded with radius 10 and margin 0.
        Glide.with(App.getContext())
                .load(post.getUser().getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into(ivAvatar);
        tvNickname.setText(post.getUser().getNickname());
        ViewHelper.setLevelImageView(ivLevel, post.getUser().getLevel());
        tvDatetime.setText(TimeUtils.friendly_time(post.getUpdateTime()));
        // Width is the screen width less 32 dp; if dip2px(32) gives 96 on a 1080-pixel screen,
        // content is laid out at 984 pixels.
        DisplayUtils.setContentView(tvContent, post.getContent(),
                ViewUtils.getScreenWidth() - ViewUtils.dip2px(32));
        // Three columns, so five images fill one row of three and a second row of two; each call
        // sets a new manager and adapter.
        rvImages.setLayoutManager(new GridLayoutManager(rvImages.getContext(), 3));
        ImagesListAdapter imagesListAdapter =
                new ImagesListAdapter(rvImages.getContext(), post.getSmallImages(),
                        post.getImages());
        rvImages.setAdapter(imagesListAdapter);
        container.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname})
    protected void onAvatarClick() {
        // post is only set by updateView, so this relies on that call having run first.
        DisplayHelper.openUserDetail(activity, post.getUser().getId());
    }
}
