package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PayTest extends GameTestBase {

    private static final PayParams ORDER = new PayParams("order-1", "1", 600, "coin60", "60 coins", "60 game coins");

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("TaldaLiaSDK").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void coinsRechargedThroughMidasAreChargedOnTheServer() throws Exception {
        loggedIn(0);
        YSDKApi.setNextPaymentPaid(true);
        YSDK.getInstance().pay(ORDER);
        waitTold("10 pay success");
        assertTrue(logged("实际支付金额为：60"));
    }

    @Test
    public void itemsArePaidThroughYsdk() throws Exception {
        loggedIn(0);
        useSettings("M_PAY_TYPE=2");
        YSDKApi.setNextPaymentPaid(true);
        YSDK.getInstance().pay(ORDER);
        idle();
        YSDK.getInstance().pay(ORDER);
        idle();
        assertEquals(List.of("10 pay success", "33 pay cancel"), game.told.subList(2, 4));
    }

    @Test
    public void balanceCoveringThePriceIsChargedAtOnce() throws Exception {
        loggedIn(100);
        YSDK.getInstance().pay(ORDER);
        waitUntil(() -> dialogShown("购买确认"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        waitTold("10 pay success");
    }

    @Test
    public void guestsPayUnderTheGuestAccountType() throws Exception {
        startServer(100);
        startAgreed();
        useSettings("M_GUEST_LOGIN=true");
        game.user.login();
        tap(open(ChooseLoginTypeActivity.class), "btn_guest");
        waitTold("login");
        YSDK.getInstance().pay(ORDER);
        waitUntil(() -> dialogShown("购买确认"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        waitTold("10 pay success");
    }

    @Test
    public void aSmallerBalanceIsUsedAndOnlyTheDifferenceRecharged() throws Exception {
        loggedIn(30);
        YSDK.getInstance().pay(ORDER);
        waitUntil(() -> dialogShown("购买确认"));
        YSDKApi.setNextPaymentPaid(true);
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        waitTold("10 pay success");
        assertTrue(logged("实际支付金额为：30"));
    }

    @Test
    public void unpaidAndRefusedPayments() throws Exception {
        loggedIn(0);
        YSDK.getInstance().pay(ORDER);
        waitUntil(() -> "您当前账号余额为：0".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(2, game.told.size());

        // the server refuses requests signed with another app key: the charge tells 11
        stopServer();
        startServer(0, "TALDALIA_APPKEY=another");
        YSDKApi.setNextPaymentPaid(true);
        YSDK.getInstance().pay(ORDER);
        waitTold("11 pay fail");

        useSettings("WG_QUERY_URL=");
        YSDK.getInstance().pay(ORDER);
        waitUntil(() -> "查询剩余金额失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("11 pay failed", game.told.get(3));
    }

    @Test
    public void payNoticesWithAnError() {
        startAgreed();
        PayRet ret = new PayRet();
        ret.ret = 1;
        ret.flag = 3100;
        YSDKCallback.getInstance().OnPayNotify(ret);
        ret.flag = 4002;
        YSDKCallback.getInstance().OnPayNotify(ret);
        assertEquals("logout", game.told.get(1));
        assertTrue(game.told.get(2).startsWith("11 支付失败，参数错误"));
    }
}
