/*
 * Composes and publishes a post with a title, a body and optional images. onCreate pre-fills the
 * fields from intent extras. It sets up a hidden 3-column image grid whose adapter reports
 * selection changes back through onSelectImagesChanged, which drives a count badge on the image
 * button. The grid and the soft keyboard take turns: opening one closes the other. Publishing
 * reads the fields, the stored location and the images, Base64-encodes the images, and hands
 * everything to ThreadPresenter, closing the screen on success.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.SelectImagesListAdapter;
import com.galtetia.xingzuoquan.display.listener.SelectImagesChangedListener;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Location;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.presenter.ThreadPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.util.ImageUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;

public class PubThreadActivity extends BaseActivity implements SelectImagesChangedListener {
    /**
     * Intent extra keys. A missing topic id reads as 0, and a missing title or content reads as
     * null.
     */
    public static final String EXTRA_TOPIC_ID = "topicId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @BindView(R.id.btn_back)
    protected View btnBack;

    @BindView(R.id.tv_pub)
    protected TextView tvPub;

    @BindView(R.id.rl_select_images)
    protected RelativeLayout rlSelectImages;

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.et_title)
    protected EditText etTitle;

    @BindView(R.id.et_content)
    protected EditText etContent;

    private int topicId;
    private String title;
    private String content;

    /**
     * Handed to the adapter at creation and read again in onPostBtnClick when encoding, so the
     * images sent are whatever this list holds at publish time.
     */
    private ArrayList<String> images = new ArrayList<String>();
    private SelectImagesListAdapter adapter;

    private BadgeView imagesBadge;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pub_thread);
        ButterKnife.bind(this);

        this.isSwipeBack = true;

        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        Intent intent = getIntent();
        topicId = intent.getIntExtra(EXTRA_TOPIC_ID, 0);
        title = intent.getStringExtra(EXTRA_TITLE);
        content = intent.getStringExtra(EXTRA_CONTENT);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        // The grid starts hidden because onCreate opens the keyboard on the content field, and the
        // two are never shown together.
        this.recyclerView.setVisibility(View.GONE);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new SelectImagesListAdapter(this, this.images, this);
        this.recyclerView.setAdapter(this.adapter);

        // The badge is attached to the select-images row and stays hidden until
        // onSelectImagesChanged reports at least one image.
        this.imagesBadge = new BadgeView(this, this.rlSelectImages);
        this.imagesBadge.hide();

        // A null extra passed to setText leaves the field empty.
        this.etTitle.setText(this.title);
        this.etContent.setText(this.content);

        DisplayUtils.CallKeyboard(this.etContent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_pub)
    protected void onPostBtnClick() {
        // The loading dialog is shown first. The work is then posted 100 ms later on this thread's
        // Handler, so the dialog can appear before the encoding below runs on the UI thread.
        showLoadingDialog("发表中...");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Values are read when the post is sent, not from the extras, so the user's edits
                // are what gets published.
                String title = etTitle.getText().toString().trim();
                String content = etContent.getText().toString().trim();

                // With no stored location, the post is sent with latitude and longitude of 0, 0.
                double latitude = 0;
                double longitude = 0;
                Location location = DataShared.getLocation();
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                // Every path in images is converted here, on the main thread, before the request
                // starts.
                ArrayList<String> imagesBase64 = ImageUtils.imagesToBase64s(PubThreadActivity.this, images);

                ThreadPresenter.pubThread(topicId, title, content, imagesBase64, latitude, longitude, new IResultView() {
                    @Override
                    public void onGetResultOk(Result.Data result) {
                        ToastUtils.with(PubThreadActivity.this).show("发表成功");
                        PubThreadActivity.this.finish();
                    }

                    @Override
                    public void onGetResultError(Result.Error error) {
                        // On error only a toast is shown and the screen stays open, so the user
                        // can retry with the same input.
                        ToastUtils.with(PubThreadActivity.this).show(error.getErrorMessage());
                    }

                    @Override
                    public void onGetResultFinish() {
                        // Runs after either outcome, so the dialog is dismissed on success and on
                        // error.
                        showLoadingDialog(false);
                    }
                });
            }
        }, 100);

    }

    @OnClick(R.id.rl_select_images)
    protected void onSelectImagesBtnClick() {
        // Acts as a toggle. Hiding the grid brings the keyboard back to the content field. Showing
        // the grid first hides the keyboard, using the row's window token.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            DisplayUtils.CallKeyboard(etContent);
        } else {
            InputMethodManager inputManager = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(rlSelectImages.getWindowToken(), 0);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @OnTouch(R.id.et_content)
    protected boolean onContentClick() {
        recyclerView.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the EditText still focuses and the
        // keyboard can open while the grid is dismissed.
        return false;
    }

    @Override
    public void onSelectImagesChanged(ArrayList<String> images) {
        // For example, a list of 3 paths sets the badge to "3", and an empty list hides it.
        if (images.size() > 0) {
            imagesBadge.setText(String.valueOf(images.size()));
            imagesBadge.show();
        } else {
            imagesBadge.hide();
        }
    }
}
