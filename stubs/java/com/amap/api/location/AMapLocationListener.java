/*
 * Stands in for AMapLocationListener of the AMap location SDK (a location service that is not
 * rebuilt here): told of each location.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
