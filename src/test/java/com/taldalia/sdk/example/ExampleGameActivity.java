package com.taldalia.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taldalia.sdk.ActivityCallbackAdapter;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.TaldaLiaSDKListener;
import com.taldalia.sdk.UToken;
import com.taldalia.sdk.YSDKUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: it starts the SDK with itself and a listener that prints what the game is told,
 * creates the YSDK user plug-in and forwards its lifecycle to the SDK.
 */
public class ExampleGameActivity extends Activity implements TaldaLiaSDKListener {

    public YSDKUser user;
    /** What the game has been told, in order. */
    public final List<String> told = new ArrayList<>();

    private ActivityCallbackAdapter callback() {
        return TaldaLiaSDK.getInstance().getActivityCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TaldaLiaSDK.getInstance().init(this, this);
        user = new YSDKUser(this);
        callback().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        callback().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callback().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callback().onResume();
    }

    @Override
    protected void onPause() {
        callback().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        callback().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        callback().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        callback().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callback().onActivityResult(requestCode, resultCode, data);
    }

    private void tell(String what) {
        told.add(what);
        System.out.println("game told: " + what);
    }

    @Override
    public void onResult(int code, String msg) {
        tell(code + " " + msg);
    }

    @Override
    public void onLoginResult(String result, UToken token) {
        tell("login " + result + " userID=" + token.getUserID() + " username=" + token.getUsername());
    }

    @Override
    public void onSwitchAccount() {
        tell("switch account");
    }

    @Override
    public void onLogout() {
        tell("logout");
    }

    @Override
    public void onExtendedFunctionInterfaceResult(int code, boolean success, String msg) {
        tell("extended " + code + " " + success + " " + msg);
    }
}
