/*
 * Click listener that finishes the activity it was given and holds a reference to that activity
 * for as long as the listener lives.
 */
package com.galtetia.xingzuoquan.display.listener;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回按钮：点击关闭所在页面。
 */
public class ToolBarFinishClickListener implements View.OnClickListener {
    private final Activity activity;

    public ToolBarFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
