package jp.telretec;

/**
 * The ad slot, sent as _site, _loc and _lno.
 */
final class AdSize {
    final int siteId;
    final int locationType;
    final int locationNo;

    AdSize(int siteId, int locationType, int locationNo) {
        this.siteId = siteId;
        this.locationType = locationType;
        this.locationNo = locationNo;
    }
}
