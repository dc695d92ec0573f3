/*
 * The SDK's start, which the game calls: init starts the log report plugin (which initialises
 * vivo), the vivo adapter and the download plugin; the other calls hand on to the adapter.
 */
package com.obmenia;

import android.app.Activity;
import android.app.Application;

import com.obmenia.download.DownloadPlugin;
import com.obmenia.logreport.sdk.LogReportSDK;
import com.obmenia.sdk.log.Log;
import com.obmenia.third.Tsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily made process-wide singleton: init sets the activity, application and listener, and
 * onLoginResult sets the token, so calls made before those find null.
 */
public class BeSdk {
    private static BeSdk instance;
    private Activity activity;
    private Application application;
    private SDKListener listener;
    // the latest login's token, which the download plugin sends as a bearer
    private String token;

    private BeSdk() {
    }

    public static BeSdk getInstance() {
        if (instance == null) {
            instance = new BeSdk();
        }
        return instance;
    }

    /**
     * The order matters: the log report plugin starts first, then the adapter reads the manifest
     * settings through SDKParams before its init, which takes the activity stored here. Calling
     * init again replaces the stored activity and listener.
     */
    public void init(Activity activity, SDKListener listener) {
        this.activity = activity;
        this.application = activity.getApplication();
        this.listener = listener;
        new LogReportSDK().initLogReport(application);
        Tsdk.getInstance().getParams(new SDKParams(application));
        Tsdk.getInstance().init();
        DownloadPlugin.getInstance().initPlugin();
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public SDKListener getListener() {
        return listener;
    }

    public String getToken() {
        return token;
    }

    /**
     * On success, keeps the reply's "token" field; if the key is missing, optString's null
     * fallback clears the token. A success reply that is not JSON logs an error and keeps the old
     * token, and a failed login leaves it untouched. Either way, the listener gets the raw result.
     */
    public void onLoginResult(String result, boolean success) {
        if (success) {
            try {
                token = new JSONObject(result).optString("token", null);
            } catch (JSONException e) {
                Log.e("login result without token: " + e.getMessage());
            }
        }
        listener.onLoginResult(result, success);
    }

    /**
     * These calls hand off to the adapter singleton, and results come back through SDKAdapter's
     * helpers or through onLoginResult.
     */
    public void login() {
        Tsdk.getInstance().login();
    }

    public void logout() {
        Tsdk.getInstance().logout();
    }

    public void pay(PayParams params) {
        Tsdk.getInstance().pay(params);
    }

    public void submitExtraData(UserExtraData extraData) {
        Tsdk.getInstance().submitData(extraData);
    }

    public void exit() {
        Tsdk.getInstance().exit();
    }
}
