/*
 * Runs the blocking Firebase token fetch on a new thread and returns it as an Observable. Unless
 * isSilent is set, a FragmentActivity context gets the progress indicator at call time. The
 * indicator is cleared in a finally block whether getToken returns or throws.
 */
package com.ixvabex.lib.play.fcm;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.ixvabex.lib.dialog.DialogHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class FcmHelper {
    public static Observable<String> getDeviceToken(Context context, boolean isSilent) {
        if (!isSilent && context instanceof FragmentActivity) {
            DialogHelper.setProgress((FragmentActivity)context, true);
        }
        // getInstance runs here on the calling thread; only the mapping that calls getToken runs
        // on the subscribeOn thread.
        return Observable.just(FirebaseInstanceId.getInstance())
                         .map(instanceID -> {
                             try {
                                 return instanceID.getToken();
                             } finally {
                                 if (!isSilent && context instanceof FragmentActivity) {
                                     DialogHelper.setProgress((FragmentActivity)context, false);
                                 }
                             }
                         })
                         .subscribeOn(Schedulers.newThread());
    }
}
