package com.taldalia.sdk.example;

import android.app.AlertDialog;

import com.taldalia.sdk.GameTestBase;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.YSDK;

import org.junit.Test;

/**
 * The README's start: the example game under Robolectric, with the TaldaLia server stand-in, and
 * one player going through it. It is left out of the test run.
 */
public class ExampleGameStart extends GameTestBase {

    @Test
    public void start() throws Exception {
        startServer(100);
        System.out.println("example: the game starts; the privacy screen opens and the player agrees");
        startAgreed();
        waitTold("1 init success");
        System.out.println("example: the player logs in with QQ on the login chooser");
        loginWithQQ();
        System.out.println("example: the player buys 60 coins for 6 yuan; the balance of 100 (10 yuan) covers it");
        YSDK.getInstance().pay(new PayParams("order-1", "1", 600, "coin60", "60 coins", "60 game coins"));
        waitUntil(() -> dialogShown("购买确认"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        waitTold("10 pay success");
    }
}
