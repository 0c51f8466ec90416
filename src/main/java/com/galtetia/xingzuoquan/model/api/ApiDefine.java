/*
 * Holds shared constants: a host name, the https base URLs built from it, an app flag, and
 * platform app IDs and a key. The private constructor stops instantiation.
 */
package com.galtetia.xingzuoquan.model.api;

public final class ApiDefine {

    public static final String WEB_HOST = "quan.example";

    public static final String API_HOST = "https://" + WEB_HOST;

    public static final String WEB_BASE_URL = "https://" + WEB_HOST;

    /**
     * Ends in a slash so that Retrofit resolves relative paths such as "topics" under /v1/ instead
     * of replacing its last segment.
     */
    public static final String API_BASE_URL = "https://" + WEB_HOST + "/v1/";

    public static final String APP_FLAG = "xingzuoquan";

    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

    private ApiDefine() {
    }

}
