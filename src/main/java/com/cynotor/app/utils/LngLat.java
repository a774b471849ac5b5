/*
 * Immutable coordinate pair in degrees; the constructor takes longitude first, so argument order
 * matters.
 */
package com.cynotor.app.utils;

/**
 * 经纬度点（经度在前）
 */
public class LngLat {
    public final double longitude;
    public final double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
