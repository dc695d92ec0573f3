/*
 * Keeps a single channel-info string and hands it to waiting ChannelInfoCallback listeners.
 * 驶(Context) takes the stored value if there is one; otherwise the instance stays not ready until
 * onReadResult supplies it. Listeners added through 驶(ChannelInfoCallback) queue in 式. Once ready,
 * they are answered with 藛, the stored info, when 士 is 1, or else with the data from the f.驶
 * request. Delivery always runs on the main-thread Handler, and each answered listener leaves 式.
 */
package com.vivo.unionsdk.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.m;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.i;

import java.util.List;
import java.util.Vector;

public class b implements ChannelInfoCallback {
    String 始; // 渠道信息
    private boolean 示; //渠道信息就绪标志
    int 士 = 0; // 渠道模式
    private String 藛 = null;
    private Handler 藞 = new Handler(Looper.getMainLooper());

    /**
     * Pending listeners, added by 驶(ChannelInfoCallback); each is removed when a main-thread
     * delivery answers it.
     */
    List<ChannelInfoCallback> 式 = new Vector<>();
    Context 驶; // 上下文

    /**
     * The JVM creates the single instance when a is first loaded, which is on the first call to
     * 驶().
     */
    private static class a {
        private static final b 驶 = new b();
    }

    private b() {
    }

    public static b 驶() {
        return a.驶;
    }

    public void 驶(Context context) {
        // The application context is kept so the long-lived singleton holds no Activity.
        驶 = context.getApplicationContext();
        始 = m.驶(驶).始();
        // An empty stored value leaves 示 false, so listeners wait for onReadResult.
        if (TextUtils.isEmpty(始)) {
            e.驶(驶, this);
        } else {
            示 = true;
            士 = m.驶(驶).式();
            藛 = 始;
        }
    }

    public String 始() {
        return 始;
    }

    public void 驶(ChannelInfoCallback cb) {
        // The listener is queued before the ready check, so while 示 is false it stays queued until
        // onReadResult delivers.
        式.add(cb);
        if (示) {
            if (士 == 1) {
                驶(藛);
            } else {
                示();
            }
        } else {
            i.始("ChannelInfoManager", "getCpChannelInfo, wait for channel read result");
        }
    }

    @Override
    public void onReadResult(String channelInfo) {
        i.始("ChannelInfoManager", "onReadResult, need verify=" + 式.size());
        // 士 is not changed here, so listeners waiting on this path always go through 示().
        示 = true;
        始 = channelInfo;
        m.驶(驶).始(channelInfo);
        式();
        if (式.size() > 0) {
            示();
        }
    }

    private void 式() {
        // The value is forwarded only when it is non-empty and the manager check returns false.
        if (!TextUtils.isEmpty(始) && !com.vivo.unionsdk.manager.f.驶().示()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(始);
            CommandClient.getInstance().sendCommandToServer(驶.getPackageName(), command);
            i.始("ChannelInfoManager", "callbackToApk, channelInfo=" + 始);
        }
    }

    private void 示() {
        // Empty channel info answers listeners with null and makes no request.
        if (TextUtils.isEmpty(始)) {
            驶((String) null);
        } else {
            f.驶(驶.getPackageName(), 始, new b_2() {
                @Override
                public void 驶(int code, String data) {
                    // The response code is ignored; only the data reaches listeners.
                    b.this.驶(data);
                }
            });
        }
    }

    private void 驶(final String data) {
        if (式.size() != 0) {
            // Listeners added between the post and its run are included. Each leaves the queue as
            // it is answered; one added meanwhile stays for its own delivery.
            藞.post(new Runnable() {
                @Override
                public void run() {
                    for (ChannelInfoCallback cb : 式.toArray(new ChannelInfoCallback[0])) {
                        式.remove(cb);
                        cb.onReadResult(data);
                    }
                }
            });
        }
    }

    /**
     * Callback for the request made in 示(), which uses only the message argument.
     */
    public interface b_2 {
        void 驶(int code, String msg);
    }

}
