/*
 * Immutable value for one nearby place offered for an out-of-office punch: coordinates, a name, an
 * address line and a distance in metres, all fixed in the constructor and read through getters
 * only.
 */
package com.cynotor.app.clockIn.model;

/**
 * 外勤打卡附近的一个地点：经纬度、名称、地址和离当前位置的距离（米）
 */
public class newLocationBean {
    private final double longitude;
    private final double latitude;
    private final String title;
    private final String snippet;
    private final int distance;

    /**
     * Longitude comes before latitude, so swapping them at a call site still compiles but
     * misplaces the point.
     */
    public newLocationBean(double longitude, double latitude, String title, String snippet, int distance) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
    }

    public double getLongitude() { return longitude; }

    public double getLatitude() { return latitude; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public int getDistance() { return distance; }
}
