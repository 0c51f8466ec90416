/*
 * Shows a conversation with one user, whose id comes from an intent extra, as a list in time
 * order. Pull-to-refresh loads pages of older messages and inserts them at the top. Once the first
 * page arrives, a Timer polls every five seconds for unread messages, and the same fetch runs
 * whenever a push-message broadcast comes in; new messages are appended at the bottom. Typed text,
 * or a gallery photo converted to Base64, is sent through MessagePresenter. A Handler disables the
 * send button and shows a loading dialog for the length of each send. Presenter callbacks post
 * their list changes to the RecyclerView, which runs them on the UI thread.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.MessageDetailAdapter;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.presenter.MessagePresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.receiver.PushMessageReceiver;
import com.galtetia.xingzuoquan.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageDetailActivity extends BaseActivity implements IResultView,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String EXTRA_USER_ID = "user_id";

    public static final int RESULT_REQUEST_PHOTO = 1001;

    @BindView(R.id.btn_back)
    protected View btnBack;
    @BindView(R.id.tv_back_text)
    protected TextView tvBackText;
    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.et_content)
    protected EditText etContent;
    @BindView(R.id.btn_send)
    protected Button btnSend;

    /**
     * The next page to request. It starts at 1 and only advances after a full page comes back, so
     * a short page is never asked for twice.
     */
    private int page = 1;
    private static final int LIMIT = 30;
    /**
     * True while older pages may remain. A page shorter than LIMIT clears it, and after that
     * onRefresh stops requesting.
     */
    private boolean isLoadMore = true;

    private int userId;
    private ReceiveBroadCast receiveBroadCast;

    private List<com.galtetia.xingzuoquan.model.entity.Message> data = new ArrayList<>();
    private MessageDetailAdapter adapter;

    private Timer getUnreadMessageTimer = new Timer();
    /**
     * A single task instance that runs on the Timer's background thread. It only starts the
     * request; the list change is posted back to the RecyclerView.
     */
    private TimerTask getUnreadMessageTask = new TimerTask() {
        @Override
        public void run() {
            loadUnreadData();
        }
    };

    /**
     * Created during construction, so its messages run on that thread's looper. what == 1 marks a
     * send starting (button off, dialog on); any other value marks it finished.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                btnSend.setEnabled(false);
                showLoadingDialog("正在发送");
            } else {
                showLoadingDialog(false);
                btnSend.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        // If the extra is missing, userId is 0 and every request goes out with 0.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        adapter = new MessageDetailAdapter(R.layout.item_message2, data);
        adapter.openLoadMore(LIMIT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The activity is registered as the refresh listener. Nothing else in this class calls
        // loadData, so every page load, including the first, arrives through onRefresh.
        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);

        // Registered here and unregistered in onDestroy. Each broadcast with the push-message
        // action triggers an unread fetch.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PushMessageReceiver.ACTION_PUSH_MESSAGE);
        registerReceiver(receiveBroadCast, filter);

        NotificationManager notificationManager = (NotificationManager) getSystemService
                (NOTIFICATION_SERVICE);
        // Cancels the notification with id 0, which the receiver below also clears on each push.
        notificationManager.cancel(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further polling runs before the receiver is unregistered.
        if (getUnreadMessageTimer != null) {
            getUnreadMessageTimer.cancel();
            getUnreadMessageTimer = null;
        }
        unregisterReceiver(receiveBroadCast);
    }

    public void loadData() {
        // Requests page `page` of LIMIT messages. The results come back to this activity's own
        // onGetResultOk, onGetResultError and onGetResultFinish.
        MessagePresenter.getMessageDetail(userId, page, LIMIT, this);
    }

    private void startLoadUnreadData() {
        if (getUnreadMessageTimer != null) {
            getUnreadMessageTimer.cancel();
            getUnreadMessageTimer = null;
        }
        getUnreadMessageTimer = new Timer();
        // The first poll runs 5000 ms after scheduling and then repeats every 5000 ms.
        getUnreadMessageTimer.schedule(getUnreadMessageTask, 5 * 1000, 5 * 1000);
    }

    private void loadUnreadData() {
        // A separate anonymous callback, so unread results never pass through the paging logic in
        // onGetResultOk. Errors and completion are ignored here.
        MessagePresenter.getUnreadMessages(userId, new IResultView() {
            @Override
            public void onGetResultOk(final Result.Data result) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.addData(result.getMessages());
                        // Scrolls only when something arrived. For example, 3 new messages added
                        // to 40 give 43 items, and the list scrolls to position 42.
                        if (result.getMessages().size() > 0) {
                            recyclerView.scrollToPosition(adapter.getData().size() - 1);
                        }
                    }
                });
            }

            @Override
            public void onGetResultError(Result.Error error) {

            }

            @Override
            public void onGetResultFinish() {

            }
        });
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The first page replaces the list, sets the title from the other user's nickname,
                // jumps to the newest message and starts polling.
                if (page == 1) {
                    isLoadMore = true;
                    tvBackText.setText("与" + result.getUser().getNickname() + "对话");
                    adapter.setNewData(result.getMessages());
                    recyclerView.scrollToPosition(adapter.getData().size() - 1);
                    startLoadUnreadData();
                } else {
                    // Each message of an older page is inserted at index 0, starting from the last
                    // one. This keeps the page in its returned order above the existing items:
                    // [a,b,c] goes in as c, b, a and ends as a,b,c,… .
                    for (int i = result.getMessages().size() - 1; i >= 0; i--) {
                        adapter.addData(0, result.getMessages().get(i));
                    }
                }
                // With LIMIT 30, a 30-item page advances page to the next number. A 12-item page
                // clears isLoadMore and leaves page unchanged.
                if (result.getMessages().size() < LIMIT) {
                    isLoadMore = false;
                } else {
                    page++;
                }
            }
        });
    }

    @Override
    public void onGetResultError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {
        // Stops the refresh spinner when the paging request ends.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // When no older page remains, the spinner is stopped without making a request.
        if (isLoadMore) {
            loadData();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    private void sendStr(String content) {
        send(content, new ArrayList<String>());
    }

    private void sendImg(ArrayList<String> images) {
        send("", images);
    }

    private void send(final String content, final ArrayList<String> images) {
        // Nothing is sent when the text is empty and there are no images. Whitespace-only input is
        // trimmed to empty by onSendClick, so it is dropped here too.
        if (!TextUtils.isEmpty(content) || images.size() > 0) {
            // Image sends wait 1000 ms before starting; text sends run with no delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Message 1 locks the send button. onGetResultFinish posts 0 to unlock it once
                    // the request ends.
                    handler.sendEmptyMessage(1);
                    MessagePresenter.pubMessage(userId, content, images, new IResultView() {
                        @Override
                        public void onGetResultOk(final Result.Data result) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The returned single message is wrapped in a list before it
                                    // is appended, and the view then scrolls to the new last item.
                                    List<com.galtetia.xingzuoquan.model.entity.Message> newMessages = new ArrayList<>();
                                    newMessages.add(result.getMessage());
                                    adapter.addData(newMessages);
                                    recyclerView.scrollToPosition(adapter.getData().size() - 1);
                                    // The input box is cleared only after a successful send, so
                                    // the text stays for a retry after an error.
                                    etContent.setText("");
                                }
                            });
                        }

                        @Override
                        public void onGetResultError(Result.Error error) {
                            ToastUtils.with(MessageDetailActivity.this).show(error
                                    .getErrorMessage());
                        }

                        @Override
                        public void onGetResultFinish() {
                            handler.sendEmptyMessage(0);
                        }
                    });
                }
            }, images.size() > 0 ? 1000 : 0);

        }
    }

    @OnClick(R.id.btn_send)
    protected void onSendClick() {
        String content = etContent.getText().toString().trim();
        sendStr(content);
    }

    @OnClick(R.id.imgBtn_images)
    protected void onImagesClick() {
        FunctionConfig config = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .build();
        // Opens a single-photo picker with the camera enabled. The callback below acts only when
        // its request code matches RESULT_REQUEST_PHOTO.
        GalleryFinal.openGallerySingle(RESULT_REQUEST_PHOTO, config, new
                GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo>
                            resultList) {
                        if (requestCode == RESULT_REQUEST_PHOTO) {
                            try {
                                ArrayList<String> images = new ArrayList<String>();
                                // Collects each picked file's path. ImageUtils then turns the list
                                // into Base64 strings, and those are what sendImg sends.
                                for (int i = 0; i < resultList.size(); i++) {
                                    images.add(resultList.get(i).getPhotoPath());
                                }
                                // 转成Base64
                                ArrayList<String> imagesBase64 = ImageUtils.imagesToBase64s
                                        (App.getContext(), images);

                                sendImg(imagesBase64);

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.with(MessageDetailActivity.this).show("图片上传失败");
                            }

                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        ToastUtils.with(MessageDetailActivity.this).show(errorMsg);
                    }
                });
    }

    /**
     * A non-static inner receiver, so it can call the activity's loadUnreadData and
     * getSystemService directly.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadUnreadData();
            NotificationManager notificationManager = (NotificationManager) getSystemService
                    (NOTIFICATION_SERVICE);
            notificationManager.cancel(0);
        }
    }
}
