/*
 * Stands in for AMapLocation of the AMap location SDK (a location service that is not rebuilt
 * here): one location fix, or an error code when there is none.
 */
package com.amap.api.location;

public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String address;
    private final int errorCode;

    AMapLocation(double latitude, double longitude, String address, int errorCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.errorCode = errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    /**
     * 0 for a fix.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
