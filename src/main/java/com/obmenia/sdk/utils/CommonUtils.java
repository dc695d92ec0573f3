/*
 * Reads the manifest's meta-data as text, and keeps the device's uuid.
 */
package com.obmenia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

public class CommonUtils {

    // as text: aapt stores a value of digits as an Integer
    public static String getStringFromMetaData(Context context, String key) {
        // Any missing piece gives null: a package the manager cannot find, an app with no
        // meta-data, or an absent key.
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf turns an Integer meta-data value such as 1001 into "1001", which is
            // how the login payload's agent_id "1001" and site_id "2002" come out as text.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * On the first call it makes a random UUID and stores it in the obmenia_device preferences,
     * and later calls return that same value until app data is cleared. apply() writes in the
     * background, but the in-memory preferences already hold the value.
     */
    public static String getDeviceParams(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("obmenia_device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getAgentId(Context context) {
        return getStringFromMetaData(context, "agent_id");
    }

    public static String getSiteId(Context context) {
        return getStringFromMetaData(context, "site_id");
    }
}
