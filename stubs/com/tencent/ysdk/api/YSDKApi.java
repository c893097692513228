/*
 * Stand-in for Tencent's YSDK (not served by any registry): written from this project's callers.
 * Sign-in keeps a login record made for it; billing answers that the player did not pay, unless a
 * test's own call to setNextPaymentPaid lets the next payment go through.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static BuglyListener buglyListener;
    private static UserLoginRet record;
    private static boolean nextPaymentPaid;

    public static void onCreate(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void init() {
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void setSensitivePermissionSwitchStatus(boolean on) {
    }

    public static void setAntiAddictGameStart() {
    }

    public static void setAntiAddictGameEnd() {
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void login(ePlatform platform) {
        final UserLoginRet ret = new UserLoginRet();
        ret.ret = 0;
        ret.flag = 0;
        ret.platform = platform.val;
        ret.open_id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        ret.accessToken = UUID.randomUUID().toString().replace("-", "");
        ret.payToken = UUID.randomUUID().toString().replace("-", "");
        ret.pf = "desktop_m_" + platform.name().toLowerCase();
        ret.pf_key = UUID.randomUUID().toString().replace("-", "");
        record = ret;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static void logout() {
        record = null;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        UserLoginRet r = record != null ? record : new UserLoginRet();
        ret.ret = r.ret;
        ret.flag = r.flag;
        ret.platform = r.platform;
        ret.open_id = r.open_id;
        ret.pf = r.pf;
        ret.pf_key = r.pf_key;
        ret.accessToken = r.accessToken;
        ret.payToken = r.payToken;
    }

    public static boolean switchUser(boolean useLaunchedAccount) {
        return record != null;
    }

    /** A test's own call: the next payment goes through instead of being left unpaid. */
    public static void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String midasExt, PayListener listener) {
        pay(Integer.parseInt(saveValue), listener);
    }

    public static void buyGoods(String zoneId, String goodsTokenUrl, byte[] appResData, String midasExt,
                                PayListener listener) {
        pay(0, listener);
    }

    private static void pay(int amount, final PayListener listener) {
        final PayRet ret = new PayRet();
        ret.ret = 0;
        ret.payState = nextPaymentPaid ? 0 : 1;
        ret.realSaveNum = nextPaymentPaid ? amount : 0;
        nextPaymentPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }
}
