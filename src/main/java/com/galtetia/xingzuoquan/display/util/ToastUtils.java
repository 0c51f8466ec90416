/*
 * Wraps a Context so a short toast takes one chained call; each with() makes a new wrapper, and
 * each show() makes a new LENGTH_SHORT toast from either text or a string resource id.
 */
package com.galtetia.xingzuoquan.display.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示：ToastUtils.with(context).show(text or string id)。
 */
public final class ToastUtils {
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils with(Context context) {
        return new ToastUtils(context);
    }

    public void show(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
