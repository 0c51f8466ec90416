/*
 * Stands in for IUiListener of the QQ sign-in SDK (a service that is not rebuilt here): the
 * outcome of a sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
