/*
 * The SDK's logging, over android.util.Log; calls without a tag log under "obmenia".
 */
package com.obmenia.sdk.log;

public class Log {
    private static final String TAG = "obmenia";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
