/*
 * Builds the single OkHttp client used for API traffic and the interceptor that decorates each of
 * its requests. Interceptors run in the order they are added: a user agent built from the app
 * version and device build fields, a logger that logs nothing, then the interceptor that appends
 * the stored user's access token, app flag, version and last known location as query parameters.
 * When the network is unreachable, the request is forced to the 10 MB disk cache and the response
 * is relabelled to allow 28-day-stale copies; otherwise the response is marked max-age 0.
 */
package com.galtetia.xingzuoquan.model.util;

import android.os.Build;

import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.model.api.ApiDefine;
import com.galtetia.xingzuoquan.model.entity.Location;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpUtils {

    private HttpUtils() {

    }

    /**
     * Evaluated once at class load from the device build fields, giving for example
     * "xingzuoquan/1.1.161105 (Android 7.0; Maker - Model)". The same version text is repeated in
     * the version_name query parameter.
     */
    public static final String USER_AGENT = "xingzuoquan/1.1.161105 (Android " + Build.VERSION.RELEASE + "; "
            + Build.MANUFACTURER + " - " + Build.MODEL + ")";

    private static HttpLoggingInterceptor createHttpLoggingInterceptor() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor pass traffic through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    static public Interceptor interceptor = new Interceptor() {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Defaults used when no user or location is stored. Every parameter is still appended,
            // so a logged-out call sends an empty access_token, an empty address and
            // latitude/longitude of "0.0".
            String accessToken = "";
            String address = "";
            double latitude = 0;
            double longitude = 0;
            User user = UserShared.getUser();
            Location location = DataShared.getLocation();
            if (user != null) {
                accessToken = user.getAccessToken();
            }
            if (location != null) {
                address = location.getAddress();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            // addQueryParameter appends rather than replaces, so a URL that already carries one of
            // these names ends up with both values.
            HttpUrl urlWithToken = request.url().newBuilder()
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("app_name", ApiDefine.APP_FLAG)
                    .addQueryParameter("version_name", "1.1.161105")
                    .addQueryParameter("address", address)
                    .addQueryParameter("latitude", String.valueOf(latitude))
                    .addQueryParameter("longitude", String.valueOf(longitude))
                    .build();
            request = request.newBuilder().url(urlWithToken).build();
            // Offline, the request may only be answered from the cache; with no cached entry
            // OkHttp returns a 504 response instead of using the network.
            if (!NetworkUtils.isNetworkReachable(App.getContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Reachability is checked again after the call, so the branch taken here can differ
            // from the one above if connectivity changed during the request.
            if (NetworkUtils.isNetworkReachable(App.getContext())) {
                int maxAge = 0;
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 × 60 × 24 × 28 = 2,419,200 seconds, which is 28 days.
                int maxStale = 60 * 60 * 24 * 28;
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    /**
     * Created during class initialization, so App.getContext() must already return a context when
     * HttpUtils is first touched. The cache holds up to 10 × 1024 × 1024 = 10,485,760 bytes in the
     * app cache directory.
     */
    public static final OkHttpClient client = new OkHttpClient
            .Builder()
            .addInterceptor(new UserAgentInterceptor(USER_AGENT))
            .addInterceptor(createHttpLoggingInterceptor())
            .addInterceptor(interceptor)
            .cache(new Cache(App.getContext().getCacheDir(), 10 * 1024 * 1024))
            .build();

}
