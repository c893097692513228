/*
 * Holds the SDK state for the whole process: the game's Activity and listener, the settings read
 * at init, the activity callback and the account from the last successful login. init must run
 * first, because the settings getters and every listener call read the fields it sets. The on*
 * methods pass results straight to the game's listener. onLoginResult first sends the channel's
 * login JSON to the auth server on a background task, and it reports success only once a UToken
 * comes back.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.EncryptUtils;
import com.taldalia.sdk.utils.TaldaLiaHttpUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK the game starts with its Activity and its listener; a channel's code reaches the game
 * through it.
 */
public class TaldaLiaSDK {

    /**
     * init reads this asset, and GameTestBase reads the same name to build its settings.
     */
    public static final String SETTINGS_FILE = "taldalia_developer_config.properties";

    private static TaldaLiaSDK instance;

    /**
     * The game's Activity passed to init; it is null before init.
     */
    private Activity context;
    private TaldaLiaSDKListener listener;
    /**
     * Stays null when the settings asset cannot be read, and then getAppKey and the channel id
     * getters throw NullPointerException.
     */
    private SDKParams channelInfo;
    private ActivityCallbackAdapter activityCallback;
    /**
     * Only a successful aggregated login sets this; it is null before that, and a failed login
     * keeps the previous value.
     */
    private UToken uToken;

    public static TaldaLiaSDK getInstance() {
        if (instance == null) {
            instance = new TaldaLiaSDK();
        }
        return instance;
    }

    /** Reads the settings file from the assets. */
    public void init(Activity context, TaldaLiaSDKListener listener) {
        // The context and listener are stored before the file is read, so they are kept even when
        // reading fails.
        this.context = context;
        this.listener = listener;
        // try-with-resources closes the asset stream whether parsing succeeds or not.
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            channelInfo = new SDKParams(in);
        } catch (IOException e) {
            TaldaLiaLog.e("cannot read " + SETTINGS_FILE + ": " + e);
        }
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return context.getApplication();
    }

    public SDKParams getChannelInfo() {
        return channelInfo;
    }

    public String getAppKey() {
        return channelInfo.getString("TALDALIA_APPKEY");
    }

    public int getCurrChannelId() {
        // The same value is used as the channelID query parameter and inside the login signature.
        return channelInfo.getInt("TALDALIA_CHANNEL");
    }

    public int getSubChannelId() {
        return channelInfo.getInt("TALDALIA_SUB_CHANNEL");
    }

    public UToken getUToken() {
        return uToken;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    /**
     * Runs the runnable at once when already on the main thread; otherwise it posts it to the main
     * looper and returns before it has run.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Logs the result, then calls the listener on the caller's thread; init must already have set
     * a listener.
     */
    public void onResult(int code, String msg) {
        TaldaLiaLog.d("onResult " + code + " " + msg);
        listener.onResult(code, msg);
    }

    public void onSwitchAccount() {
        listener.onSwitchAccount();
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onExtendedFunctionInterfaceResult(int code, boolean success, String msg) {
        listener.onExtendedFunctionInterfaceResult(code, success, msg);
    }

    /**
     * The aggregated login: the channel's login JSON goes to the TaldaLia server, which answers
     * the player's account.
     */
    public void onLoginResult(final String result) {
        // auth does network I/O, which Android forbids on the main thread, so it runs in
        // doInBackground; onPostExecute then runs on the main thread, where the listener is
        // called.
        new AsyncTask<Void, Void, UToken>() {
            @Override
            protected UToken doInBackground(Void... params) {
                return auth(result);
            }

            @Override
            protected void onPostExecute(UToken token) {
                // Null covers both a refusal and any exception inside auth; the game gets code 5
                // and uToken keeps its previous value.
                if (token == null) {
                    onResult(5, "login failed.");
                    return;
                }
                // The token is stored before anyone is notified, so a listener that calls
                // getUToken during either callback sees the new account. EventHandler listeners
                // hear event 991001 before the game's listener is called.
                uToken = token;
                EventHandler.getInstance().notifyEvent(context, 991001, true, result, token);
                listener.onLoginResult(result, token);
            }
        }.execute();
    }

    /**
     * Returns null on any failure instead of throwing, so the caller has a single failure path.
     */
    private UToken auth(String extension) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("channelID", getCurrChannelId() + "");
            params.put("extension", extension);
            // Signs the two values and the app key joined with no separators. For example, channel
            // 12, extension {"a":1} and app key abc give the md5 of
            // channelID=12extension={"a":1}abc. The extension is signed as raw text, before URL
            // encoding.
            params.put("sign", EncryptUtils.md5("channelID=" + getCurrChannelId() + "extension=" + extension + getAppKey()));
            // A body that is not a JSON object throws JSONException, and a network or HTTP failure
            // throws IOException; both reach the catch below.
            JSONObject answer = new JSONObject(TaldaLiaHttpUtils.httpGet(channelInfo.getString("TALDALIA_AUTH_URL"), params));
            // optInt gives 0 when state is missing or not a number, so such an answer also counts
            // as a refusal.
            if (answer.optInt("state") != 1) {
                TaldaLiaLog.e("aggregated login refused: " + answer);
                return null;
            }
            JSONObject data = answer.getJSONObject("data");
            // If any of the four fields is missing, a JSONException is thrown and the result is
            // null; sdkUserID becomes the token's UID.
            return new UToken(data.getInt("userID"), data.getString("sdkUserID"), data.getString("username"),
                    data.getString("sdkUsername"));
        } catch (Exception e) {
            TaldaLiaLog.e("aggregated login failed: " + e);
            return null;
        }
    }
}
