// Stand-in for the Tencent map SDK's TencentMap (the map controller), only the members the app calls:
// it keeps the camera and the heat overlays, and has its MapView draw them.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlayOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private final MapView view;
    private final List<HeatOverlay> heatOverlays = new ArrayList<>();
    private LatLng target = new LatLng(39.909, 116.397);
    private float zoom = 12f;

    TencentMap(MapView view) {
        this.view = view;
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        HeatOverlay overlay = new HeatOverlay(options, this);
        heatOverlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public List<HeatOverlay> getHeatOverlays() {
        return new ArrayList<>(heatOverlays);
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    /** Called by HeatOverlay.remove(). */
    public void removeHeatOverlay(HeatOverlay overlay) {
        heatOverlays.remove(overlay);
        view.invalidate();
    }
}
