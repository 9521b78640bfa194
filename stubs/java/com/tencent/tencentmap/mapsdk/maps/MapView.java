// Stand-in for the Tencent map SDK's MapView (a map renderer that needs the vendor's native engine):
// a plain view that draws the heat overlays' weighted points around the camera target, on a
// plain background, and the life-cycle calls the app makes.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.HeatOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.WeightedLatLng;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(236, 240, 232));
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * These life-cycle calls do nothing here, whereas the SDK's MapView passes them on to its map
     * engine.
     */
    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}

    /** Screen position of a point: 1 degree spans 2^(zoom-1) pixels (a plain equirectangular view). */
    public float[] toScreen(LatLng p) {
        double scale = Math.pow(2, map.getZoom() - 1);
        LatLng center = map.getCameraTarget();
        return new float[]{
                (float) (getWidth() / 2.0 + (p.longitude - center.longitude) * scale),
                (float) (getHeight() / 2.0 - (p.latitude - center.latitude) * scale)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HeatOverlay overlay : map.getHeatOverlays()) {
            int radius = overlay.getOptions().getRadius();
            for (WeightedLatLng point : overlay.getOptions().getWeightedData()) {
                float[] xy = toScreen(point.getPoint());
                // Each point is drawn as a flat circle whose alpha grows with intensity, not as
                // the SDK's blended heat gradient.
                int alpha = (int) Math.max(60, Math.min(255, 255 * point.getIntensity() / 10.0));
                paint.setColor(Color.argb(alpha, 255, 80, 0));
                canvas.drawCircle(xy[0], xy[1], radius, paint);
            }
        }
    }
}
