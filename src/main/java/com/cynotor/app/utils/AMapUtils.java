/*
 * Computes the great-circle distance in metres between two LngLat points with the haversine
 * formula, on a sphere of equatorial radius.
 */
package com.cynotor.app.utils;

/**
 * 两点间球面距离
 */
public class AMapUtils {

    private static final double EARTH_RADIUS = 6378137.0; // 米

    /**
     * @return 两个经纬度点之间的距离，单位米
     */
    public static double calculateLineDistance(LngLat start, LngLat end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping sqrt(a) to 1 keeps asin defined when rounding pushes a slightly above 1 for
        // near-opposite points; identical points give a = 0 and 0 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
