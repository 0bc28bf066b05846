/*
 * Runs a Runnable on the main thread inside its constructor: directly when already on that thread,
 * otherwise posted. Callers create it only for this effect.
 */
package jp.telretec;

import android.os.Handler;
import android.os.Looper;

class MainThreadRunner {

    private static final Thread mainThread = Looper.getMainLooper().getThread();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    MainThreadRunner(Runnable runnable) {
        if (Thread.currentThread() == mainThread) {
            // Synchronous here, so the task has finished before the constructor returns.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
