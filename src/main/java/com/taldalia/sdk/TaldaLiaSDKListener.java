/*
 * The game implements these callbacks to hear from the SDK. TaldaLiaSDK calls each one from its
 * matching on* method; onLoginResult arrives on the main thread when the login task completes.
 */
package com.taldalia.sdk;

/**
 * What the SDK tells the game; the game implements it and hands it to TaldaLiaSDK.init.
 */
public interface TaldaLiaSDKListener {

    /** Codes: 1 init success, 2 init failed, 5 login failed, 10 pay success, 11 pay failed, 33 pay cancel, 34 pay unknown. */
    void onResult(int code, String msg);

    /** The aggregated login is done: the channel's login JSON and the player's TaldaLia account. */
    void onLoginResult(String result, UToken token);

    void onSwitchAccount();

    void onLogout();

    void onExtendedFunctionInterfaceResult(int code, boolean success, String msg);
}
