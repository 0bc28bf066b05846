// Stand-in for Fabric (io.fabric.sdk.android.Fabric): keeps the kits it is started with and does nothing else.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric sInstance;

    private final List<Kit> mKits;

    private Fabric(Kit[] kits) {
        mKits = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(kits)));
    }

    /**
     * Keeps the kits of the latest call.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        sInstance = new Fabric(kits);
        return sInstance;
    }
}
