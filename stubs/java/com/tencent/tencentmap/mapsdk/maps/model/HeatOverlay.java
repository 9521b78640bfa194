// Stand-in for the Tencent map SDK's HeatOverlay: an added heat layer that can be removed.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class HeatOverlay {
    private final HeatOverlayOptions options;
    private final TencentMap map;

    public HeatOverlay(HeatOverlayOptions options, TencentMap map) {
        this.options = options;
        this.map = map;
    }

    public HeatOverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        map.removeHeatOverlay(this);
    }
}
