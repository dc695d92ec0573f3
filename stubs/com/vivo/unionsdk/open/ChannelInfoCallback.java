/*
 * Stand-in for vivo's answer with the app's channel info.
 */
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
