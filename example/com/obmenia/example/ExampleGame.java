/*
 * The game's part, run under Robolectric by `mvn -B test -Dtest=ExampleGame`: the game's Activity
 * starts the SDK with BeSdk.init, makes the calls a game makes and prints what comes back.
 */
package com.obmenia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.obmenia.BeSdk;
import com.obmenia.PayParams;
import com.obmenia.SDKListener;
import com.obmenia.UserExtraData;
import com.obmenia.download.DownloadPlugin;
import com.obmenia.sdk.dialog.listener.OnLoadingListener;
import com.obmenia.sdk.widget.AccountLoadingPopup;
import com.obmenia.stub.PaySignServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/**
 * Robolectric simulates the Activity, the main Looper and the dialogs inside the JVM, so the whole
 * run happens in one process with no device attached.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * An empty Activity subclass is enough, because the SDK only needs an Activity and its
     * Application.
     */
    public static class GameActivity extends Activity {
    }

    @Test
    public void play() throws Exception {
        // Sends android.util.Log output to the console, including the SDK's own Log lines, so the
        // SDK's log lines print alongside the "game heard" lines.
        ShadowLog.stream = System.out;
        // setup() takes the activity through create, start and resume, so it is resumed before the
        // SDK gets it.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        BeSdk sdk = BeSdk.getInstance();
        // init must come before every other BeSdk call, because it stores the activity,
        // application and listener that the adapter and the plugins read later.
        sdk.init(activity, new SDKListener() {
            public void onInitSucc() { heard("onInitSucc"); }
            public void onLoginResult(String result, boolean success) { heard("onLoginResult " + result); }
            public void onLogoutSucc() { heard("onLogoutSucc"); }
            public void onPaySucc() { heard("onPaySucc"); }
            public void onPayCancel() { heard("onPayCancel"); }
            public void onPayFail() { heard("onPayFail"); }
        });
        AccountLoadingPopup popup = new AccountLoadingPopup(activity);
        popup.setListener(new OnLoadingListener() {
            public void onLoadingFinished() { heard("onLoadingFinished"); }
            public void onSwitchAccount() { heard("onSwitchAccount"); }
        });
        popup.show();
        // Robolectric's main looper does not run on its own, so run() keeps idling it for the
        // given time; this lets the popup's delayed work and any posted callbacks fire.
        run(2500);
        sdk.login();
        run(500);

        UserExtraData role = new UserExtraData();
        role.roleID = "10086";
        role.roleName = "Swordsman";
        sdk.submitExtraData(role);

        PaySignServer signServer = PaySignServer.start(0);
        // HttpUtils reads this property on every request and swaps in the local sign server's
        // scheme, host and port, so the pay sign call reaches the port the server reports.
        System.setProperty("obmenia.server", "http://127.0.0.1:" + signServer.getPort());
        PayParams order = new PayParams();
        order.orderID = "order-1";
        order.price = 6.0;
        sdk.pay(order);
        run(1000);
        // The server is stopped only after run(1000), which gives the sign reply time to come back
        // and reach the adapter.
        signServer.stop();

        // Fetches the project README through a file: URI; saveDB true records a row in
        // download.db, and useOauth2 false sends no token.
        DownloadPlugin.getInstance().download(new File("README.md").toURI().toString(), true, false);
        run(1000);
        sdk.logout();
        // exit shows a dialog, and pressing its negative button cancels the exit, so the activity
        // should not be finishing afterwards.
        sdk.exit();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        heard("game still running after a cancelled exit: " + !activity.isFinishing());
    }

    /**
     * The prefix marks the game's callback lines apart from the SDK log lines on the same console.
     */
    private static void heard(String what) {
        System.out.println("game heard: " + what);
    }

    private static void run(long millis) throws InterruptedException {
        // Checks the wall clock and sleeps 20 ms per round; each round runs all main-looper tasks
        // due so far, which is where replies posted from HttpUtils' worker threads get delivered.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
