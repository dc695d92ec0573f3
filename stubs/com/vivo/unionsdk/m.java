/*
 * Stand-in for vivo's store of the app's channel info, in SharedPreferences: 始() the stored info
 * ("" when none), 始(String) stores it, 式() the stored channel mode (0 when none).
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class m {
    private final SharedPreferences preferences;

    private m(Context context) {
        preferences = context.getSharedPreferences("vivo_channel_info", Context.MODE_PRIVATE);
    }

    public static m 驶(Context context) {
        return new m(context);
    }

    public String 始() {
        return preferences.getString("channel_info", "");
    }

    public void 始(String channelInfo) {
        preferences.edit().putString("channel_info", channelInfo).apply();
    }

    public int 式() {
        return preferences.getInt("channel_mode", 0);
    }
}
