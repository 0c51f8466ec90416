/*
 * Shows the signed-in user's profile and sends its taps on to editing dialogs or other screens. On
 * each resume it paints the user cached in UserShared and then asks UserPresenter for details,
 * with this fragment as the IResultView. On success the returned user is stored and painted; on
 * the first error the view is rebuilt by detach/attach; the finish callback stops the spinner.
 * Avatar, nickname and signature edits call UserPresenter.updateUser with their own callbacks,
 * which repaint from the returned user, while only the detail callback writes that user to
 * UserShared. Views are bound in onViewCreated, so the handlers rely on them existing.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.activity.SettingActivity;
import com.galtetia.xingzuoquan.display.dialog.InputDialog;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.listener.InputDialogClickListener;
import com.galtetia.xingzuoquan.display.listener.OnTabReselectListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.util.ViewHelper;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示用户个人界面
 */
public class UserFragment extends Fragment implements OnTabReselectListener, IResultView {
    @BindView(R.id.progress_wheel)
    protected ProgressWheel progressWheel;
    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;
    @BindView(R.id.tv_signature)
    protected TextView tvSignature;
    @BindView(R.id.iv_level)
    protected ImageView ivLevel;
    @BindView(R.id.tv_focus_user_count)
    protected TextView tvFocusUserCount;
    @BindView(R.id.tv_fans_user_count)
    protected TextView tvFansUserCount;
    @BindView(R.id.tv_like_count)
    protected TextView tvLikeCount;

    /**
     * Request code handed to the gallery picker and checked again in its success callback, so
     * other results are ignored.
     */
    public static final int RESULT_REQUEST_PHOTO = 1001; //头像设置
    /**
     * Cleared by the first load error and never set back; a detach/attach keeps this same
     * instance, so only that first failure triggers a rebuild.
     */
    private boolean reloadView = true; //加载出错时只重新加载一次

    /**
     * Keeps the open nickname or signature dialog so a successful update can dismiss it; a failed
     * update leaves it open for another try.
     */
    private InputDialog inputDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is touched; every later method that uses the views
        // depends on it.
        ButterKnife.bind(this, view);
        // resetView still sets this view's level image, but it stays hidden because nothing in
        // this class makes it visible again.
        ivLevel.setVisibility(View.GONE); //先不显示等级
    }


    @Override
    public void onResume() {
        super.onResume();
        User user = UserShared.getUser();
        if (user != null) {
            // Paints the cached copy straight away so the screen is filled while the detail
            // request is running; with no signed-in user nothing is painted and no request is
            // made.
            resetView(user);
            UserPresenter.getUserDetail(0, this);
            progressWheel.spin();
        }
    }

    /**
     * 重置样式
     * @param user
     */
    private void resetView(User user) {
        // Loading with the application context ties the request to the app rather than to this
        // fragment; the default avatar shows while loading, and dontAnimate turns off the fade-in.
        Glide.with(App.getContext())
                .load(user.getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .into(ivAvatar);
        tvNickname.setText(user.getNickname());
        tvSignature.setText(user.getSignature());
        // Counts are turned into strings because setText with an int would look it up as a string
        // resource id.
        tvFocusUserCount.setText(String.valueOf(user.getFocusUserCount()));
        tvFansUserCount.setText(String.valueOf(user.getFansUserCount()));
        tvLikeCount.setText(String.valueOf(user.getLikeCount()));
        ViewHelper.setLevelImageView(ivLevel, user.getLevel());
    }

    /**
     * 设置头像
     */
    private void setAvatar() {
        // Square crop fixed at 500 by 500, forced after every pick, with camera, edit, rotate and
        // preview allowed.
        FunctionConfig config = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setCropWidth(500)
                .setCropHeight(500)
                .setForceCrop(true)
                .build();
        GalleryFinal.openGallerySingle(RESULT_REQUEST_PHOTO, config, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                if (requestCode == RESULT_REQUEST_PHOTO) {
                    try {
                        // A single-pick gallery was opened, so only the first entry is used; the
                        // file is encoded to base64 and sent as the first updateUser argument,
                        // with nickname and signature left null.
                        File image = new File(resultList.get(0).getPhotoPath());
                        String base64 = FileUtils.fileToBase64(image);
                        UserPresenter.updateUser(base64, null, null, new IResultView() {
                            @Override
                            public void onGetResultOk(Result.Data result) {
                                ToastUtils.with(getContext()).show("头像更换成功");
                                resetView(result.getUser());
                            }

                            @Override
                            public void onGetResultError(Result.Error error) {
                                ToastUtils.with(getContext()).show(error.getErrorMessage());
                            }

                            @Override
                            public void onGetResultFinish() {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.with(getContext()).show("图片上传失败");
                    }
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                ToastUtils.with(getContext()).show(errorMsg);
            }
        });
    }

    @Override
    public void onGetResultOk(Result.Data result) {
        // Stored before repainting, so the next onResume paints this fresher copy first.
        UserShared.setUser(result.getUser());
        resetView(result.getUser());
    }

    @Override
    public void onGetResultError(Result.Error error) {
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
        // Rebuilding the view runs onResume again, which repeats the request; the flag stops a
        // lasting error from looping. First error: flag true, set false, rebuild. Second error:
        // toast only.
        if (reloadView) {
            reloadView = false;
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    @Override
    public void onGetResultFinish() {
        // Stops the spinner that onResume started.
        progressWheel.stopSpinning();
    }

    @OnClick(R.id.ll_setting)
    protected void onSettingClick() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        // Started for a result so onActivityResult can notice a logout from the settings screen.
        startActivityForResult(intent, SettingActivity.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; the rebuild runs onResume again, which reads UserShared afresh.
        if (resultCode == SettingActivity.RESULT_CODE_LOGOUT && requestCode == SettingActivity.REQUEST_CODE) {
            //当设置页面直接退出时，刷新页面
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }

    @OnClick(R.id.ll_user_info_area)
    protected void onUserInfoAreaClick() {
        // Only offers login when no user is cached; for a signed-in user a tap here does nothing.
        if (UserShared.getUser() == null) {
            LoginDialog dialog = new LoginDialog();
            dialog.show(getChildFragmentManager(), "LoginDialog");
        }
    }

    @OnClick(R.id.iv_avatar)
    protected void onAvatarClick() {
        // Returns whether the caller may go on; when it is false nothing else happens in this
        // handler.
        boolean canNext = LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) getActivity());
        if(canNext) {
            new AlertDialog.Builder(getContext())
                    .setItems(new CharSequence[]{"更换头像", "修改昵称", "修改签名"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 changes the avatar, index 1 the nickname, and any other
                            // index the signature.
                            if (which == 0) {
                                setAvatar();
                            } else if (which == 1) {
                                setNickname();
                            } else {
                                setSignature();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 设置用户签名
     */
    private void setSignature() {
        // A new dialog replaces any earlier one in the field each time.
        inputDialog = new InputDialog();
        inputDialog.setListener(new InputDialogClickListener() {
            @Override
            public void ok(String content, ArrayList<String> images) {
                // updateUser takes avatar, nickname and signature in that order, so only the third
                // argument is set here.
                UserPresenter.updateUser(null, null, content, new IResultView() {
                    @Override
                    public void onGetResultOk(Result.Data result) {
                        ToastUtils.with(getContext()).show("签名修改成功");
                        resetView(result.getUser());
                        // Dismissed only on success; on error the dialog stays open with the typed
                        // text.
                        inputDialog.dismiss();
                        inputDialog = null;
                    }

                    @Override
                    public void onGetResultError(Result.Error error) {
                        ToastUtils.with(getContext()).show(error.getErrorMessage());
                    }

                    @Override
                    public void onGetResultFinish() {

                    }
                });
            }
        }).show(getChildFragmentManager(), "InputDialog");
    }

    /**
     * 设置用户昵称
     */
    private void setNickname() {
        inputDialog = new InputDialog();
        inputDialog.setHint("每三个月可以修改一次昵称").setListener(new InputDialogClickListener() {
            @Override
            public void ok(String content, ArrayList<String> images) {
                // Only the second updateUser argument is set, so just the nickname changes.
                UserPresenter.updateUser(null, content, null, new IResultView() {
                    @Override
                    public void onGetResultOk(Result.Data result) {
                        ToastUtils.with(getContext()).show("昵称修改成功");
                        resetView(result.getUser());
                        inputDialog.dismiss();
                        inputDialog = null;
                    }

                    @Override
                    public void onGetResultError(Result.Error error) {
                        ToastUtils.with(getContext()).show(error.getErrorMessage());
                    }

                    @Override
                    public void onGetResultFinish() {

                    }
                });
            }
        }).show(getChildFragmentManager(), "InputDialog");
    }

    @OnClick(R.id.ll_focus)
    protected void onFocusClick() {
        boolean canNext = LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) getActivity());
        if(canNext) {
            // The user cached in UserShared supplies the id for the list screen; the same pattern
            // is used in the fans, thread and reply handlers.
            User user = UserShared.getUser();
            DisplayHelper.openUsersByFocus(getContext(), user.getId());
        }

    }

    @OnClick(R.id.ll_fans)
    protected void onFansClick() {
        boolean canNext = LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) getActivity());
        if(canNext) {
            User user = UserShared.getUser();
            DisplayHelper.openUsersByFans(getContext(), user.getId());
        }
    }

    @OnClick(R.id.ll_thread)
    protected void onThreadClick() {
        boolean canNext = LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) getActivity());
        if(canNext) {
            User user = UserShared.getUser();
            DisplayHelper.openThreadsByUser(getContext(), user.getId());
        }
    }

    @OnClick(R.id.ll_reply)
    protected void onReplyClick() {
        boolean canNext = LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) getActivity());
        if(canNext) {
            User user = UserShared.getUser();
            DisplayHelper.openThreadsByUserReplies(getContext(), user.getId());
        }
    }

    @OnClick(R.id.ll_collect)
    protected void onCollectClick() {
        boolean canNext = LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) getActivity());
        if (canNext) {
            // Unlike the other list handlers, no user id is passed here.
            DisplayHelper.openMyCollectThreads(getContext());
        }

    }

    @Override
    public void onTabReselect() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Reselecting the tab rebuilds the view, which runs onResume again and reloads the user
        // details.
        ft.detach(this).attach(this).commit();
    }
}
