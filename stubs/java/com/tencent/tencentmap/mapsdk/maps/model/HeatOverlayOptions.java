// Stand-in for the Tencent map SDK's HeatOverlayOptions: the weighted points and the radius.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatOverlayOptions {
    private final List<WeightedLatLng> data = new ArrayList<>();
    private int radius = 18;

    public HeatOverlayOptions weightedData(Collection<WeightedLatLng> points) {
        data.clear();
        data.addAll(points);
        return this;
    }

    public HeatOverlayOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public List<WeightedLatLng> getWeightedData() {
        return data;
    }

    public int getRadius() {
        return radius;
    }
}
