/* Stand-in for Tencent's YSDK (not served by any registry): written from this project's callers. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2), Guest(7), Phone(9);

    /** The platform number that a login record carries. */
    public final int val;

    ePlatform(int val) {
        this.val = val;
    }

    public static ePlatform getEnum(int platform) {
        for (ePlatform p : values()) {
            if (p.val == platform) {
                return p;
            }
        }
        return None;
    }
}
