/*
 * Runnable that calls AppInfo.init with the given context; AdContext posts it to the main thread.
 */
package jp.telretec;

import android.content.Context;

class ContextInitTask implements Runnable {
    final AdContext adContext;
    final Context appContext;

    ContextInitTask(AdContext adContext, Context context) {
        this.adContext = adContext;
        this.appContext = context;
    }

    @Override
    public void run() {
        AppInfo.init(appContext);
    }
}
