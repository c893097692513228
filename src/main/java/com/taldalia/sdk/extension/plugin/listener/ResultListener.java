/*
 * The outcome callback of TaldaLiaExtraPlugin.jumpToStore, with a result code and a message.
 */
package com.taldalia.sdk.extension.plugin.listener;

public interface ResultListener {
    void onSuccessResult(int resultCode, String msg);

    void onFailResult(int resultCode, String msg);
}
