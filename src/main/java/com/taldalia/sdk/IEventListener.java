/*
 * EventHandler.notifyEvent invokes this callback for every event, passing the event id, the
 * success flag, extra text and a payload.
 */
package com.taldalia.sdk;

import android.content.Context;

public interface IEventListener {
    void onEvent(Context context, int eventId, boolean success, String extString, Object data);
}
