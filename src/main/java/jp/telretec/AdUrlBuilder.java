/*
 * Builds the ad request URL for one of three ad kinds. A private subclass per kind picks the base
 * URI, a debug type code and a mediation config, and two of the subclasses append one extra
 * parameter. The shared appendParams adds the site and location numbers, optional coordinates, the
 * device id, OS and model data, the debug flag and the mediation availability mask. setAdSize and
 * setIdProvider must be called before buildUrl, because appendParams reads both without a null
 * check.
 */
package jp.telretec;

import android.net.Uri;
import android.os.Build;

import jp.telretec.mediation.MediationConfig;
import jp.telretec.mediation.MediationConfigs;

abstract class AdUrlBuilder {

    /**
     * The base URI source and the mediation configs are static, so all builders share them.
     */
    private static UrlSource urlSource = new IframeUrls();
    private static final MediationConfigs mediationConfigs = new MediationConfigs();

    private IdProvider idProvider;
    private AdSize adSize;
    private boolean testMode;

    static AdUrlBuilder createAppBuilder() {
        return new AppUrlBuilder();
    }

    static AdUrlBuilder createPlainBuilder() {
        return new PlainUrlBuilder();
    }

    static AdUrlBuilder createSingleBuilder() {
        return new SingleUrlBuilder();
    }

    /**
     * Example: site 12, location type 1, number 2, no location and test mode off give the base URI
     * with _site=12, _loc=1, _lno=2, then the provider's id, _os=Android, model, OS release,
     * _sdkversion=1.0, _debug=0 and the mask, followed by any subclass extras.
     */
    Uri buildUrl(AdRequest request) {
        final Uri.Builder builder = baseUri().buildUpon();
        appendParams(builder, request);
        return builder.build();
    }

    void appendParams(Uri.Builder builder, AdRequest request) {
        builder.appendQueryParameter("_site", String.valueOf(adSize.siteId));
        builder.appendQueryParameter("_loc", String.valueOf(adSize.locationType));
        builder.appendQueryParameter("_lno", String.valueOf(adSize.locationNo));

        // Coordinates are sent only when the request carries a location, longitude first.
        if (request.hasLocation()) {
            AdRequest.Location location = request.getLocation();
            builder.appendQueryParameter("_longitude",
                    String.valueOf(location.getLongitude()));
            builder.appendQueryParameter("_latitude",
                    String.valueOf(location.getLatitude()));
        }

        builder.appendQueryParameter("_xuniq", idProvider.getId());
        builder.appendQueryParameter("_os", "Android");
        builder.appendQueryParameter("_model", Build.MODEL);
        builder.appendQueryParameter("_osversion", Build.VERSION.RELEASE);
        builder.appendQueryParameter("_sdkversion", "1.0");
        builder.appendQueryParameter("_debug", testMode ? "1" : "0");
        if (testMode) {
            // The kind code goes out only in test mode: 1 for app, 2 for plain, 3 for single.
            builder.appendQueryParameter("_debugtype", typeCode());
        }
        // The availability mask is sent as a decimal long.
        builder.appendQueryParameter("_mediation", Long.toString(mediation().getAvailabilityMask()));
    }

    abstract Uri baseUri();

    abstract String typeCode();

    public void setIdProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    abstract MediationConfig mediation();

    /**
     * Throws IllegalStateException while AppInfo.init has not yet succeeded.
     */
    String appVersion() {
        return AppInfo.getInstance().getVersionName();
    }

    /**
     * Single kind: single URL, tertiary mediation and an extra _single=1.
     */
    private static class SingleUrlBuilder extends AdUrlBuilder {

        @Override
        void appendParams(Uri.Builder builder, AdRequest request) {
            super.appendParams(builder, request);
            builder.appendQueryParameter("_single", "1");
        }

        @Override
        Uri baseUri() {
            return urlSource.getSingleUrl();
        }

        @Override
        String typeCode() {
            return "3";
        }

        @Override
        MediationConfig mediation() {
            return mediationConfigs.createTertiary();
        }
    }

    /**
     * Plain kind, used by BannerView: plain URL, secondary mediation and no extra parameters.
     */
    private static class PlainUrlBuilder extends AdUrlBuilder {

        @Override
        Uri baseUri() {
            return urlSource.getPlainUrl();
        }

        @Override
        String typeCode() {
            return "2";
        }

        @Override
        MediationConfig mediation() {
            return mediationConfigs.createSecondary();
        }
    }

    /**
     * App kind: app URL, primary mediation and the version name as _appversion, which needs
     * AppInfo to be initialized.
     */
    private static class AppUrlBuilder extends AdUrlBuilder {

        @Override
        void appendParams(Uri.Builder builder, AdRequest request) {
            super.appendParams(builder, request);
            builder.appendQueryParameter("_appversion", appVersion());
        }

        @Override
        Uri baseUri() {
            return urlSource.getAppUrl();
        }

        @Override
        String typeCode() {
            return "1";
        }

        @Override
        MediationConfig mediation() {
            return mediationConfigs.createPrimary();
        }
    }

}
