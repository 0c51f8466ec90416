/*
 * Callback that hands over text content and a list of image strings on confirmation.
 */
package com.galtetia.xingzuoquan.display.listener;

import java.util.ArrayList;

public interface InputDialogClickListener {
    void ok(String content, ArrayList<String> images);
}
