package jp.telretec.data;

/**
 * The ad slot of one request: the client's site and the asked location.
 */
final class AdPlacement {
  private final int siteId;
  private final int locationId;

  AdPlacement(int siteId, int locationId) {
    this.siteId = siteId;
    this.locationId = locationId;
  }

  int getSiteId() {
    return siteId;
  }

  int getLocationId() {
    return locationId;
  }
}
