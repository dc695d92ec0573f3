/*
 * The base of a channel adapter: BeSdk calls it, and the results reach BeSdk's listener.
 */
package com.obmenia.third;

import android.app.Activity;

import com.obmenia.BeSdk;
import com.obmenia.PayParams;
import com.obmenia.SDKParams;
import com.obmenia.UserExtraData;

/**
 * Each channel call defaults to doing nothing, so a subclass overrides only what its channel
 * supports, and an unsupported call leaves the game without a callback.
 */
public abstract class SDKAdapter {
    protected Activity activity;

    public void getParams(SDKParams params) {
    }

    /**
     * BeSdk.init stores the activity before calling this, and a subclass that overrides init needs
     * super.init() for the activity field to be set.
     */
    public void init() {
        activity = BeSdk.getInstance().getActivity();
    }

    public void login() {
    }

    public void logout() {
    }

    public void pay(PayParams params) {
    }

    public void exit() {
    }

    protected void submitExtraData(UserExtraData extraData) {
    }

    /**
     * The public entry that BeSdk calls; it forwards to the protected hook that subclasses
     * override.
     */
    public void submitData(UserExtraData extraData) {
        submitExtraData(extraData);
    }

    /**
     * These helpers look up the listener at call time, so they reach whichever listener the latest
     * BeSdk.init stored. Login results do not come through here; they go through
     * BeSdk.onLoginResult.
     */
    protected void initSucc() {
        BeSdk.getInstance().getListener().onInitSucc();
    }

    protected void logoutSucc() {
        BeSdk.getInstance().getListener().onLogoutSucc();
    }

    protected void paySucc() {
        BeSdk.getInstance().getListener().onPaySucc();
    }

    protected void payCancel() {
        BeSdk.getInstance().getListener().onPayCancel();
    }

    protected void payFail() {
        BeSdk.getInstance().getListener().onPayFail();
    }
}
