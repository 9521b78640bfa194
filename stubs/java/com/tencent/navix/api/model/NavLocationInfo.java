// Stands in for the Tencent navigation SDK's NavLocationInfo (com.tencent.navix, not served): the
// location a navigation update carries, with the point snapped onto the main route.
package com.tencent.navix.api.model;

public class NavLocationInfo {
    private final RouteLocation mainRouteLocation;

    public NavLocationInfo(RouteLocation mainRouteLocation) {
        this.mainRouteLocation = mainRouteLocation;
    }

    public RouteLocation getMainRouteLocation() {
        return mainRouteLocation;
    }

    public static class RouteLocation {
        private final Location adsorbLocation;

        public RouteLocation(Location adsorbLocation) {
            this.adsorbLocation = adsorbLocation;
        }

        /** The location snapped onto the route. */
        public Location getAdsorbLocation() {
            return adsorbLocation;
        }
    }

    public static class Location {
        private final double latitude, longitude;
        private final long timestamp;

        /** timestamp in seconds. */
        public Location(double latitude, double longitude, long timestamp) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.timestamp = timestamp;
        }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }

        public long getTimestamp() { return timestamp; }
    }
}
