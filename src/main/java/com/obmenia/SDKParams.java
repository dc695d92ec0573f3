/*
 * The channel settings that the adapter reads: the manifest's meta-data, as text.
 */
package com.obmenia;

import android.content.Context;

import com.obmenia.sdk.utils.CommonUtils;

public class SDKParams {
    private final Context context;

    public SDKParams(Context context) {
        this.context = context;
    }

    public String getString(String key) {
        return CommonUtils.getStringFromMetaData(context, key);
    }
}
