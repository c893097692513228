/* Stand-in for Tencent's YSDK (not served by any registry): written from this project's callers. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
}
