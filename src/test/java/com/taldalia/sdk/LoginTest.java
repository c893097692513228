/*
 * Covers login through the chooser, a cached platform login handed over without it, account
 * switching, the exit and logout dialogs, the chooser layout for given settings and orientation,
 * and the handling of login result flags. Entries in game.told are compared in order. Index 0 is
 * the init success from agreeing, so login and switch messages start at index 1 or 2.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends GameTestBase {

    @Test
    public void qqButtonLogsInThroughTheServer() throws Exception {
        startServer(0);
        startAgreed();
        game.user.login();
        ChooseLoginTypeActivity chooser = open(ChooseLoginTypeActivity.class);
        tap(chooser, "btn_qq");
        waitTold("login");

        // The QQ login record is read back so that the JSON sent to the server can be compared
        // with its open id and access token.
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // The second word of the told entry is the login JSON; this works only because the compact
        // JSON contains no spaces.
        JSONObject json = new JSONObject(game.told.get(1).split(" ")[1]);
        // accountType 0 is expected for QQ, while the WeChat test expects 1.
        assertEquals(0, json.getInt("accountType"));
        assertEquals(record.open_id, json.getString("openid"));
        assertEquals(record.getAccessToken(), json.getString("openkey"));
        UToken token = TaldaLiaSDK.getInstance().getUToken();
        // The server's sdkUserID, which becomes UID, is expected to equal the open id.
        assertEquals(record.open_id, token.getUID());
        assertEquals("login " + json + " userID=" + token.getUserID() + " username=" + token.getUsername(), game.told.get(1));
        assertTrue(chooser.isFinishing());
        // The QQ button must be clickable again once the login has ended.
        assertTrue(chooser.findViewById(R.id.btn_qq).isClickable());
    }

    @Test
    public void autoLoginIsCachedAndHandedOverWithoutTheChooser() throws Exception {
        startServer(0);
        startAgreed();
        // A login made directly on the platform, before the game asks, tells the game nothing.
        YSDKApi.login(ePlatform.WX);
        idle();
        assertEquals(1, game.told.size());

        // The cached WeChat login is sent to the server instead, so no chooser is started.
        game.user.login();
        waitTold("login {\"accountType\":1");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void switchLogsOutAndTheNextLoginShowsTheChooser() throws Exception {
        loggedIn(0);
        // Switching tells the game at once and clears the platform, so the next login needs the
        // chooser again.
        game.user.switchLogin();
        assertEquals("switch account", game.told.get(2));
        assertEquals(ePlatform.None, YSDK.getInstance().getPlatform());
        game.user.login();
        assertNotNull(open(ChooseLoginTypeActivity.class));
    }

    @Test
    public void exitAsksFirstThenFinishesTheGame() {
        startAgreed();
        game.user.exit();
        // The positive button of the exit dialog keeps the game running, while the neutral button
        // of the logout dialog closes it.
        tapDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(game.isFinishing());
        game.user.logout();
        tapDialog(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(game.isFinishing());
    }

    @Test
    public void chooserLayoutFollowsTheSettingsAndOrientation() throws Exception {
        startAgreed();
        // Settings are changed on the running YSDK instance, not through the asset file.
        useSettings("M_GUEST_LOGIN=true");
        game.user.login();
        ChooseLoginTypeActivity chooser = open(ChooseLoginTypeActivity.class);
        assertEquals("游客登录", ((Button) chooser.findViewById(R.id.btn_guest)).getText().toString());
        tap(chooser, "btn_guest");
        idle();
        assertEquals(ePlatform.Guest, YSDK.getInstance().getPlatform());

        useSettings("M_GUEST_LOGIN=false", "M_PHONE_LOGIN=false");
        // +land switches Robolectric to landscape, where the test expects the buttons in a
        // horizontal row.
        RuntimeEnvironment.setQualifiers("+land");
        game.user.login();
        chooser = open(ChooseLoginTypeActivity.class);
        // With guest login off, the guest button is absent from the layout, while turning phone
        // login off only hides its button.
        assertNull(chooser.findViewById(R.id.btn_guest));
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) chooser.findViewById(R.id.btn_qq).getParent()).getOrientation());
        assertEquals(View.GONE, chooser.findViewById(R.id.btn_phone).getVisibility());
        assertEquals("微信登录", ((Button) chooser.findViewById(R.id.btn_wx)).getText().toString());
    }

    @Test
    public void failureFlagsAndARefusedLogin() throws Exception {
        startAgreed();
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 1001;
        // Flag 1001 is expected to tell the game nothing, while 1004 shows a toast and tells a
        // switch.
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals(1, game.told.size());
        ret.flag = 1004;
        YSDKApi.userListener.OnLoginNotify(ret);
        idle();
        assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("switch account", game.told.get(1));

        // 3100 after a login: the token is renewed on the platform of the last login
        game.user.loginCustom("WeChat");
        // WeChat was chosen just before, so this 3100 has a platform to renew the login on.
        ret.flag = 3100;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals(ePlatform.WX, YSDK.getInstance().getPlatform());

        // the server refuses a login signed with another app key
        startServer(0, "TALDALIA_APPKEY=another");
        // The stub is configured with a different TALDALIA_APPKEY from the one the SDK signs with;
        // idling and waiting let the background task deliver its result.
        idle();
        waitTold("5 login failed.");
        // A refused login keeps uToken null and only appends code 5 after the earlier two entries.
        assertNull(TaldaLiaSDK.getInstance().getUToken());
        assertEquals(List.of("1 init success", "switch account", "5 login failed."), game.told);
    }
}
