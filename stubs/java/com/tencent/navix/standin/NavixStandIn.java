// Stands in for the Tencent navigation SDK (com.tencent.navix), which is not served: a plain map
// view that keeps and draws the markers (and the views they were drawn from) and lines it is given
// and reports itself loaded once attached, the navigator's main/side road and bridge switches, and
// a route planner that answers with what a run set (by default one straight route
// between the two points, its length by the haversine formula, at 10 m/s).
package com.tencent.navix.standin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class NavixStandIn {
    private NavixStandIn() {}

    public static final class Route {
        public final long distanceMeters;
        public final int timeSeconds;
        public final List<double[]> points;

        public Route(long distanceMeters, int timeSeconds, List<double[]> points) {
            this.distanceMeters = distanceMeters;
            this.timeSeconds = timeSeconds;
            this.points = points;
        }
    }

    public interface RouteCallback {
        void onSuccess(List<Route> routes);

        void onFailure(String code);
    }

    /** The navigator's road switches, as "main:1" / "bridge:2", in order. */
    public static final List<String> roadSwitches = new ArrayList<>();

    public static synchronized void switchRoad(String kind, int type) {
        roadSwitches.add(kind + ":" + type);
    }

    private static List<Route> nextRoutes;
    private static String nextFailure;
    public static int planCount;

    /** The answer of the next planRoute: these routes. */
    public static synchronized void setNextRoutes(List<Route> routes) {
        nextRoutes = routes;
        nextFailure = null;
    }

    /** The answer of the next planRoute: a failure with this code. */
    public static synchronized void failNext(String code) {
        nextFailure = code;
        nextRoutes = null;
    }

    public static synchronized void reset() {
        nextRoutes = null;
        nextFailure = null;
        planCount = 0;
        roadSwitches.clear();
    }

    public static void planRoute(double[] from, double[] to, RouteCallback callback) {
        final List<Route> routes;
        final String failure;
        synchronized (NavixStandIn.class) {
            planCount++;
            routes = nextRoutes;
            failure = nextFailure;
            nextRoutes = null;
            nextFailure = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                callback.onFailure(failure);
            } else if (routes != null) {
                callback.onSuccess(routes);
            } else {
                long distance = Math.round(haversine(from, to));
                callback.onSuccess(Collections.singletonList(
                        new Route(distance, (int) (distance / 10), Arrays.asList(from, midpoint(from, to), to))));
            }
        });
    }

    private static double[] midpoint(double[] a, double[] b) {
        return new double[] {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2};
    }

    private static double haversine(double[] a, double[] b) {
        double r = 6371000, dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** A map view: keeps markers and lines and draws them as points and segments. */
    public static final class MapView extends View {
        public final List<double[]> markers = new ArrayList<>();
        public final List<List<double[]>> polylines = new ArrayList<>();
        /** The views that markers were drawn from (the SDK draws their image), by marker. */
        public final java.util.Map<double[], View> markerViews = new java.util.HashMap<>();
        public double[] center;
        public List<double[]> bounds;
        private Runnable onLoaded;
        private final Paint paint = new Paint();

        public MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(230, 236, 240));
        }

        public void setOnLoadedListener(Runnable listener) {
            onLoaded = listener;
            if (isAttachedToWindow()) post(listener);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (onLoaded != null) post(onLoaded);
        }

        /**
         * The bitmap is ignored, so every marker draws as the same green dot, where a map SDK
         * draws the given image.
         */
        public void addMarker(double lat, double lon, Bitmap bitmap) {
            markers.add(new double[] {lat, lon});
            invalidate();
        }

        public double[] addMarker(double lat, double lon, View view) {
            double[] marker = {lat, lon};
            markers.add(marker);
            markerViews.put(marker, view);
            invalidate();
            return marker;
        }

        public void removeMarker(double[] marker) {
            markers.remove(marker);
            markerViews.remove(marker);
            invalidate();
        }

        /**
         * width and color are ignored: onDraw strokes every line gray at 8 px.
         */
        public void addPolyline(List<double[]> points, float width, int color) {
            polylines.add(points);
            invalidate();
        }

        /**
         * Only records the center and does not redraw; onDraw always fits all markers and lines to
         * the view, whatever center holds.
         */
        public void moveTo(double lat, double lon) {
            center = new double[] {lat, lon};
        }

        /**
         * padding is ignored, and bounds is only recorded; drawing never reads it.
         */
        public void fitBounds(List<double[]> points, Rect padding) {
            bounds = points;
            invalidate();
        }

        public void clear() {
            markers.clear();
            markerViews.clear();
            polylines.clear();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            List<double[]> all = new ArrayList<>(markers);
            for (List<double[]> line : polylines) all.addAll(line);
            if (all.isEmpty() || getWidth() == 0) return;
            double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
            for (double[] p : all) {
                minLat = Math.min(minLat, p[0]); maxLat = Math.max(maxLat, p[0]);
                minLon = Math.min(minLon, p[1]); maxLon = Math.max(maxLon, p[1]);
            }
            double w = Math.max(maxLon - minLon, 1e-6), h = Math.max(maxLat - minLat, 1e-6);
            paint.setStrokeWidth(8);
            paint.setColor(Color.GRAY);
            for (List<double[]> line : polylines) {
                for (int i = 1; i < line.size(); i++) {
                    canvas.drawLine(x(line.get(i - 1), minLon, w), y(line.get(i - 1), minLat, h), x(line.get(i), minLon, w), y(line.get(i), minLat, h), paint);
                }
            }
            paint.setColor(Color.rgb(0, 150, 80));
            for (double[] marker : markers) canvas.drawCircle(x(marker, minLon, w), y(marker, minLat, h), 14, paint);
        }

        private float x(double[] p, double minLon, double w) {
            return (float) (40 + (p[1] - minLon) / w * (getWidth() - 80));
        }

        private float y(double[] p, double minLat, double h) {
            return (float) (getHeight() - 40 - (p[0] - minLat) / h * (getHeight() - 80));
        }
    }
}
