/*
 * Stand-in for vivo's read of the app's channel info from its package: off the main thread, it
 * takes the meta-data vivo_channel_info and answers onReadResult with it.
 */
package com.vivo.unionsdk.a;

import android.content.Context;

import com.obmenia.sdk.utils.CommonUtils;
import com.vivo.unionsdk.open.ChannelInfoCallback;

public class e {
    public static void 驶(final Context context, final ChannelInfoCallback callback) {
        new Thread(() -> callback.onReadResult(CommonUtils.getStringFromMetaData(context, "vivo_channel_info"))).start();
    }
}
