/*
 * The log report plugin's surface: initialisation and the event reports.
 */
package com.obmenia.logreport;

import android.app.Activity;
import android.content.Context;

import com.obmenia.PayParams;
import com.obmenia.sdk.model.LoginReturn;

/**
 * initLogReport takes a Context; each report method takes the Activity, login reply or order it
 * describes, and onPayReport also takes the protocol text and whether the payment succeeded.
 */
public abstract class LogReportAdapter {
    public abstract void initLogReport(Context context);

    public abstract void onResumeReport(Activity activity);

    public abstract void onRegisterReport(Activity activity, String username);

    public abstract void onLoginReport(LoginReturn data);

    public abstract void onGetOrderReport(PayParams payParams);

    public abstract void onPayReport(PayParams payParams, String protocolParams, boolean isSuccess);

    public abstract void onRegisterErrorReport(int errorCode, String msg);
}
