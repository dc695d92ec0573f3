/*
 * Each job through BeSdk.init as a game starts it, and what the game's listener hears.
 */
package com.obmenia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.obmenia.download.DownloadPlugin;
import com.obmenia.logreport.sdk.LogReportSDK;
import com.obmenia.sdk.R;
import com.obmenia.sdk.dialog.listener.OnLoadingListener;
import com.obmenia.sdk.widget.AccountLoadingPopup;
import com.obmenia.stub.PaySignServer;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.a.b;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BeSdkTest {
    /**
     * The source value that the login payload is expected to carry from the channel info.
     */
    private static final String CHANNEL = "obmenia_channel_demo";
    /**
     * heard records every listener call except login results, in the order they came; logins keeps
     * each raw login result so login() can pick out the newest one.
     */
    private final List<String> heard = new ArrayList<>();
    private final List<String> logins = new ArrayList<>();
    private final SDKListener listener = new SDKListener() {
        public void onInitSucc() { heard.add("initSucc"); }
        public void onLoginResult(String result, boolean success) { logins.add(result); }
        public void onLogoutSucc() { heard.add("logout"); }
        public void onPaySucc() { heard.add("paySucc"); }
        public void onPayCancel() { heard.add("payCancel"); }
        public void onPayFail() { heard.add("payFail"); }
    };
    private Activity activity;
    private PaySignServer signServer;

    @Before
    public void initSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BeSdk.getInstance().init(activity, listener);
        // vivo reads the channel info off the main thread
        waitFor(() -> !TextUtils.isEmpty(b.驶().始()));
    }

    /**
     * Undoes what pay() and the pay tests change: stops the local sign server, clears the
     * obmenia.server property that HttpUtils reads on each request, and puts
     * VivoUnionSDK.payStatus back to -2.
     */
    @After
    public void stopSignServer() {
        if (signServer != null) {
            signServer.stop();
        }
        System.clearProperty("obmenia.server");
        VivoUnionSDK.payStatus = -2;
    }

    /**
     * Waits on the count rather than the content, so repeated logins each return their own newly
     * added result, parsed as JSON.
     */
    private JSONObject login() throws Exception {
        int before = logins.size();
        BeSdk.getInstance().login();
        waitFor(() -> logins.size() > before);
        return new JSONObject(logins.get(before));
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper before each check so that
     * posted replies run, and fails the test on timeout; waitFor(() -> true) idles the looper just
     * once.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /**
     * Collects the messages logged under one tag so far in the test, in the order they were
     * logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag(tag).forEach(item -> messages.add(item.msg));
        return messages;
    }

    @Test
    public void initTellsTheGameAndGivesVivoTheAppId() {
        assertEquals(Collections.singletonList("initSucc"), heard);
        // Index 0 of the VivoUnionSDK log is always this init line, which is why the later tests
        // count their vivo lines from index 1.
        assertEquals("initSdk appId=105123456 debug=false", logs("VivoUnionSDK").get(0));
    }

    /**
     * After the first login, the test writes channel_mode 1 into the vivo_channel_info preferences
     * and runs init again. Both logins still report the same source, and ChannelInfoManager logs
     * onReadResult only once. Both logins also keep the same uuid while the token changes.
     */
    @Test
    public void loginPassesThePayloadWithChannelInfoReadOnceThenStored() throws Exception {
        JSONObject first = login();
        activity.getSharedPreferences("vivo_channel_info", Activity.MODE_PRIVATE).edit().putInt("channel_mode", 1).commit();
        BeSdk.getInstance().init(activity, listener);
        JSONObject second = login();
        assertEquals(CHANNEL, first.getString("source"));
        assertEquals(CHANNEL, second.getString("source"));
        assertEquals(1, logs("ChannelInfoManager").stream().filter(m -> m.startsWith("onReadResult")).count());
        assertEquals("1001", first.getString("agent_id"));
        assertEquals("2002", first.getString("site_id"));
        assertEquals(first.getString("uuid"), second.getString("uuid"));
        assertNotEquals(first.getString("token"), second.getString("token"));
    }

    @Test
    public void logoutRoleReportAndCancelledExit() throws Exception {
        BeSdk.getInstance().logout();
        assertEquals(Arrays.asList("initSucc", "logout"), heard);

        UserExtraData role = new UserExtraData();
        role.roleID = "r1";
        role.roleLevel = "30";
        role.roleName = "Hero";
        role.serverID = "s9";
        role.serverName = "Server 9";
        BeSdk.getInstance().submitExtraData(role);
        assertEquals("reportRoleInfo roleId=r1 roleLevel=30 roleName=Hero serverId=s9 serverName=Server 9",
                logs("VivoUnionSDK").get(1));

        // Pressing the exit dialog's negative button cancels the exit; waitFor lets the dismissal
        // run, and the activity must not be finishing.
        BeSdk.getInstance().exit();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void orderCompletionReachesVivoOnlyWithTransactionNumbers() {
        LogReportSDK.reportOrderComplete("T1", false);
        LogReportSDK.reportOrderComplete("", true);
        LogReportSDK.reportOrderComplete(new ArrayList<>());
        LogReportSDK.reportOrderComplete((List<String>) null);
        new LogReportSDK().checkOrder(Arrays.asList(new OrderResultInfo("A"), new OrderResultInfo("B")));
        List<String> reports = logs("VivoUnionSDK");
        assertEquals(Arrays.asList("reportOrderComplete [T1] false", "reportOrderComplete [A, B] true"),
                reports.subList(1, reports.size()));
    }

    /**
     * The first call in a test starts the sign server on the port it reports for 0, points
     * HttpUtils at it and logs in, and later calls reuse both. Counting listener calls plus "buer"
     * logs lets the wait end on either a pay result or a failure log.
     */
    private void pay(String orderId) throws Exception {
        if (signServer == null) {
            signServer = PaySignServer.start(0);
            System.setProperty("obmenia.server", "http://127.0.0.1:" + signServer.getPort());
            login();
        }
        PayParams params = new PayParams();
        params.orderID = orderId;
        params.price = 0.29;
        int before = heard.size() + logs("buer").size();
        BeSdk.getInstance().pay(params);
        waitFor(() -> heard.size() + logs("buer").size() > before);
    }

    @Test
    public void payResultsReachTheGame() throws Exception {
        pay("O1");
        VivoUnionSDK.payStatus = 0;
        pay("O2");
        VivoUnionSDK.payStatus = -1;
        pay("O3");
        assertEquals(Arrays.asList("initSucc", "payFail", "paySucc", "payCancel"), heard);
        assertEquals("29", signServer.received.get(0).get("orderAmount"));
        String paid = logs("VivoUnionSDK").stream().filter(m -> m.contains("cpOrderNo=O2")).findFirst().get();
        assertTrue(paid, paid.contains("orderAmount=29") && paid.contains("extUid=stand-in-open-id"));
        // transNo is everything after "transNo=" in the pay line, so it must be the line's last
        // field; its order completion report is then expected with false.
        String transNo = paid.substring(paid.indexOf("transNo=") + 8);
        assertTrue(logs("VivoUnionSDK").contains("reportOrderComplete [" + transNo + "] false"));
    }

    @Test
    public void refusedOrUnansweredSignEndsInOnFailure() throws Exception {
        pay("");
        assertTrue(logs("buer").containsAll(Arrays.asList("onFailure-VivoSign-ret=0",
                "onFailure-VivoSign-msg=cpOrderNumber missing")));
        signServer.stop();
        pay("O4");
        assertTrue(logs("buer").contains("onFailure-VivoSign-ret=-1"));
        assertTrue(logs("VivoUnionSDK").stream().noneMatch(m -> m.startsWith("payV2")));
        assertEquals(Arrays.asList("initSucc", "payFail", "payFail"), heard);
    }

    @Test
    public void downloadSavesTheFileWithItsRowAndSendsTheLoginToken() throws Exception {
        byte[] body = "level one".getBytes("UTF-8");
        List<String> authorizations = new CopyOnWriteArrayList<>();
        // A local server on a free port serves a fixed body and records each request's
        // Authorization header, stored as "null" when absent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/level1.dat", exchange -> {
            authorizations.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/level1.dat";
        // Logging in first stores the token that the first download should send as a bearer.
        String token = login().getString("token");
        DownloadPlugin plugin = DownloadPlugin.getInstance();
        assertTrue(plugin.isMethodSupported("download"));
        assertFalse(plugin.isMethodSupported("upload"));

        // With saveDB and useOauth2 both true, the body is saved as files/download/level1.dat,
        // download.db gets one row for the url, and the bearer header is sent.
        plugin.download(url, true, true);
        File file = new File(activity.getFilesDir(), "download/level1.dat");
        // The success log is written after the row is inserted, so waiting on it makes both the
        // file and the row safe to check.
        waitFor(() -> logs("download").contains(url + " saved to " + file));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("download.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(1, db.rawQuery("SELECT path FROM download WHERE url = ?", new String[]{url}).getCount());
        db.close();
        // With both flags false no header is sent; the test awaits only the request's arrival,
        // since the file and row are not checked this time.
        plugin.download(url, false, false);
        waitFor(() -> authorizations.size() == 2);
        server.stop(0);
        assertEquals(Arrays.asList("Bearer " + token, "null"), authorizations);
    }

    /**
     * Shows an AccountLoadingPopup whose two listener events are added to told.
     */
    private AccountLoadingPopup showPopup(List<String> told) {
        AccountLoadingPopup popup = new AccountLoadingPopup(activity);
        popup.setListener(new OnLoadingListener() {
            public void onLoadingFinished() { told.add("finished"); }
            public void onSwitchAccount() { told.add("switch"); }
        });
        popup.show();
        return popup;
    }

    @Test
    public void popupCountsDownToLoadingFinished() throws Exception {
        List<String> told = new ArrayList<>();
        AccountLoadingPopup popup = showPopup(told);
        TextView text = popup.getContentView().findViewById(R.id.buer_tv_loading_text);
        assertEquals("亲爱的玩家，登陆中", text.getText().toString());
        waitFor(() -> !told.isEmpty());
        Thread.sleep(1500);
        waitFor(() -> true);
        assertEquals(Collections.singletonList("finished"), told);
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupSwitchButtonEndsInSwitchAccount() throws Exception {
        List<String> told = new ArrayList<>();
        AccountLoadingPopup popup = showPopup(told);
        popup.getContentView().findViewById(R.id.buer_btn_swi_account).performClick();
        Thread.sleep(2500);
        waitFor(() -> true);
        assertEquals(Collections.singletonList("switch"), told);
        assertFalse(popup.isShowing());
    }
}
