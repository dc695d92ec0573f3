/*
 * Stand-in for vivo's log: 始(tag, msg) logs at info level.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

public class i {
    public static void 始(String tag, String msg) {
        Log.i(tag, msg);
    }
}
