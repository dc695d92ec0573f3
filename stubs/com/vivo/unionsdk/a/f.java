/*
 * Stand-in for vivo's channel check request: it answers with code 0 and the channel info given.
 */
package com.vivo.unionsdk.a;

import com.vivo.unionsdk.utils.i;

public class f {
    public static void 驶(String packageName, String channelInfo, b.b_2 callback) {
        i.始("ChannelCheck", "check " + packageName + " channelInfo=" + channelInfo);
        callback.驶(0, channelInfo);
    }
}
