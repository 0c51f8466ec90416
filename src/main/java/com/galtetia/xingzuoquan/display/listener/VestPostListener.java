/*
 * Callback handed a User when the action is confirmed with it.
 */
package com.galtetia.xingzuoquan.display.listener;

import com.galtetia.xingzuoquan.model.entity.User;

public interface VestPostListener {
    void ok(User vestUser);
}
