/*
 * Callback given the current list of selected image strings when it changes.
 */
package com.galtetia.xingzuoquan.display.listener;

import java.util.ArrayList;

public interface SelectImagesChangedListener {
    void onSelectImagesChanged(ArrayList<String> images);
}
