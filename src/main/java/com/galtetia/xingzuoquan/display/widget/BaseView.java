/*
 * Subclass of View that adds the three standard constructors and no behaviour; the two-argument
 * form is the one layout inflation uses.
 */
package com.galtetia.xingzuoquan.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义 View 的父类。
 */
public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
