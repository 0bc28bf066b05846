package jp.telretec;

/**
 * Options of one ad request. Coordinates are sent only when a location is set.
 */
public final class AdRequest {

    private Location location;

    boolean hasLocation() {
        return location != null;
    }

    Location getLocation() {
        return location;
    }

    public static final class Location {
        private final double latitude;
        private final double longitude;

        Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        double getLatitude() {
            return latitude;
        }

        double getLongitude() {
            return longitude;
        }
    }
}
