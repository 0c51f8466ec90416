/*
 * A plain View subclass that offers the three standard constructors, including the attribute-set
 * ones used when inflating from XML, and adds no drawing or behaviour of its own.
 */
package com.galtetia.xingzuoquan.display.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IntakeView extends View {

    public IntakeView(Context context) {
        super(context);

    }

    public IntakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
