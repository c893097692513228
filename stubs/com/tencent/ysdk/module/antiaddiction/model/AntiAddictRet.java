/* Stand-in for Tencent's YSDK (not served by any registry): written from this project's callers. */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public int type;
    public int modal;
    public String title = "";
    public String content = "";
    public String url = "";
}
