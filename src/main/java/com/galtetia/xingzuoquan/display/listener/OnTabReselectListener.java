/*
 * Callback invoked when an already selected tab is selected again.
 */
package com.galtetia.xingzuoquan.display.listener;

public interface OnTabReselectListener {
    void onTabReselect();
}
