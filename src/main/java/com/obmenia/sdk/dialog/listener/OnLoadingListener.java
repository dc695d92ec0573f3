/*
 * Told by AccountLoadingPopup when its countdown ends or the player switches account.
 */
package com.obmenia.sdk.dialog.listener;

public interface OnLoadingListener {
    void onLoadingFinished();

    void onSwitchAccount();
}
