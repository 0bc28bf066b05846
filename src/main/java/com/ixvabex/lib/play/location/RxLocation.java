/*
 * Wraps a Google Play services location client in an RxJava stream of positions. request() checks
 * that Play services is available and that fine location is granted, then starts an asynchronous
 * client connection and returns a new PublishSubject. The connection callbacks on this same object
 * feed that subject: onConnected emits the cached fix, checks the location settings, and then
 * either starts high-accuracy updates or turns the settings result into an error. Unsubscribing
 * calls stopRequest, which tears down the client and completes the subject. SettingException
 * records why a request failed, and its tryFix either asks for the permission again or starts the
 * settings resolution.
 */
package com.ixvabex.lib.play.location;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixvabex.lib.app.BaseActivity;
import com.ixvabex.lib.dialog.RxAlertDialog;
import com.ixvabex.lib.play.R;
import com.ixvabex.lib.utils.SystemInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDateTime;

import java.io.IOException;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * One instance holds at most one client and one subject at a time, and the listener callbacks
 * below always write to whichever pair the latest request() created.
 */
public final class RxLocation implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    private FragmentActivity mActivity;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Replaced on each request(), so a subscriber only sees items from the request that returned
     * its observable.
     */
    private PublishSubject<LocationInfo> mSubject;

    public RxLocation(FragmentActivity activity) {
        mActivity = activity;
    }

    public Observable<LocationInfo> request() {

        // Completes the previous request's stream so its subscribers finish before the field is
        // replaced.
        if (mSubject != null && !mSubject.hasCompleted()) mSubject.onCompleted();

        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
        if (result != ConnectionResult.SUCCESS) {
            // The dialog is posted to run after request() returns. new Handler() binds to the
            // calling thread's looper, so this path needs a looper thread.
            new Handler().post(() -> {
                GoogleApiAvailability.getInstance().getErrorDialog(mActivity, result, 0).show();
            });
            // An empty stream completes at once with no items, so subscribers cannot tell this
            // case from a finished request except by the dialog shown.
            return Observable.empty();
        }

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // The exception's type is PermissionDisallow, so the caller can pass it to tryFix to
            // prompt the user.
            return Observable.error(SettingException.errorPermissionDisallow());
        }

        //noinspection MissingPermission
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
        // connect() returns at once; the outcome arrives later in onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();

        // A PublishSubject does not replay, so anything emitted before a subscriber attaches is
        // lost; callers should subscribe right away.
        mSubject = PublishSubject.create();

        // Dropping the subscription runs stopRequest, which removes updates and disconnects the
        // client.
        return mSubject.asObservable()
            .doOnUnsubscribe(this::stopRequest);

    }

    /**
     * Safe to call repeatedly: the client is nulled after the first call, and a completed subject
     * is not completed again. Updates are removed only from a connected client, since one that has
     * not connected yet, or has failed to, refuses the call.
     */
    public void stopRequest() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }

        if (mSubject != null && !mSubject.hasCompleted()) mSubject.onCompleted();
    }

    @Override
    public void onConnected(Bundle bundle) {

        //noinspection MissingPermission
        Location l = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // getLastLocation yields null when no fix is cached; otherwise the cached fix goes out
        // first, flagged as imprecise.
        if (l != null) {
            mSubject.onNext(new LocationInfo(l, true));
        }
        // The subscriber's onNext above runs synchronously and may unsubscribe, which calls
        // stopRequest and nulls the client, so the rest must not run.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) return;

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build())
            .setResultCallback(lsr -> {
                switch (lsr.getStatus().getStatusCode()) {
                    // The settings already satisfy high accuracy, so this object is registered as
                    // listener and each fix arrives in onLocationChanged.
                    case LocationSettingsStatusCodes.SUCCESS: {
                        //noinspection MissingPermission
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                            locationRequest,
                            this);
                        break;
                    }
                    // The user can change the settings; the API status is kept in the exception so
                    // that tryFix can start its resolution.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                        mSubject.onError(SettingException.errorSetting(SettingException.Type.ResolutionRequired, lsr.getStatus()));
                        mSubject.onCompleted();
                        break;
                    }
                    // A dialog cannot fix the settings here. With no network the failure is
                    // reported as an IOException instead, so callers can tell the offline case
                    // apart.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
                        if (!SystemInfo.isConnectInternet(mActivity)) {
                            mSubject.onError(new IOException("don't connected network"));
                        } else {
                            mSubject.onError(SettingException.errorSetting(SettingException.Type.SettingsChangeUnavailable, lsr.getStatus()));
                        }
                        mSubject.onCompleted();
                        break;
                    }
                }
            });

    }

    /**
     * A suspension is ignored, and the stream stays open.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    //リクエストエラー
    // Subscribers get the failure as an error, and the failed client is released.
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The Play services dialog for this error code is shown before the stream fails.
        GoogleApiAvailability.getInstance().getErrorDialog(mActivity, connectionResult.getErrorCode(), 0).show();
        mSubject.onError(new IOException("connection failed: " + connectionResult.getErrorCode()));
        stopRequest();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Live updates are flagged as precise, unlike the cached fix sent from onConnected.
        mSubject.onNext(new LocationInfo(location, false));
    }


    /**
     * isImprecision is true only for the last known location emitted on connect.
     */
    public static class LocationInfo {
        public Location location;
        public boolean isImprecision;

        public LocationInfo(Location location, boolean isImprecision) {
            this.location = location;
            this.isImprecision = isImprecision;
        }
    }

    /**
     * The Type decides what tryFix does. mApiStatus is set only through errorSetting and stays
     * null for the permission case.
     */
    public static class SettingException extends Exception {
        public enum Type {
            PermissionDisallow,
            ResolutionRequired,
            SettingsChangeUnavailable,
        }

        public static SettingException errorPermissionDisallow() {
            SettingException e = new SettingException();
            e.mType = Type.PermissionDisallow;
            return e;
        }

        public static SettingException errorSetting(Type type, Status apiStatus) {
            SettingException e = new SettingException();
            e.mType = type;
            e.mApiStatus = apiStatus;
            return e;
        }

        private Type mType;
        private Status mApiStatus;

        /**
         * For a permission failure on Android M or later, the stream emits one null if the user
         * grants and then completes. For ResolutionRequired, the resolution starts at call time,
         * not at subscribe time, and an empty stream is returned. Every other case also returns an
         * empty stream.
         */
        public Observable<Void> tryFix(final BaseActivity baseActivity,
                                       final String alertTitle,
                                       final String alertMessage,
                                       final String positiveButtonLabel,
                                       final String negativeButtonLabel) {

            switch (mType) {
                case PermissionDisallow : {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The work is deferred until subscription. The result listener is attached
                        // before requestPermissions so the event cannot be missed.
                        return Observable.create(subscriber -> {
                            LocalDateTime reqTime = LocalDateTime.now();
                            subscriber.add(
                                baseActivity.observeRequestPermissionResultEvent()
                                    .filter(event -> Manifest.permission.ACCESS_FINE_LOCATION.equals(event.permission))
                                    .take(1)
                                    .subscribe(
                                        event -> {
                                            if (event.granted) {
                                                subscriber.onNext(null);
                                            } else {
                                                // A denial arriving under 300 ms after the request
                                                // is treated as one the system gave without showing
                                                // a prompt. For example, a denial at 120 ms opens
                                                // the alert, while one at 2 s just completes.
                                                Duration d = Duration.between(reqTime, LocalDateTime.now());
                                                    if (d.toMillis() < 300) {
                                                    // A null or empty label or message falls back to the
                                                    // library's string resources. The alert's outcome
                                                    // does not affect this stream.
                                                    RxAlertDialog.showAlert(baseActivity,
                                                        alertTitle,
                                                        TextUtils.isEmpty(alertMessage) ?
                                                            baseActivity.getString(R.string.alert_location_request_message) :
                                                            alertMessage,
                                                        TextUtils.isEmpty(positiveButtonLabel) ?
                                                            baseActivity.getString(R.string.settings) :
                                                            positiveButtonLabel,
                                                        TextUtils.isEmpty(negativeButtonLabel) ?
                                                            baseActivity.getString(R.string.cancel) :
                                                            negativeButtonLabel
                                                    ).filter(button -> button == RxAlertDialog.Button.Positive)
                                                        .subscribe(button -> {
                                                            // Only the positive button gets here. It opens this
                                                            // app's details screen in system settings, where the
                                                            // permission can be granted by hand.
                                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                            intent.setData(Uri.fromParts("package", baseActivity.getPackageName(), null));
                                                            baseActivity.startActivity(intent);
                                                        });
                                                }
                                            }
                                            // Completes after the first location-permission event,
                                            // whether it was granted or denied.
                                            subscriber.onCompleted();
                                        }
                                    )
                            );
                            // Request code 0; the result reaches the activity, which publishes it
                            // on the event stream filtered above.
                            ActivityCompat.requestPermissions(baseActivity,
                                new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                                0);
                        });
                    }
                    break;
                }
                case ResolutionRequired : {
                    try {
                        // The outcome is delivered to the activity's activity-result handling with
                        // request code 0. A SendIntentException is dropped, and the stream
                        // completes empty either way.
                        mApiStatus.startResolutionForResult(baseActivity, 0);
                    } catch (IntentSender.SendIntentException e) {
                    }
                    break;
                }
            }
            return Observable.empty();
        }

        public Observable<Void> tryFix(final BaseActivity baseActivity) {
            // Null labels select the default message and button texts.
            return tryFix(baseActivity, null, null, null, null);
        }

        /**
         * Callers can check this before tryFix: SettingsChangeUnavailable has no fix and only
         * yields an empty stream.
         */
        public Type getType() {
            return mType;
        }
    }


}
