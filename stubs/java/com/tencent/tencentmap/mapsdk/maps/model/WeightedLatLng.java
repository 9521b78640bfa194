// Stand-in for the Tencent map SDK's WeightedLatLng (a heat point and its intensity).
package com.tencent.tencentmap.mapsdk.maps.model;

public class WeightedLatLng {
    private final LatLng point;
    private final double intensity;

    public WeightedLatLng(LatLng point, double intensity) {
        this.point = point;
        this.intensity = intensity;
    }

    public LatLng getPoint() {
        return point;
    }

    public double getIntensity() {
        return intensity;
    }
}
