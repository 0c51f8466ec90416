/*
 * Stands in for UiError of the QQ sign-in SDK (a service that is not rebuilt here): a sign-in
 * error; the stand-in reports none.
 */
package com.tencent.tauth;

public class UiError {
}
