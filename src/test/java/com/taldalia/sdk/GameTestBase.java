/*
 * Base for Robolectric tests that drive the example game through the real SDK screens. Before each
 * test it puts the non-final static fields of the listed classes back to the values captured
 * before the first test. Tests that need one start a local auth stub server, which is stopped
 * after each test. The helpers build the SDK activities the game started from its intents, click
 * views found by id name, and pump the main looper while background work talks to the server.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.taldalia.sdk.example.ExampleGameActivity;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.server.TaldaLiaServerStub;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the example game as a fresh process would: the SDK's static state is put back as it was
 * before the first test, since Robolectric keeps it from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * Captured once, before any test has changed the statics, and then reused as the baseline for
     * every test.
     */
    private static Map<Field, Object> initialStatics;

    protected ExampleGameActivity game;
    private HttpServer server;

    @Before
    public void freshProcess() throws Exception {
        // f.get(null) initialises the class if it has not been already, so the captured values are
        // the ones right after static initialisation.
        if (initialStatics == null) {
            initialStatics = new HashMap<>();
            for (Class<?> c : new Class<?>[]{YSDK.class, YSDKCallback.class, TaldaLiaSDK.class, EventHandler.class,
                    ActivityUtil.class, TaldaLiaPlugins.class, YSDKApi.class}) {
                for (Field f : c.getDeclaredFields()) {
                    // Final statics are skipped because set would reject them, and they cannot
                    // change anyway.
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        initialStatics.put(f, f.get(null));
                    }
                }
            }
        }
        // Restoring also drops the singleton instances, so the next getInstance builds a fresh
        // object. InitTest calls this in the middle of a test to model a restart, and shared
        // preferences survive it.
        for (Map.Entry<Field, Object> e : initialStatics.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    @After
    public void stopServer() {
        // Null when the test never started a server.
        if (server != null) {
            // A delay of 0 stops the server at once, so its port is free for the next test.
            server.stop(0);
        }
    }

    /** The settings file with the given "KEY=value" lines put over it. */
    protected static SDKParams settings(String... overrides) throws Exception {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(TaldaLiaSDK.SETTINGS_FILE)) {
            in.transferTo(text);
        }
        // Properties keeps the last value of a repeated key, so lines appended after a newline
        // override the file; for example, TALDALIA_APPKEY=another replaces the asset's app key.
        text.write(("\n" + String.join("\n", overrides)).getBytes("UTF-8"));
        return new SDKParams(new ByteArrayInputStream(text.toByteArray()));
    }

    /** YSDK reads these settings instead, as its initSDK would. */
    protected static void useSettings(String... overrides) throws Exception {
        // parseSDKParams is private, so it is reached by reflection on the YSDK singleton.
        Method parse = YSDK.class.getDeclaredMethod("parseSDKParams", SDKParams.class);
        parse.setAccessible(true);
        parse.invoke(YSDK.getInstance(), settings(overrides));
    }

    protected void startServer(int balance, String... overrides) throws Exception {
        // The stub gets the same settings with the overrides, plus the balance; the handle is kept
        // only so stopServer can stop it.
        server = TaldaLiaServerStub.start(settings(overrides), balance);
    }

    protected ExampleGameActivity startGame() {
        // setup runs create, start, resume and the rest of the startup lifecycle, so the game's
        // startup, including any activity it starts, has already run.
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        return game;
    }

    /** Starts the game and agrees to the privacy screen it opens: the game is told init success. */
    protected ExampleGameActivity startAgreed() {
        startGame();
        // The game is expected to have started the privacy screen; this taps its agree button.
        tap(open(PrivacyActivity.class), "privacy_agree");
        return game;
    }

    /** Builds the SDK activity that the game started last. */
    protected <T extends Activity> T open(Class<T> cls) {
        // getNextStartedActivity consumes the intent, so each started activity can be opened only
        // once, and the next call sees the one started after it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Fails, showing the intent, when nothing was started or a different class was.
        assertTrue("started: " + intent, intent != null && intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void tap(Activity activity, String id) {
        // Looks the id up by name, then idles so that work posted by the click runs before this
        // returns.
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        idle();
    }

    /**
     * which is a DialogInterface button constant such as AlertDialog.BUTTON_POSITIVE; only the
     * most recent dialog is used.
     */
    protected static void tapDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        idle();
    }

    /** Whether the latest dialog shown has this title. */
    protected static boolean dialogShown(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only the most recent dialog is checked, and it must still be showing.
        return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
    }

    protected static void idle() {
        // Runs every task already due on the paused main looper, which Robolectric does not run by
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the SDK's tasks talk to the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles so that results posted
        // back from background work are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checks once more, so a condition that became true in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the game has been told what. */
    protected void waitTold(String what) throws InterruptedException {
        // Matches by prefix, because told entries carry changing details after their first words.
        waitUntil(() -> game.told.stream().anyMatch(t -> t.startsWith(what)));
    }

    /** Started, agreed and logged in with QQ, with the server answering the given balance. */
    protected void loggedIn(int balance, String... serverSettings) throws Exception {
        // The server is started first, because the login below reaches it.
        startServer(balance, serverSettings);
        startAgreed();
        loginWithQQ();
    }

    /** Logs in through the chooser's QQ button, with the server started. */
    protected void loginWithQQ() throws Exception {
        // Expects the chooser to open, so it fails when a cached login skips it.
        game.user.login();
        tap(open(ChooseLoginTypeActivity.class), "btn_qq");
        waitTold("login");
    }
}
