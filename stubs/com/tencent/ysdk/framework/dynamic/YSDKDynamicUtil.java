/* Stand-in for Tencent's YSDK (not served by any registry): written from this project's callers. */
package com.tencent.ysdk.framework.dynamic;

public class YSDKDynamicUtil {
    public static void invoke(String method, boolean enable) {
    }
}
