/*
 * Application base that stores its own instance as a static during onCreate and sends both error
 * alerts on to RxAlertDialog, where subclasses may override them.
 */
package com.mirario.api.app;

import android.content.Context;

import com.ixvabex.lib.app.BaseApplication;
import com.ixvabex.lib.dialog.RxAlertDialog;

import rx.Observable;

public class BaseApiApplication extends BaseApplication {

    private static BaseApiApplication sSharedApplication;

    public static BaseApiApplication sharedApplication() {
        // Throws until onCreate has run, so it must not be called before the application has
        // started.
        if (sSharedApplication == null)
            throw new IllegalStateException();
        return sSharedApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set after super.onCreate, so code that runs inside the superclass's onCreate still
        // cannot reach the instance.
        sSharedApplication = this;
    }

    public Observable<RxAlertDialog.Button> showInternetConnectionErrorAlert(Context context) {
        return RxAlertDialog.showInternetConnectionErrorAlert(context);
    }

    public Observable<RxAlertDialog.Button> showServerErrorAlert(Context context) {
        return RxAlertDialog.showServerErrorAlert(context);
    }
}
