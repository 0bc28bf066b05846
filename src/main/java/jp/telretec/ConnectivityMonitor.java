/*
 * Process-wide registry for connectivity listeners. The first getInstance call registers one
 * broadcast receiver for connectivity changes on the application context, and later calls reuse
 * it.
 */
package jp.telretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.WeakHashMap;

final class ConnectivityMonitor {

    private static final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private static final ConnectivityMonitor instance = new ConnectivityMonitor();
    private static boolean registered = false;
    private static final BroadcastReceiver receiver = new NetworkChangeReceiver();
    /**
     * With weak keys, an ad view that is no longer referenced elsewhere drops out without an
     * explicit removal; the field is package-visible, so other classes in the package can reach
     * it.
     */
    static final WeakHashMap<VisibilityListener, Void> listeners = new WeakHashMap<>();

    private ConnectivityMonitor() {
    }

    static ConnectivityMonitor getInstance(Context context) {
        registerReceiver(context);
        return instance;
    }

    private static synchronized void registerReceiver(Context context) {
        if (!registered) {
            context.getApplicationContext().registerReceiver(receiver, connectivityFilter);
            registered = true;
        }
    }

    void addListener(VisibilityListener listener) {
        listeners.put(listener, null);
    }
}
