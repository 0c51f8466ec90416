/*
 * Stands in for MiPushCommandMessage of the Xiaomi push SDK (a service that is not rebuilt here):
 * the result of a push command; the stand-in sends none.
 */
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
