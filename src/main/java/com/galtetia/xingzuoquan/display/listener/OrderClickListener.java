/*
 * Click callback that receives a TextView as its only argument.
 */
package com.galtetia.xingzuoquan.display.listener;

import android.widget.TextView;

public interface OrderClickListener {
    void onClick(TextView textView);
}
