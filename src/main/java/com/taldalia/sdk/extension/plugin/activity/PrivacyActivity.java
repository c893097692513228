/*
 * Decides, from a flag kept in the app's shared preferences, whether the privacy screen must be
 * shown. checkAndShowAgreement needs TaldaLiaSDK.init to have run first, because it uses the
 * stored game Activity. If the flag is set it raises the events at once; otherwise it starts this
 * activity, whose agree button sets the flag.
 */
package com.taldalia.sdk.extension.plugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.R;
import com.taldalia.sdk.TaldaLiaSDK;

/**
 * The privacy agreement screen. Once the player has agreed (now or on an earlier start), events
 * 991004 (privacy agreed) and 991005 (post-init) are raised; a refusal closes the game.
 */
public class PrivacyActivity extends Activity {

    /**
     * The static check and the agree button both use this file name and key, so they must stay the
     * same.
     */
    private static final String PREFS = "taldalia_privacy";
    private static final String KEY_AGREED = "agreed";

    public static void checkAndShowAgreement() {
        Activity game = TaldaLiaSDK.getInstance().getContext();
        // Reads with the game's context while the screen writes with its own; both reach the same
        // app-wide preferences file.
        if (game.getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            // The events are raised synchronously, before checkAndShowAgreement returns.
            raiseAgreed(game);
        } else {
            game.startActivity(new Intent(game, PrivacyActivity.class));
        }
    }

    private static void raiseAgreed(Context context) {
        // 991004 always comes before 991005, and each one goes to every EventHandler listener.
        EventHandler.getInstance().notifyEvent(context, 991004, true, null, null);
        EventHandler.getInstance().notifyEvent(context, 991005, true, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops a touch outside the window from closing the screen without a choice.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.taldalia_layout_privacy);
        findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // later check in the same process already sees the flag.
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
                finish();
                // The game Activity is used as the event context instead of this screen, which is
                // already finishing.
                raiseAgreed(TaldaLiaSDK.getInstance().getContext());
            }
        });
        findViewById(R.id.privacy_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Closes the game Activity too; no event is raised and the flag stays unset, so
                // the next start asks again.
                TaldaLiaSDK.getInstance().getContext().finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The player must agree or refuse.
    }
}
