package com.galtetia.xingzuoquan.display.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zzhoujay.richtext.OnURLClickListener;
import com.zzhoujay.richtext.RichTextView;

/**
 * 显示相关：状态栏、软键盘、富文本内容。
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * 状态栏深色图标（浅色模式），API 23 以上有效
     *
     * @param window window
     * @param light  true 为深色图标
     */
    public static void setStatusBarLightMode(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 输入框获取焦点并弹出软键盘
     *
     * @param editText 输入框
     */
    public static void CallKeyboard(final EditText editText) {
        editText.requestFocus();
        // Posted, so it also works while the view is not yet attached (called from onCreate).
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * 显示 HTML 内容，点击链接按应用内路由打开
     *
     * @param textView 富文本控件
     * @param html     HTML 内容
     * @param width    可用宽度（px），图片缩放到此宽度以内
     */
    public static void setContentView(final RichTextView textView, String html, int width) {
        textView.setOnURLClickListener(new OnURLClickListener() {
            @Override
            public boolean urlClicked(String url) {
                DisplayHelper.openURL(textView.getContext(), url);
                return true;
            }
        });
        textView.setRichText(html, width);
    }
}
