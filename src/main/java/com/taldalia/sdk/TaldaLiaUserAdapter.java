/*
 * The abstract set of user operations that a channel provides and the game calls: login variants,
 * logout and exit, role data, queries and extended functions. No method here has any behaviour.
 */
package com.taldalia.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * The user plug-in that the game calls; each channel implements it.
 */
public abstract class TaldaLiaUserAdapter {

    public abstract void login();

    public abstract void loginCustom(String customData);

    public abstract void switchLogin();

    public abstract void logout();

    public abstract void exit();

    public abstract boolean isSupportMethod(String method);

    public abstract void SpecialPrivilegeDetection(int specialPrivilege);

    public abstract void queryAge(int source);

    public abstract void queryBindPhone(int source);

    /**
     * Takes the immutable UserExtraData, whose dataType tells which role event is being submitted.
     */
    public abstract void submitExtraData(UserExtraData userExtraData);

    public abstract void extEventFunc(String eventId);

    public abstract void userExtraMethodEntrance(int code);

    public abstract void realName();

    public abstract String querySwitchStatus(JSONObject obj);

    public abstract void scanningFunction(Context mainActivity, String code);

    /**
     * Receives the same context, code and message that TaldaLiaPlugins.handleExtendedFunction
     * offers to plug-ins.
     */
    public abstract void extendedFunctionInterface(Context activity, int code, String msg);

    public abstract String parameterObtainInterface(Context context, int statusCode, String message);

    public abstract String getSubChannel(Context activity);

    public abstract String getCurrChannel(Context activity);

    public abstract String getChannelDealer(Context activity);

    public abstract String getADParams(Context activity);
}
