/*
 * Empty hooks for an Activity's lifecycle, result, permission, saved-state and focus callbacks, so
 * a subclass overrides only the ones it needs and the rest do nothing. TaldaLiaSDK keeps one
 * instance, set through setActivityCallback. Whoever holds it calls the matching method from each
 * of its own callbacks.
 */
package com.taldalia.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game forwards its Activity's lifecycle here (TaldaLiaSDK.getActivityCallback); a channel
 * overrides what it needs.
 */
public class ActivityCallbackAdapter {

    /**
     * This is separate from onCreate(Bundle), and both are empty, so an override must match the
     * variant that the caller invokes.
     */
    public void onCreate() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
