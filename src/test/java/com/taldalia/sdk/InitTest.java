/*
 * Checks the first-start flow through the privacy screen. Agreeing must give a single init success
 * and a registered login listener, and a later start in a fresh process must skip the screen.
 * Refusing must close everything with nothing told.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;

import java.util.List;

public class InitTest extends GameTestBase {

    @Test
    public void agreeingTellsInitSuccessAndLaterStartsSkipTheScreen() throws Exception {
        startGame();
        assertTrue(game.told.isEmpty());
        PrivacyActivity privacy = open(PrivacyActivity.class);
        tap(privacy, "privacy_agree");
        assertTrue(privacy.isFinishing());
        assertEquals(List.of("1 init success"), game.told);
        assertEquals(YSDKCallback.getInstance(), YSDKApi.userListener);

        // Statics are reset but shared preferences keep the agreed flag, so the second game starts
        // no activity and is told init success at once.
        freshProcess();
        startGame();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(List.of("1 init success"), game.told);
    }

    @Test
    public void refusingClosesTheScreenAndTheGameWithoutInit() {
        startGame();
        PrivacyActivity privacy = open(PrivacyActivity.class);
        tap(privacy, "privacy_refuse");
        assertTrue(privacy.isFinishing());
        assertTrue(game.isFinishing());
        assertTrue(game.told.isEmpty());
        // Without init, no login listener is registered with YSDKApi.
        assertNull(YSDKApi.userListener);
    }
}
