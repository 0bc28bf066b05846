/*
 * Static gate in front of android.util.Log: info, warning and error messages pass only while
 * logOutput is set, and debug and verbose messages only while debugLog is set; both flags start
 * false, so nothing is written until a setter is called.
 */
package jp.telretec.measure.main.android;

import android.util.Log;

public class AdmageLog {

    private static boolean debugLog = false; // default: false
    private static boolean logOutput = false; // default: false

    public static void setDebugLogging(boolean debug) {
        debugLog = debug;
    }

    public static void setLogOutput(boolean out) {
        logOutput = out;
    }

    public static void i(String tag, String msg) {
        if (logOutput)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (logOutput)
            Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (logOutput)
            Log.w(tag, msg);
    }

    /**
     * d and v ignore logOutput, so with only setLogOutput(true) they stay silent.
     */
    public static void d(String tag, String msg) {
        if (debugLog)
            Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (debugLog)
            Log.v(tag, msg);
    }
}
