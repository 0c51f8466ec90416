/*
 * Mutable address with a latitude and longitude pair, each with a getter and a setter. The
 * coordinates are plain doubles with no range check, so any value, 0 included, is kept as given.
 */
package com.galtetia.xingzuoquan.model.entity;

/**
 * 位置，由 DataShared 保存，随每个请求发送
 */
public class Location {
    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
