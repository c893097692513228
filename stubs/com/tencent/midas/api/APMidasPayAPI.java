/* Stand-in for Tencent's Midas payment SDK (not served by any registry): written from this project's callers. */
package com.tencent.midas.api;

public class APMidasPayAPI {
    public static void setLogEnable(boolean enable) {
    }
}
