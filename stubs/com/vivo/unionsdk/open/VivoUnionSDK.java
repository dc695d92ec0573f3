/*
 * Stand-in for the vivo union SDK (sign-in and billing, not rebuilt): it logs what it receives,
 * signs in a stand-in account and answers payments unpaid; channel info is com.vivo.unionsdk.a.b.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.vivo.unionsdk.a.b;

import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    // what payV2 answers: -2 (failed); only test code sets 0 (paid) or -1 (cancelled)
    public static int payStatus = -2;
    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static int payCount;

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
        b.驶().驶(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    /**
     * Unlike vivo's sign-in screen, login calls back at once with fixed names and a random UUID
     * token.
     */
    public static void login(Activity activity) {
        String authToken = UUID.randomUUID().toString();
        Log.i(TAG, "login appId=" + appId);
        accountCallback.onVivoAccountLogin("stand-in player", "stand-in-open-id", authToken);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        b.驶().驶(callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        Log.i(TAG, "getRealNameInfo: no real-name service here");
        callback.onGetRealNameInfoFailed();
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        Log.i(TAG, "reportRoleInfo " + info.text);
    }

    public static void reportOrderComplete(List<String> transNos, boolean needUpdateStorage) {
        Log.i(TAG, "reportOrderComplete " + transNos + " " + needUpdateStorage);
    }

    /**
     * payV2 opens no vivo cashier; it answers at once with payStatus and a transNo made of
     * cpOrderNo and a run count, so order A1 paid first gives A1-1.
     */
    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        String transNo = info.fields.get("cpOrderNo") + "-" + (++payCount);
        Log.i(TAG, "payV2 " + info.fields + " status=" + payStatus + " transNo=" + transNo);
        callback.onVivoPayResult(payStatus, new OrderResultInfo(transNo));
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
