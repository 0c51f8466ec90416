/*
 * Base screen adding an optional edge swipe to close and a shared loading dialog.
 * dispatchTouchEvent sees each touch before any child view does: a down within 30 dp of the left
 * edge arms the gesture, and a later move past the threshold finishes the activity and consumes
 * that event. Showing the dialog creates a new LoadingDialog each time and keeps only the latest
 * in loadingDialog, which is the one that hiding dismisses.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.galtetia.xingzuoquan.display.dialog.LoadingDialog;
import com.galtetia.xingzuoquan.display.util.ViewUtils;

/**
 * 所有页面的父类。
 * With isSwipeBack set, a swipe from the left edge to the right closes the screen.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * 是否允许从左边缘右滑关闭页面
     */
    protected boolean isSwipeBack = false;
    protected LoadingDialog loadingDialog;

    private float downX;
    private float downY;
    /**
     * Set on each down event and cleared once the screen is finished, so later moves of the same
     * gesture cannot call finish() again.
     */
    private boolean isEdgeDown;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBack) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                isEdgeDown = downX < ViewUtils.dip2px(30);
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isEdgeDown) {
                // Right by more than a third of the screen, with less vertical than half of that.
                float dx = ev.getX() - downX;
                // Worked example on a 360 px wide screen: the integer division gives 120, so dx
                // must exceed 120, and with dx of 150 the vertical drift must stay under 75.
                if (dx > ViewUtils.getScreenWidth() / 3 && Math.abs(ev.getY() - downY) < dx / 2) {
                    isEdgeDown = false;
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hiding when no dialog has been shown yet does nothing, because loadingDialog is still null.
     */
    private void showLoadingDialog(boolean show, String message, String tag) {
        if (show) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessage(message);
            loadingDialog.show(getSupportFragmentManager(), tag);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void showLoadingDialog(String message) {
        showLoadingDialog(true, message, "LoadingDialog");
    }

    public void showLoadingDialog(boolean show) {
        showLoadingDialog(show, "", "LoadingDialog");
    }
}
