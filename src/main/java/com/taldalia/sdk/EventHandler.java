/*
 * Broadcasts SDK events to every registered IEventListener, in registration order and on the
 * caller's thread. TaldaLiaSDK raises the login event and PrivacyActivity raises the privacy and
 * post-init events through the shared instance.
 */
package com.taldalia.sdk;

import android.content.Context;

import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the SDK's events to every listener. 991004: privacy agreed; 991005: post-init;
 * 991001: aggregated login done.
 */
public class EventHandler {

    private static EventHandler instance;
    /**
     * Listeners are never removed, and adding the same listener twice makes it receive each event
     * twice.
     */
    private final List<IEventListener> listeners = new ArrayList<IEventListener>();

    public static EventHandler getInstance() {
        if (instance == null) {
            instance = new EventHandler();
        }
        return instance;
    }

    public void addListener(IEventListener listener) {
        listeners.add(listener);
    }

    public void notifyEvent(Context context, int eventId, boolean success, String extString, Object data) {
        // Iterates over a copy, so a listener that registers another listener inside onEvent does
        // not break the loop; the new listener first hears the next event.
        for (IEventListener listener : new ArrayList<IEventListener>(listeners)) {
            listener.onEvent(context, eventId, success, extString, data);
        }
    }

    /**
     * Only writes "call " plus the method name to the debug log; no event is sent.
     */
    public void makeCallLog(String method) {
        TaldaLiaLog.d("call " + method);
    }
}
