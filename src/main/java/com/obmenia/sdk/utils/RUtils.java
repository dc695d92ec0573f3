/*
 * Looks resources up by name in the app's package, so that SDK code needs no R class.
 */
package com.obmenia.sdk.utils;

import android.app.Application;
import android.content.Context;

import com.obmenia.BeSdk;

public class RUtils {
    public static int getResId(String type, String name) {
        Application application = BeSdk.getInstance().getApplication();
        return application.getResources().getIdentifier(name, type, application.getPackageName());
    }

    public static String getString(Context context, String key) {
        return context.getString(getResId("string", key));
    }
}
