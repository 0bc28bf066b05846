// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): the crash-report kit; nothing is reported.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
