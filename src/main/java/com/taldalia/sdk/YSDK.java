/*
 * Connects the YSDK platform to the TaldaLiaSDK facade. It reads configuration, forwards activity
 * lifecycle to YSDKApi, runs QQ, WX, guest and phone login, and handles payment and anti-addiction
 * instructions. initSDK must run first: it parses params, registers the lifecycle and event
 * listeners, and starts the privacy agreement step; only event 991005 later calls initYsdk, which
 * sets YSDKCallback as the YSDK listener. A login record goes through letUserLogin and
 * parseLoginRet, and then either reaches the game via syLoginToGame or waits in lastLoginResult
 * until login() is called. Coin payment queries the game server's balance, may recharge through
 * YSDK, then charges the order at payUrl; the flow's state lives in static fields.
 */
package com.taldalia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.taldalia.sdk.extension.plugin.activity.PrivacyActivity;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.EncryptUtils;
import com.taldalia.sdk.utils.ResourceHelper;
import com.taldalia.sdk.utils.TaldaLiaHttpUtils;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.dynamic.YSDKDynamicUtil;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯YSDK接口
 */
public class YSDK {
    public static String TAG = "TaldaLiaSDK_YSDK";
    // 充值类型
    private static int payType = 1; // 1:购买平台虚拟币 2：购买道具
    // 是否游客登录
    private static boolean guestLogin = false;
    // 是否手机号信登录
    private static boolean phoneLogin = true;
    // reqType：代表当前需要操作的类型，值 = 1-查询余额，值 = 2-扣款。
    public static final int REQ_TYPE_QUERY = 1;
    public static final int REQ_TYPE_CHARGE = 2;
    // 固定金额支付
    private static boolean fixedPay;
    /**
     * When false, every balance query, charge, recharge and item purchase uses zone "1" instead of
     * the order's server id.
     */
    private static boolean multiServers;
    // 游戏金币图标名称
    private static String coinIconName;
    /**
     * Set by loginWithType before a platform login starts and cleared by letUserLogin once it
     * forwards a result. While it is false, a login record is only cached as an auto login;
     * isStartLogined exposes it.
     */
    private static boolean logined = false;
    // 最后登录类型
    public static int lastLoginType = 0;
    // 最后登录结果
    static String lastLoginResult = null;
    // QQ登录类型
    public static final int LOGIN_TYPE_QQ = 1;
    // 微信登录类型
    public static final int LOGIN_TYPE_WX = 2;
    // 游客登录类型
    public static final int LOGIN_TYPE_GUEST = 3;
    // 手机号验证登录类型
    public static final int LOGIN_TYPE_PHONE = 9;

    // pay
    private static String openId;
    /**
     * Filled by parseLoginRet: the pay token for QQ and the access token for WX and phone. A guest
     * login leaves the earlier value in place. It is sent with openId, pf and pfKey in every
     * server request.
     */
    private static String openKey = "";
    private static String pf;
    private static String pfKey;

    // appkey
    private static String appKey;
    // 查询地址
    private static String queryUrl;
    // 支付地址
    private static String payUrl;
    /**
     * Coin order in progress. payForCoin sets it, and sending a charge request clears it.
     * payInternal and the balance dialogs read it, so they only work between those two points.
     */
    private static PayParams payData;
    /**
     * Coins per whole price unit, from WG_RATIO. Prices arrive in hundredths and are divided by
     * 100 before the multiply.
     */
    private static int ratio;
    private static String phoneLoginAccessToken;
    private static String phoneLoginRefreshToken;

    /**
     * Instances come only from getInstance.
     */
    private YSDK() {

    }

    private static YSDK instance;

    /**
     * 获取单例
     */
    public static YSDK getInstance() {
        // Built lazily on the first call; later calls return the same object.
        if (instance == null) {
            instance = new YSDK();
        }

        return instance;
    }

    /**
     * These four fields are sent only with a REQ_TYPE_CHARGE request. "0" is the value used for a
     * charge paid from the existing balance.
     */
    private static String realSaveNum = "0";
    private static String payState = "0";
    private static String provideState = "0";
    private static String payChannel = "0";


    /**
     * 支付成功后请调
     */
    public void chargeWhenPaySuccess() {
        // A null payData means no coin order is pending: either none was started or it was already
        // charged, so nothing is sent.
        if (payData == null) {
            Log.e("TaldaLiaSDK", "the payData is null");
        } else {
            // A balance-only charge sends the defaults, not the values of an earlier recharge.
            realSaveNum = payState = provideState = payChannel = "0";
            PayReqTask payReqTask = new PayReqTask(true);
            // The arguments, in the order reqType, orderId, zone, are read before payData is
            // cleared. The task therefore keeps the order id, and clearing it prevents a second
            // charge of the same order.
            payReqTask.execute(new String[]{String.valueOf(REQ_TYPE_CHARGE), payData.getOrderID(), multiServers ? payData.getServerId() : "1"});
            payData = null;
        }
    }

    /**
     * 支付成功后请调
     */
    public void chargeFromPayCallback(String realSaveNums, String payChannels, String payStates, String provideStates) {
        // The values are stored even when no order is pending. chargeWhenPaySuccess puts the
        // defaults back for a balance-only charge.
        realSaveNum = realSaveNums;
        payChannel = payChannels;
        payState = payStates;
        provideState = provideStates;
        if (payData == null) {
            Log.e("TaldaLiaSDK", "the payData is null");
        } else {
            // Same request as chargeWhenPaySuccess, except that the charge carries the recharge
            // details stored just above.
            PayReqTask payReqTask = new PayReqTask(true);
            payReqTask.execute(new String[]{String.valueOf(REQ_TYPE_CHARGE), payData.getOrderID(), multiServers ? payData.getServerId() : "1"});
            payData = null;
        }
    }

    /**
     * 解析SDK初始化参数
     *
     * @param params 初始化参数
     */
    private void parseSDKParams(SDKParams params) {
        TaldaLiaLog.d("parseSDKParams");
        fixedPay = params.getBoolean("WG_FIXEDPAY");
        coinIconName = params.getString("WG_COIN_ICON_NAME");
        multiServers = params.getBoolean("WG_MULTI_SERVERS");
        queryUrl = params.getString("WG_QUERY_URL");
        payUrl = params.getString("WG_PAY_URL");
        ratio = params.getInt("WG_RATIO");
        // Any value other than 1 makes pay() buy an item directly instead of going through the
        // balance flow.
        payType = params.getInt("M_PAY_TYPE");
        guestLogin = params.getBoolean("M_GUEST_LOGIN");
        // phoneLogin stays true unless the key exists and holds exactly "false"; nothing here sets
        // it back to true.
        if(params.contains("M_PHONE_LOGIN")){
            if(params.getString("M_PHONE_LOGIN").equals("false")){
                phoneLogin = false;
            }
        }
        // The debug flag is true when YSDK_URL contains "ysdktest"; initYsdk later uses it to
        // switch anti-addiction logging. YSDK_URL must be present, since contains on a null string
        // throws.
        syIsDebug = params.getString("YSDK_URL").contains("ysdktest");
        TaldaLiaLog.d("syIsDebug:" + syIsDebug);
    }

    /**
     * 初始化
     */
    public void initSDK(SDKParams params) {
        TaldaLiaLog.d("initSDK...");

        parseSDKParams(params);

        // Each lifecycle hook with a body forwards to the matching YSDKApi call, passing the SDK's
        // current activity. Hooks with empty bodies pass nothing on, so YSDK never sees those
        // callbacks.
        TaldaLiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            }

            @Override
            public void onConfigurationChanged(Configuration arg0) {
            }

            @Override
            public void onCreate() {
                TaldaLiaLog.d("onCreate...");

                YSDKApi.onCreate(TaldaLiaSDK.getInstance().getContext());

            }

            @Override
            public void onCreate(Bundle arg0) {
                TaldaLiaLog.d("onCreate(Bundle arg0)");
            }

            @Override
            public void onRestart() {
                TaldaLiaLog.d("onRestart...");
                YSDKApi.onRestart(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onStart() {
                TaldaLiaLog.d("onStart...");
                // The activity is told it lacks window focus until event 991004 sets
                // privacyAgreed.
                if(privacyAgreed){
                    TaldaLiaLog.d("onStart: t");
                    TaldaLiaSDK.getInstance().getContext().onWindowFocusChanged(true);
                } else {
                    TaldaLiaLog.d("onStart: f");
                    TaldaLiaSDK.getInstance().getContext().onWindowFocusChanged(false);
                }

            }

            @Override
            public void onResume() {
                TaldaLiaLog.d("onResume...");
                YSDKApi.onResume(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                TaldaLiaLog.d("onNewIntent...");
                YSDKApi.handleIntent(newIntent);
            }

            @Override
            public void onPause() {
                TaldaLiaLog.d("onPause...");
                YSDKApi.onPause(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                TaldaLiaLog.d("onStop...");
                YSDKApi.onStop(TaldaLiaSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                TaldaLiaLog.d("onDestroy...");
                // After YSDK teardown, System.exit(0) ends the whole process, so destroying this
                // activity also ends the game.
                YSDKApi.onDestroy(TaldaLiaSDK.getInstance().getContext());

                // 退出游戏
                System.exit(0);
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(TAG, "onActivityResult: " + requestCode);
                YSDKApi.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onRestoreInstanceState(Bundle bundle) {
                TaldaLiaLog.d("onRestoreInstanceState......");
            }

            @Override
            public void onSaveInstanceState(Bundle bundle) {
                TaldaLiaLog.d("onSaveInstanceState.......");
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                TaldaLiaLog.d("onWindowFocusChanged......");
            }
        });

        // 事件监听
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(Context activity, int eventId, boolean success, String extString, Object data) {
                try {
                    // Only three event ids are handled: 991005 starts YSDK, 991004 records privacy
                    // consent, and 991001 closes the login chooser. Other ids are ignored, and any
                    // exception is logged, not rethrown.
                    switch (eventId) {
                        case 991005: {
                            EventHandler.getInstance().makeCallLog("TaldaLiaUser.postInit");
                            initYsdk();
                            break;
                        }
                        case 991004:{
                            privacyAgreed = true;
                            break;
                        }
                        case 991001: {
                            TaldaLiaLog.d("聚合登录成功，关闭ChooseLoginTypeActivity");
                            ActivityUtil.getInstance().finishActivity(ChooseLoginTypeActivity.class);
                            break;
                        }
                    }
                } catch (Exception e) {
                    TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                }
            }
        });

        // Runs once the listeners are in place. initYsdk is not called here, so YSDK login and pay
        // calls made before event 991005 find YSDK uninitialised.
        PrivacyActivity.checkAndShowAgreement();
    }
    /**
     * Instance field; only event 991004 sets it and only onStart reads it.
     */
    private boolean privacyAgreed;

    /**
     * 初始化YSDK
     */
    public void initYsdk() {
        // The dynamic init runs before YSDKApi.init, and the listeners are set straight after, so
        // login, anti-addiction and crash callbacks reach YSDKCallback.
        YSDKDynamicUtil.invoke("init", true);
        APMidasPayAPI.setLogEnable(true);

        YSDKApi.init();

        TaldaLiaLog.d("YSDKApi.setListener...");

        YSDKApi.setUserListener(YSDKCallback.getInstance());
        YSDKApi.setAntiAddictListener(YSDKCallback.getInstance());
        YSDKApi.setBuglyListener(YSDKCallback.getInstance());

        YSDKApi.setAntiAddictLogEnable(syIsDebug);
        YSDKApi.setSensitivePermissionSwitchStatus(true);

        // Code 1 tells the game that init finished; it is sent after the listeners are installed.
        TaldaLiaSDK.getInstance().onResult(1, "init success");

    }
    private static boolean syIsDebug;
    /**
     * 登录
     */
    public void login() {
        TaldaLiaLog.d("login");
        // A result cached by an earlier auto login is delivered at once without any UI. Otherwise
        // the login type chooser opens.
        if (lastLoginResult != null)
        {
            TaldaLiaLog.d("already auto logined. callback result directly");
            syLoginToGame(lastLoginResult);
        }
        else
        {
            openLoginUI();
        }
    }

    public void openLoginUI(){
        TaldaLiaLog.d("login.openLoginUI");
        // The chooser is started from the SDK's current activity. closeLoginUI or event 991001
        // closes it later.
        Intent intent = new Intent(TaldaLiaSDK.getInstance().getContext(), ChooseLoginTypeActivity.class);
        TaldaLiaSDK.getInstance().getContext().startActivity(intent);
    }

    public void closeLoginUI(){
        // Finishes the chooser only if ActivityUtil still tracks it; otherwise nothing happens.
        Activity activity = ActivityUtil.getInstance().getActivity(ChooseLoginTypeActivity.class);
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * True once a login reached the game, false after switchLogin. forceLogout uses it to decide
     * between switching account now and marking the next auto login for re-login.
     */
    private static boolean isloginToGame;

    /**
     * 正常登陆流程
     * @param loginType 登陆类型
     */
    public void loginWithType(int loginType) {
        // logined is set before any platform call, so the record that letUserLogin reads
        // afterwards goes to the game rather than into the cache.
        logined = true;
        lastLoginType = loginType;
        ePlatform platform = getPlatform();
        Log.d("TaldaLiaSDK", "call login. login platform:" + platform);
        // For each type: with no one logged in, log in. If the same platform is already logged in,
        // QQ logs in again, guest passes the record to letUserLogin, and WX and phone do nothing.
        // Any other platform is logged out first. An unknown loginType does nothing.
        switch (loginType) {
            case LOGIN_TYPE_QQ:
                switch (platform) {
                    case QQ:
                        TaldaLiaLog.d("QQ已经登录");
                        // 已登录QQ时也重新进行QQ登录
                    case None:
                        TaldaLiaLog.d("重新进行QQ登录");
                        YSDKApi.login(ePlatform.QQ);
                        break;
                    default:
                        TaldaLiaLog.d("QQ执行切换登录操作");
                        YSDKApi.logout();
                        YSDKApi.login(ePlatform.QQ);
                        break;
                }

                break;
            case LOGIN_TYPE_WX:
                switch (platform) {
                    case None:
                        TaldaLiaLog.d("重新进行微信登录");
                        YSDKApi.login(ePlatform.WX);
                        break;
                    case WX:
                        TaldaLiaLog.d("微信已经登录");
                        break;
                    default:
                        TaldaLiaLog.d("WX执行切换登录操作");
                        YSDKApi.logout();
                        YSDKApi.login(ePlatform.WX);
                        break;
                }

                break;
            case LOGIN_TYPE_GUEST:
                switch (platform) {
                    case None:
                        YSDKApi.login(ePlatform.Guest);
                        break;
                    case Guest:
                        // autoLogin true means a bad record reopens the chooser instead of
                        // reporting a login failure.
                        letUserLogin(true);
                        break;
                    default:
                        YSDKApi.logout();
                        YSDKApi.login(ePlatform.Guest);
                        break;
                }

                break;
            case LOGIN_TYPE_PHONE:
                switch (platform) {
                    case None:
                        TaldaLiaLog.d("重新进行手机号验证登录");
                        YSDKApi.login(ePlatform.Phone);
                        break;
                    case Phone:
                        TaldaLiaLog.d("手机号验证已经登录");
                        break;
                    default:
                        TaldaLiaLog.d("手机号验证执行切换登录操作");
                        YSDKApi.logout();
                        YSDKApi.login(ePlatform.Phone);
                        break;
                }

                break;
        }
    }

    // user to login the game
    public void letUserLogin(boolean autoLogin) {
        // Runs on the main thread and reads the login record fresh. A nonzero ret reopens the
        // chooser when autoLogin is true; otherwise it reports code 5.
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserLoginRet ret = new UserLoginRet();
                YSDKApi.getLoginRecord(ret);
                Log.d("TaldaLiaSDK", "flag: " + ret.flag);
                Log.d("TaldaLiaSDK", "platform: " + ret.platform);

                if (ret.ret != 0) {
                    Log.d("TaldaLiaSDK", "UserLogin error!!!");
                    if (autoLogin) {
                        TaldaLiaLog.d("letUserLogin.openLoginUI");
                        openLoginUI();
                    } else {
                        TaldaLiaSDK.getInstance().onResult(5, "login failed.");
                    }
                } else {

                    // parseLoginRet also stores openId, openKey, pf and pfKey for later pay
                    // requests, so those are refreshed even when the result is only cached.
                    String result = parseLoginRet(ret);
                    if (logined) {
                        logined = false;
                        Log.d("TaldaLiaSDK", "YSDK login data ready");
                        syLoginToGame(result);
                    } else {
                        Log.d("TaldaLiaSDK", "cache auto login result");
                        lastLoginResult = result;
                    }
                }
            }
        });
    }

    /**
     * 解析YSDK登陆数据
     * @param ret 登陆信息
     * @return 拓展登录字符串
     */
    private String parseLoginRet(UserLoginRet ret) {
        // Maps platform 1, 2, 7 and 9 to account types 0, 1, 3 and 4; any other platform keeps -1.
        openId = ret.open_id;
        int accountType = -1;

        String access_token = ret.getAccessToken();
        if (ret.platform == 1) {
            // QQ
            accountType = 0;
            openKey = ret.getPayToken();
        } else if (ret.platform == 2) {
            // 微信
            accountType = 1;
            openKey = access_token;
        }else if(ret.platform == 7){
            // 游客登录可以直接取openid和pf Pf_key
            accountType = 3;
        }else  if (ret.platform == 9) {
            // 手机号
            openKey = access_token;
            accountType = 4;
        }
        pf = ret.pf;
        pfKey = ret.pf_key;

        // The JSON openkey is always the access token, even for QQ, where the stored openKey is
        // the pay token. Example shape: {"accountType":1,"openid":"<id>","openkey":"<access
        // token>"}.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("accountType", accountType);
            jsonObj.put("openid", ret.open_id);
            jsonObj.put("openkey", access_token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * Set by forceLogout when the game had no login yet. The next syLoginToGame consumes it and
     * switches account instead of delivering the login.
     */
    private static boolean antiAddictActived;

    /**
     * 发送游戏开始、结束事件，计时上报登陆信息
     *
     * @param msg 登陆信息
     */
    private void syLoginToGame(String msg) {
        TaldaLiaLog.d("syLoginToGame");
        if (msg == null) {
            TaldaLiaLog.e("syLoginToGame:msg == null");
        } else {

            // A login that arrives after a forced anti-addiction logout is not passed to the game;
            // the account is switched and the flag cleared.
            if(antiAddictActived){
                TaldaLiaLog.d("防沉迷已触发，发起重新登录");
                switchLogin();
                antiAddictActived = false;
                return;
            }
            // The game gets the result first. Anti-addiction timing starts only if the record
            // holds a non-empty access token.
            TaldaLiaSDK.getInstance().onLoginResult(msg);
            // 防沉迷计时
            if(isUserLogined()){
                TaldaLiaLog.d("防沉迷计时开始");
                YSDKApi.setAntiAddictGameStart();
            }

            // Clearing the cache makes the next login() open the chooser instead of replaying this
            // result.
            lastLoginResult = null;
            isloginToGame = true;

            closeLoginUI();
        }
    }


    /**
     * Clears the cached result and the game-login flag before logging out of YSDK, then tells the
     * game the account changed.
     */
    public void switchLogin() {
        TaldaLiaLog.d("YSDK.switchLogin()...");
        lastLoginResult = null;
        isloginToGame = false;
        YSDKApi.logout();
        TaldaLiaSDK.getInstance().onSwitchAccount();
    }

    /**
     * 退出方法
     */
    public void logout() {
        // Does not log out of YSDK; it only opens the exit confirmation.
        TaldaLiaLog.d("YSDK.logout()...");
        exit();
    }

    public void exit() {
        TaldaLiaLog.d("YSDK.exit()...");
        // The positive button only closes the dialog. The neutral button ends anti-addiction
        // timing when a token exists and then finishes the current activity.
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(TaldaLiaSDK.getInstance().getContext());
        exitDialog.setTitle("退出游戏提示");
        exitDialog.setMessage("您确认立即退出游戏吗？");
        exitDialog.setCancelable(true);
        exitDialog.setPositiveButton("暂不", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        exitDialog.setNeutralButton("立即退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(isUserLogined()){
                    TaldaLiaLog.d("防沉迷计时结束");
                    YSDKApi.setAntiAddictGameEnd();
                }
                TaldaLiaSDK.getInstance().getContext().finish();
            }
        });
        exitDialog.show();

    }

    /**
     * 是否已登录
     * @return 是否已登录
     */
    @SuppressLint("NewApi")
    private boolean isUserLogined(){
        // "Logged in" depends only on the record's access token being non-empty, not on ret.ret or
        // flag.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.getAccessToken().isEmpty()) {
            return false;
        }else{
            return true;
        }
    }

    /**
     * 获取当前的登录方式
     *
     * @return 获取当前的登录方式(QQ/微信)
     */
    public ePlatform getPlatform() {
        // flag 0 marks a valid record, whose platform number ePlatform.getEnum maps; any other
        // flag counts as no login.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.flag == 0) {
            return ePlatform.getEnum(ret.platform);
        } else {
            return ePlatform.None;
        }

    }

    /**
     * 弹出异账号提示框，选择使用本地已登录的帐号 / 去拉起授权登录帐号
     */
    public void showDiffLogin() {
        // "Local" keeps the current account (switchUser(false)), and the other button takes the
        // launching account (switchUser(true)). A false return from either reports a logout to the
        // game.
        AlertDialog.Builder builder = new AlertDialog.Builder(TaldaLiaSDK.getInstance().getContext());
        builder.setTitle("异账号提示");
        builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆：");
        builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "选择使用本地账号", Toast.LENGTH_LONG).show();
                if (!YSDKApi.switchUser(false)) {
                    TaldaLiaSDK.getInstance().onLogout();
                }
            }
        });
        builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "选择使用拉起账号", Toast.LENGTH_LONG).show();
                if (!YSDKApi.switchUser(true)) {
                    TaldaLiaSDK.getInstance().onLogout();
                }
            }
        });
        builder.show();
    }

    public void pay(PayParams data) {
        TaldaLiaLog.d("YSDK.pay()...");
        // payType 1, the default, uses the server balance flow; any other value buys the item
        // through YSDK directly.
        if (payType == 1) {
            payForCoin(data);
            TaldaLiaLog.d("payForCoin");
        } else {
            payForItem(data);
            TaldaLiaLog.d("payForItem");
        }
    }

    /**
     * 开始购买（先查询余额）
     */
    public void payForCoin(PayParams data) {
        // Stores the order for the whole coin flow; the query task then chooses between a balance
        // charge and a recharge.
        payData = data;
        QueryReqTask queryReqTask = new QueryReqTask(true);
        queryReqTask.execute(new String[]{String.valueOf(REQ_TYPE_QUERY), payData.getOrderID(), multiServers ? payData.getServerId() : "1"});
    }

    /**
     * 开始购买道具
     */
    public void payForItem(PayParams data) {

        PayItem item = new PayItem();
        item.id = data.getProductId();
        item.name = data.getProductName();
        item.desc = data.getProductDesc();
        // Integer division comes first. Price 650 with ratio 10 gives 650/100 = 6, then 6*10 = 60;
        // the 50 below one whole unit is not counted.
        item.price = data.getPrice() / 100 * ratio;
        item.num = 1;

        // The icon name comes from WG_COIN_ICON_NAME and is sent to YSDK as PNG bytes at quality
        // 100.
        int resID = ResourceHelper.getIdentifier(TaldaLiaSDK.getInstance().getContext(), "R.drawable." + coinIconName);
        Bitmap bmp = BitmapFactory.decodeResource(TaldaLiaSDK.getInstance().getContext().getResources(), resID);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] resData = baos.toByteArray();

        // Zone is the order's server id or "1". The outcome arrives only in the PayListener below.
        YSDKApi.buyGoods(multiServers ? data.getServerId() : "1", " goodsTokenUrl 后台下订单返回的urlPara", resData, data.getOrderID(), new PayListener() {

            @Override
            public void OnPayNotify(PayRet ret) {
                Log.d("TaldaLiaSDK", "pay for item result:" + ret.toString());
                // ret 0 means the call completed. payState 0, 2, 1 and -1 map to code 10 success,
                // 11 failed, 33 cancel and 34 unknown; any other payState reports nothing.
                if (ret.ret == 0) {
                    switch (ret.payState) {
                        case 0:
                            TaldaLiaSDK.getInstance().onResult(10, "pay success");
                            break;
                        case 2:
                            TaldaLiaSDK.getInstance().onResult(11, "pay failed");
                            break;
                        case 1:
                            TaldaLiaSDK.getInstance().onResult(33, "pay cancel");
                            break;
                        case -1:
                            TaldaLiaSDK.getInstance().onResult(34, "pay unknown");
                            break;

                    }
                } else {
                    // On error, flag 4001 reports cancel (33); 3100 and every other flag report
                    // 11.
                    switch (ret.flag) {
                        case 3100:
                            Log.d("TaldaLiaSDK", "local token invalid. you now to login again.");
                            TaldaLiaSDK.getInstance().onResult(11, "pay failed");
                            break;
                        default:
                            TaldaLiaSDK.getInstance().onResult(11, "pay failed");
                            break;
                        case 4001:
                            TaldaLiaSDK.getInstance().onResult(33, "pay cancel");
                            break;
                    }
                }

            }
        });
    }

    public void payInternal(int leftMoney) {
        Log.d("TaldaLiaSDK", "payInternal Start" );
        // Reads payData on the main thread, so the order must still be pending when this runs.
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String zoneid = "1";
                    if (multiServers) {
                        zoneid = payData.getServerId();
                    }
                    // Example: price 1000, ratio 10 and leftMoney 30 give 1000/100*10 - 30 = 70
                    // coins to recharge. With leftMoney 0 the full 100 is recharged.
                    int savenum = payData.getPrice() / 100 * ratio - leftMoney;
                    // 充值回调时如果还有剩余的额度就充值是否保存到游戏的余额里
                    boolean isCanChange = !fixedPay;

                    int resID = ResourceHelper.getIdentifier(TaldaLiaSDK.getInstance().getContext(), "R.drawable." + coinIconName);
                    Bitmap bmp = BitmapFactory.decodeResource(TaldaLiaSDK.getInstance().getContext().getResources(), resID);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] resData = baos.toByteArray();
                    Log.d("TaldaLiaSDK", "54654654654654654 Start" );
                    // The recharge result is delivered to YSDKCallback, not here. An exception
                    // above reports pay failed.
                    YSDKApi.recharge(zoneid, savenum + "", isCanChange, resData, payData.getOrderID(), YSDKCallback.getInstance());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Failure here reports code 11, and nothing is sent to YSDK.
                    TaldaLiaSDK.getInstance().onResult(11, "pay failed");
                }
            }
        });
    }

    /**
     * Returns null when the URL for the request type is missing, "" when building or sending
     * throws, and otherwise the raw response. Both task callbacks treat null and "" alike as
     * failure.
     */
    private String reqCharge(int reqType, String orderID, String serverID) {
        String ret = null;

        if (reqType == REQ_TYPE_CHARGE && TextUtils.isEmpty(payUrl)) {
            Log.d("TaldaLiaSDK", "the pay url is not config");
            return ret;
        }

        if (reqType == REQ_TYPE_QUERY && TextUtils.isEmpty(queryUrl)) {
            Log.e("TaldaLiaSDK", "the query url is not config");
            return ret;
        }

        try {

            // logined platform
            // accountType 1:微信 3:游客 4:手机号 0: QQ
            int accountType = 0;
            // The account type comes from the live platform and matches parseLoginRet's mapping,
            // except that QQ and None both give 0.
            ePlatform p = getPlatform();
            if (p == ePlatform.WX) {
                accountType = 1;
            }else if (p == ePlatform.Guest) {
                accountType = 3;
            }else if (p == ePlatform.Phone) {
                accountType = 4;
            }

            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("orderID", orderID + "");
            paramsMap.put("channelID", TaldaLiaSDK.getInstance().getCurrChannelId() + "");
            paramsMap.put("userID", TaldaLiaSDK.getInstance().getUToken().getUserID() + "");
            paramsMap.put("accountType", accountType + "");
            paramsMap.put("openID", openId);
            paramsMap.put("openKey", openKey);
            paramsMap.put("pf", pf);
            paramsMap.put("pfkey", pfKey);
            paramsMap.put("zoneid", serverID);

            // The sign is computed before the charge-only fields are added, so it covers just the
            // nine entries above.
            paramsMap.put("sign", generateSign(paramsMap));

            if (reqType == REQ_TYPE_CHARGE) {
                TaldaLiaLog.d("reqType = " + reqType + " 实际支付金额为：" + realSaveNum);
                paramsMap.put("realSaveNum", realSaveNum);
                paramsMap.put("payState", payState);
                paramsMap.put("provideState", provideState);
                paramsMap.put("payChannel", payChannel);
            }

            // Any reqType other than REQ_TYPE_QUERY goes to payUrl.
            String url = reqType == REQ_TYPE_QUERY ? queryUrl : payUrl;

            ret = TaldaLiaHttpUtils.httpGet(url, paramsMap);

            Log.d("TaldaLiaSDK", "the pay req to server response : " + ret);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }

        return ret;
    }

    /**
     * 生成sign
     *
     * @param params 参数map值
     * @return sign
     */
    private String generateSign(Map<String, String> params) {
        // 按keys字母排序
        StringBuffer content = new StringBuffer();
        // Keys are sorted in natural String order and joined as key=value with no separator; a
        // null value gives key=. The app key is appended, and the MD5 is lowercased. Example:
        // {b=2, a=1} signs "a=1b=2" followed by the app key.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value;
            if (params.get(key) == null) {
                value = "";
            } else {
                value = params.get(key).toString();
            }
            if (value != null) {
                content.append(key + "=" + value);
            } else {
                content.append(key + "=");
            }
        }
        String signData = content.toString();
        return EncryptUtils.md5(signData + TaldaLiaSDK.getInstance().getAppKey()).toLowerCase(
                Locale.getDefault());
    }

    /**
     * Runs the balance query off the main thread. onPostExecute then picks how the coin order is
     * paid: a full recharge, a partial recharge, or a charge from the balance.
     */
    class QueryReqTask extends AsyncTask<String, Void, String> {

        /**
         * When false, any positive balance is ignored and payInternal(0) recharges the full price.
         */
        private boolean showTip = false;

        public QueryReqTask(boolean showTip) {
            this.showTip = showTip;
        }

        @Override
        protected void onPreExecute() {
            if (showTip) {
                TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        showProgressDialog("正在查询余额，请稍后...");
                    }
                });
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String reqType = params[0];
            String orderId = params[1];
            String zoneId = params[2];
            // params must hold reqType, orderId and zone in that order; reqType is parsed as an
            // integer.
            return reqCharge(Integer.valueOf(reqType), orderId, zoneId);
        }

        @Override
        protected void onPostExecute(String result) {
            // 结果判断
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    hideProgressDialog();
                }
            });
            Log.d("TaldaLiaSDK", "YSDK Pay 查询余额返回结果：" + result);
            // An empty or null result (missing query URL or request error) shows a tip and reports
            // pay failed. No recharge starts.
            if (TextUtils.isEmpty(result)) {
                showTip("查询剩余金额失败");
                TaldaLiaSDK.getInstance().onResult(11, "pay failed");
            } else {
                try {
                    JSONObject ob = new JSONObject(result);
                    // state 1 means the query worked and money holds the balance in coins. Any
                    // other state falls back to a full recharge.
                    if (ob.getInt("state") == 1) {
                        // 查询成功
                        final int leftMoney = ob.getInt("money");
                        Log.d("TaldaLiaSDk", "the left money is " + leftMoney);
                        showTip("您当前账号余额为：" + leftMoney);

                        // The balance tip is shown even when this branch then recharges the full
                        // price.
                        if (!showTip || leftMoney <= 0) {
                            Log.d("TaldaLiaSDK", "the query result is " + result);
                            payInternal(0);
                        } else {
                            // Example: money 150 with ratio 10 gives 15. With price 1000, 15 >=
                            // 1000/100 = 10, so the balance covers the order.
                            final int leftRmby = leftMoney / ratio;
                            if (leftRmby >= (payData.getPrice() / 100)) {
                                // 余额支付
                                TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(TaldaLiaSDK.getInstance().getContext());
                                        dialog.setTitle("购买确认");
                                        dialog.setMessage("您当前拥有" + leftRmby + "元余额，是否使用余额支付？");
                                        dialog.setCancelable(true);
                                        dialog.setPositiveButton("确  定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Charges the order from the balance with the four
                                                // recharge fields reset to "0"; no YSDK recharge
                                                // takes place.
                                                chargeWhenPaySuccess();
                                            }
                                        });

                                        dialog.setNeutralButton("取  消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                payInternal(0);
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            } else {
                                // The balance is short: confirming recharges only the difference
                                // through payInternal(leftMoney), and cancelling recharges the
                                // full price.
                                TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(TaldaLiaSDK.getInstance().getContext());
                                        dialog.setTitle("购买确认");
                                        dialog.setMessage("您当前拥有" + leftRmby + "元余额，是否使用这部分余额？");
                                        dialog.setCancelable(true);
                                        dialog.setPositiveButton("确 定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                payInternal(leftMoney);
                                            }
                                        });

                                        dialog.setNeutralButton("取 消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                payInternal(0);
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            }
                        }
                    } else {
                        Log.d("TaldaLiaSDK", "查询剩余金额失败: " + result);
                        payInternal(0);
                    }
                } catch (JSONException e) {
                    // A malformed reply reports failure code 11, and no recharge starts.
                    TaldaLiaSDK.getInstance().onResult(11, e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the charge request. It reports code 10 when state is 1 and 11 otherwise; a reply that
     * is not valid JSON reports 34 with the parser message.
     */
    class PayReqTask extends AsyncTask<String, Void, String> {

        private boolean showTip = false;

        public PayReqTask(boolean showTip) {
            this.showTip = showTip;
        }

        @Override
        protected void onPreExecute() {
            if (showTip) {
                TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        showProgressDialog("正在处理,请稍候...");
                    }
                });
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String reqType = params[0];
            String orderId = params[1];
            String zoneId = params[2];
            return reqCharge(Integer.valueOf(reqType), orderId, zoneId);
        }

        @Override
        protected void onPostExecute(String result) {
            // 结果判断
            TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            });

            // Empty means the pay URL is missing or the request threw. A tip is shown and pay fail
            // is reported.
            if (TextUtils.isEmpty(result)) {
                // A null or empty result reports code 11 "pay fail" and shows a busy tip.
                showTip("服务器繁忙，请求扣款失败，请稍后重试！");
                TaldaLiaSDK.getInstance().onResult(11, "pay fail");
            } else {
                // 扣款结果
                try {
                    JSONObject ob = new JSONObject(result);
                    if (ob.getInt("state") == 1) {
                        // 成功
                        TaldaLiaSDK.getInstance().onResult(10, "pay success");
                        showTip("支付成功,到账可能稍有延迟，如未到账请重新点击对应充值档位");
                    } else {
                        // 扣款失败
                        TaldaLiaSDK.getInstance().onResult(11, "pay fail");
                        showTip("支付失败,请重新登录后,再次点击对应的支付档位");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TaldaLiaSDK.getInstance().onResult(34, e.getMessage());
                }
            }
        }

    }

    /**
     * Only logs the token fields, role fields and data type. Types 1 to 8 each log their own
     * label, and nothing is sent to YSDK.
     */
    public void submitGameData(UserExtraData data) {

        TaldaLiaLog.d("submitGameData=" + data.getDataType());

        TaldaLiaLog.d("getUID = " + TaldaLiaSDK.getInstance().getUToken().getUID());
        TaldaLiaLog.d("getUsername = " + TaldaLiaSDK.getInstance().getUToken().getUsername());
        TaldaLiaLog.d("getSdkUsername = " + TaldaLiaSDK.getInstance().getUToken().getSdkUsername());


        TaldaLiaLog.d("getPartyMasterID = " + data.getPartyMasterID());
        TaldaLiaLog.d("getRoleID = " + data.getRoleID());
        TaldaLiaLog.d("getRoleName = " + data.getRoleName());
        TaldaLiaLog.d("getPower = " + data.getPower());
        TaldaLiaLog.d("getRoleCreateTime = " + data.getRoleCreateTime());

        TaldaLiaLog.d("getServerID = " + data.getServerID());
        TaldaLiaLog.d("getServerName = " + data.getServerName());

        switch (data.getDataType()) {
            case 1:
                // 选择服务器
                TaldaLiaLog.d("submitGameData 选择服务器");
                break;
            case 2:
                // 创建角色
                TaldaLiaLog.d("submitGameData 创建角色");
                break;
            case 3:
                // 角色登录
                TaldaLiaLog.d("submitGameData 角色登录");
                break;
            case 4:
                // 角色升级
                TaldaLiaLog.d("submitGameData 角色升级");
                break;
            case 5:
                // 退出游戏
                TaldaLiaLog.d("submitGameData 退出游戏");
                break;
            case 6:
                // 改名事件
                TaldaLiaLog.d("submitGameData 改名事件");
                break;
            case 7:
                // 完成教程和学习
                TaldaLiaLog.d("submitGameData 完成教程和学习");
                break;
            case 8:
                // 解锁成就
                TaldaLiaLog.d("submitGameData 解锁成就");
                break;
            default:
                TaldaLiaLog.d("submitGameData default");
                break;
        }
    }

    /**
     * Shared by both request tasks. Showing is a no-op while one dialog is already open, so the
     * first message stays until hideProgressDialog dismisses it and clears the field.
     */
    private static ProgressDialog progressDialog = null;

    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(TaldaLiaSDK.getInstance().getContext());
            progressDialog.setIndeterminate(true);
            // The user cannot dismiss it; only hideProgressDialog does, once a task finishes.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(msg);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Posts the toast to the main thread, so it can be called from task callbacks or any other
     * thread.
     */
    public void showTip(final String tip) {
        TaldaLiaSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(TaldaLiaSDK.getInstance().getContext(), tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void openBBS() {
        ImmersiveIconApi.getInstance().performFeature("bbs");
    }

    public boolean  isStartLogined() {
        return logined;
    }

    public boolean isSupportGuestLogin(){
        return guestLogin;
    }

    public boolean isSupportPhoneLogin(){
        return phoneLogin;
    }

    /**
     * True while an anti-addiction dialog or web popup is showing. Instructions that arrive
     * meanwhile are dropped and not reported.
     */
    private static boolean mAntiAddictExecuteState;
    public void executeAntiAddictRet(AntiAddictRet antiAddictRet){
        TaldaLiaLog.d("executeAntiAddictRet...");
        int modal = antiAddictRet.modal;
        // Types 1 and 2 show a dialog that cannot be cancelled and whose only button forces a
        // logout. Type 3 shows a web popup, and other types do nothing. Each instruction that is
        // shown is reported with the current time.
        switch (antiAddictRet.type) {
            case 1:
            case 2:
                if(!mAntiAddictExecuteState){
                    mAntiAddictExecuteState = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaldaLiaSDK.getInstance().getContext());
                    builder.setTitle(antiAddictRet.title);
                    builder.setMessage(antiAddictRet.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            forceLogout();
                            // The flag is cleared only after forceLogout returns, so new
                            // instructions wait until the logout has run.
                            mAntiAddictExecuteState = false;
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }

                break;
            case 3:
                // 弹出网页
                if(!mAntiAddictExecuteState){
                    mAntiAddictExecuteState = true;
                    ysdkShowWebView(modal,antiAddictRet.url);
                    YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                }

                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void ysdkShowWebView(int modal,String url) {
        // The layout and ids are resolved by name in the host package, so pop_window_web_layout,
        // pop_window_webview and pop_window_close must exist there.
        final View popwindowView = View.inflate(TaldaLiaSDK.getInstance().getContext(), TaldaLiaSDK.getInstance().getContext()
                .getResources().getIdentifier("pop_window_web_layout", "layout", TaldaLiaSDK.getInstance().getContext().getPackageName()), null);

        WebView webView = popwindowView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources()
                .getIdentifier("pop_window_webview", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
        Button closeButton = popwindowView.findViewById(TaldaLiaSDK.getInstance().getContext().getResources()
                .getIdentifier("pop_window_close", "id", TaldaLiaSDK.getInstance().getContext().getPackageName()));
        WebSettings settings = webView.getSettings();// support js
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        // Fixed size of 1000 by 1000 pixels.
        final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false); // 设置不能点击外部
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // modal 1 logs out and forces a re-login when closed; any other modal value only
                // dismisses. In both cases the flag is cleared so later instructions can show.
                if (modal == 1) {
                    YSDKApi.logout();
                    // 强制登出
                    forceLogout();
                }
                popupWindow.dismiss();
                mAntiAddictExecuteState = false;

            }
        });

        popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
    }

    /**
     * 强制登出
     */
    private void forceLogout(){
        TaldaLiaLog.d("forceLogout...");
        YSDKApi.logout();
        // If the game already has a login, switchLogin tells it now. Otherwise antiAddictActived
        // makes the next syLoginToGame switch account instead of logging in.
        if(isloginToGame){
            TaldaLiaLog.d("forceLogout: normal login");
            switchLogin();
        } else {
            TaldaLiaLog.d("forceLogout: auto login");
            antiAddictActived = true;
        }

    }

}
