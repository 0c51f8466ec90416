/*
 * Stands in for AMapLocationClient of the AMap location SDK (a location service that is not
 * rebuilt here): it hands on Android's LocationManager's last known location.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation posts one answer to the main looper: the last known location of the GPS, network
 * or passive provider (the first that has one), or error code 12 when there is none or the
 * permission is missing.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(lastKnownLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    String address = location.getExtras() != null ? location.getExtras().getString("address", "") : "";
                    return new AMapLocation(location.getLatitude(), location.getLongitude(), address, 0);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission for this provider, or the device lacks it: try the next one.
            }
        }
        return new AMapLocation(0, 0, "", 12);
    }
}
