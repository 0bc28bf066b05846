/*
 * On each connectivity broadcast, checks connectivity once and passes that same boolean to every
 * listener registered as a key in ConnectivityMonitor's shared listeners map.
 */
package jp.telretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    boolean isConnected = NetworkUtils.isConnected(context);
    for (VisibilityListener listener : ConnectivityMonitor.listeners.keySet()) {
      listener.onConnectivityChanged(isConnected);
    }
  }
}
