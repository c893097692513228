/* Stand-in for Tencent's YSDK (not served by any registry): written from this project's callers. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    byte[] OnCrashExtDataNotify();

    String OnCrashExtMessageNotify();
}
