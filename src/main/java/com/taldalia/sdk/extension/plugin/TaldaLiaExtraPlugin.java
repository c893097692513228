/*
 * Opens an app's details page in one named store app and reports the outcome to a ResultListener
 * before jumpToStore returns. The listener hears success with 0 or failure with 1.
 */
package com.taldalia.sdk.extension.plugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.taldalia.sdk.extension.plugin.listener.ResultListener;

public class TaldaLiaExtraPlugin {

    public static final int RESULT_STORE_OPENED = 0;
    public static final int RESULT_STORE_MISSING = 1;

    /** Opens appPackage's page in the store app storePackage. */
    public static void jumpToStore(Context context, String appPackage, String storePackage, ResultListener listener) {
        try {
            // Checks only that the store is installed: getPackageInfo throws NameNotFoundException
            // when it is not, and then no intent is sent.
            context.getPackageManager().getPackageInfo(storePackage, 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
            // Limits the intent to that store, so no other market app or chooser can answer it; if
            // the store has no matching activity, startActivity throws ActivityNotFoundException.
            intent.setPackage(storePackage);
            // Needed when context is not an Activity, because starting an activity from any other
            // context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Success only means that startActivity returned without throwing.
            listener.onSuccessResult(RESULT_STORE_OPENED, "store opened: " + storePackage);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            listener.onFailResult(RESULT_STORE_MISSING, "store not available: " + storePackage);
        }
    }
}
