/*
 * Finds a resource id at runtime from its R-style name.
 */
package com.taldalia.sdk.utils;

import android.content.Context;

public class ResourceHelper {

    /** The id of a resource named as "R.type.name" in the app's own package; 0 when there is none. */
    public static int getIdentifier(Context context, String name) {
        // split takes a regex, so the dot is escaped; R.layout.main gives the name main and the
        // type layout.
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
