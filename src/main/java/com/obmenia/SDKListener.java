/*
 * What the game hears from the SDK.
 */
package com.obmenia;

public interface SDKListener {
    void onInitSucc();

    void onLoginResult(String result, boolean success);

    void onLogoutSucc();

    void onPaySucc();

    void onPayCancel();

    void onPayFail();
}
