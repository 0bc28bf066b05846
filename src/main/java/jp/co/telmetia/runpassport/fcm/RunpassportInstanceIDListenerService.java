package jp.co.telmetia.runpassport.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

import jp.co.telmetia.runpassport.api.RunPassportApi;

/**
 * Whenever Firebase refreshes the instance ID token, runs the base handler and then calls
 * RunPassportApi.updateFcmToken with the application context.
 */
public class RunpassportInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        RunPassportApi.updateFcmToken(getApplicationContext());
    }
}
