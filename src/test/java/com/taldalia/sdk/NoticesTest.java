package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class NoticesTest extends GameTestBase {

    private static void wakeup(int flag) {
        WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        YSDKApi.userListener.OnWakeupNotify(ret);
    }

    private static AntiAddictRet antiAddict(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "健康游戏提示";
        ret.url = "about:blank";
        return ret;
    }

    @Test
    public void wakeupWithAnotherAccountAsksWhichToUse() throws Exception {
        loggedIn(0);
        wakeup(3302);
        wakeup(3303);
        assertTrue(dialogShown("异账号提示"));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, game.told.size());

        YSDKApi.logout();
        wakeup(3303);
        tapDialog(AlertDialog.BUTTON_NEUTRAL);
        wakeup(3301);
        assertEquals(List.of("logout", "logout"), game.told.subList(2, 4));
    }

    @Test
    public void antiAddictionDialogForcesTheLogout() throws Exception {
        loggedIn(0);
        YSDKApi.antiAddictListener.onTimeLimitNotify(antiAddict(1, 0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        YSDKApi.antiAddictListener.onLoginLimitNotify(antiAddict(2, 0));
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("switch account", game.told.get(2));
        assertEquals(ePlatform.None, YSDK.getInstance().getPlatform());

        // before the game has a login, the next login delivered switches instead
        AntiAddictRet failed = antiAddict(1, 0);
        failed.ret = 1;
        YSDKApi.antiAddictListener.onLoginLimitNotify(failed);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        YSDKApi.antiAddictListener.onLoginLimitNotify(antiAddict(1, 0));
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        YSDKApi.login(ePlatform.QQ);
        idle();
        game.user.login();
        assertEquals(List.of("switch account", "switch account"), game.told.subList(2, 4));
    }

    @Test
    public void antiAddictionWebPageLogsOutOnClose() throws Exception {
        loggedIn(0);
        YSDKApi.antiAddictListener.onTimeLimitNotify(antiAddict(3, 1));
        PopupWindow popup = shadowOf(game.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals("switch account", game.told.get(2));
    }

    @Test
    public void storeJumpOpensThisAppsPageOrTellsItFailed() {
        startAgreed();
        game.user.extendedFunctionInterface(game, 8, "rate us");
        assertEquals("extended 8 false store not available: com.tencent.android.qqdownloader", game.told.get(1));

        PackageInfo store = new PackageInfo();
        store.packageName = "com.tencent.android.qqdownloader";
        shadowOf(game.getPackageManager()).installPackage(store);
        game.user.extendedFunctionInterface(game, 8, "rate us");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("market://details?id=" + game.getPackageName(), intent.getDataString());
        assertEquals("com.tencent.android.qqdownloader", intent.getPackage());
        assertEquals("extended 8 true store opened: com.tencent.android.qqdownloader", game.told.get(2));

        TaldaLiaPlugins.getInstance().addPlugin((context, code, msg) -> code == 8);
        game.user.extendedFunctionInterface(game, 8, "rate us");
        assertEquals(3, game.told.size());
    }

    @Test
    public void userPluginsOtherCalls() throws Exception {
        loggedIn(0);
        game.user.submitExtraData(new UserExtraData(2, "", "r1", "role", "10", "0", "1", "s1"));
        assertTrue(ShadowLog.getLogsForTag("TaldaLiaSDK").stream().anyMatch(l -> l.msg.equals("submitGameData 创建角色")));
        game.user.userExtraMethodEntrance(7);
        assertTrue(ShadowLog.getLogsForTag("YSDK").stream().anyMatch(l -> l.msg.equals("performFeature bbs")));
        assertTrue(game.user.isSupportMethod("submitExtraData"));
        assertFalse(game.user.isSupportMethod("pay"));
        assertEquals("1001", game.user.getCurrChannel(game));
        assertEquals("0", game.user.getSubChannel(game));
        assertEquals("ysdk", game.user.getChannelDealer(game));
    }
}
