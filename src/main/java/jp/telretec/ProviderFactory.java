/*
 * Creates the id provider for an ad view: an AdvertisingIdFetcher that reports to the given
 * listener.
 */
package jp.telretec;

import android.content.Context;

final class ProviderFactory {

    IdProvider createProvider(Context context, ProviderListener listener) {
        return new AdvertisingIdFetcher(context, listener);
    }
}
