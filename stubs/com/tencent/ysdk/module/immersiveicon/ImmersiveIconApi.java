/* Stand-in for Tencent's YSDK (not served by any registry): written from this project's callers. */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    /** The stand-in has no floating icon to open: it logs the feature asked for. */
    public void performFeature(String feature) {
        Log.i("YSDK", "performFeature " + feature);
    }
}
