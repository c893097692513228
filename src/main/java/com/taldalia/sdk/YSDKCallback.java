/*
 * Receives YSDK's user, payment, anti-addiction and crash callbacks through one lazily created
 * shared instance and turns each result into SDK actions. Login flags are switched on. Flag 0 goes
 * to letUserLogin, and several failures show a tip and call switchLogin. An invalid token logs out
 * and, if a login had started, retries with the last login type. Wakeup and payment results map
 * onto TaldaLiaSDK logout and result calls, and anti-addiction results run only when their ret is
 * zero.
 */
package com.taldalia.sdk;

import android.util.Log;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKCallback implements UserListener, PayListener, AntiAddictListener, BuglyListener {

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static YSDKCallback getInstance() {
        if (YSDKCallback.instance == null) {
            YSDKCallback.instance = new YSDKCallback();
        }
        return YSDKCallback.instance;
    }

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        TaldaLiaLog.d("OnLoginNotify...");//YSDK回调监听 判断  获取当前登录信息
        TaldaLiaLog.d("ret.flag:" + ret.flag);
        TaldaLiaLog.d(ret.toString());
        // Cases that only log, such as 1001 to 1003, 2000 and 9000 to 9003, do nothing more. Any
        // flag not listed falls to the default branch and calls switchLogin.
        switch (ret.flag) {
            case 0:
                // Flag 0 is the only case that hands the login on to YSDK.letUserLogin.
                YSDK.getInstance().letUserLogin(false);
                break;
            case 1001:
                TaldaLiaLog.d("OnLoginNotify: eFlag.QQ_UserCancel");
                break;
            case 1002:
                TaldaLiaLog.d("OnLoginNotify: eFlag.QQ_LoginFail");
                break;
            case 1003:
                TaldaLiaLog.d("OnLoginNotify: eFlag.QQ_NetworkErr");
                break;
            case 1004:
                YSDK.getInstance().showTip("手机未安装手Q，请安装后重试");
                TaldaLiaLog.d("OnLoginNotify: eFlag.QQ_NotInstall");
                YSDK.getInstance().switchLogin();
                break;
            case 1005:
                YSDK.getInstance().showTip("手机手Q版本太低，请升级后重试");
                TaldaLiaLog.d("OnLoginNotify: eFlag.QQ_NotSupportApi");
                YSDK.getInstance().switchLogin();
                break;
            case 2000:
                TaldaLiaLog.d("OnLoginNotify: eFlag.WX_NotInstall");
                break;
            case 2001:
                YSDK.getInstance().showTip("手机微信版本太低，请升级后重试");
                TaldaLiaLog.d("OnLoginNotify: eFlag.WX_NotSupportApi");
                YSDK.getInstance().switchLogin();
                break;
            case 2002:
                TaldaLiaLog.d("OnLoginNotify: eFlag.WX_UserCancel");
                YSDK.getInstance().switchLogin();
                break;
            case 2003:
                YSDK.getInstance().showTip("用户拒绝了授权，请重试");
                TaldaLiaLog.d("OnLoginNotify: eFlag.WX_UserDeny");
                YSDK.getInstance().switchLogin();
                break;
            case 2004:
                // Unlike the neighbouring WX cases that show a tip, 2004 does not call
                // switchLogin.
                YSDK.getInstance().showTip("微信登录失败，请重试");
                TaldaLiaLog.d("OnLoginNotify: eFlag.WX_LoginFail");
                break;
            case 3100:
                TaldaLiaLog.d("OnLoginNotify: eFlag.Login_TokenInvalid");
                // token失效重试
                if (YSDK.getInstance().isStartLogined()) {
                    TaldaLiaLog.d("token invalid after user login. now to retry");
                    YSDKApi.logout();
                    // QQ, WX and guest retry directly through YSDKApi.login with the matching
                    // ePlatform. Any other lastLoginType goes back through YSDK.loginWithType with
                    // that same value.
                    switch (YSDK.lastLoginType) {
                        case YSDK.LOGIN_TYPE_QQ:
                            TaldaLiaLog.d("token invalid after user login. now to retry qq login");
                            YSDKApi.login(ePlatform.QQ);
                            break;
                        case YSDK.LOGIN_TYPE_WX:
                            TaldaLiaLog.d("token invalid after user login. now to retry wx login");
                            YSDKApi.login(ePlatform.WX);
                            break;
                        case YSDK.LOGIN_TYPE_GUEST:
                            TaldaLiaLog.d("token invalid after user login. now to retry guest login");
                            YSDKApi.login(ePlatform.Guest);
                            break;
                        default:
                            TaldaLiaLog.d("token invalid after user login. now to retry default login");
                            YSDK.getInstance().loginWithType(YSDK.lastLoginType);
                            break;
                    }
                } else {
                    // 未登录时token超时
                    TaldaLiaLog.d("token invalid before user login. just logout");
                    YSDKApi.logout();
                }
                break;
            case 3101:
                // 3101 and 3103 show the same tip and do nothing else.
                YSDK.getInstance().showTip("您的账号没有进行实名认证，请实名认证后重试");
                TaldaLiaLog.d("OnLoginNotify: eFlag.Login_NotRegisterRealName");
                break;
            case 3103:
                YSDK.getInstance().showTip("您的账号没有进行实名认证，请实名认证后重试");
                TaldaLiaLog.d("OnLoginNotify: eFlag.Login_NeedRegisterRealName");
                break;
            case 3104:
                // 3104 and 3105 show a tip and then call switchLogin.
                YSDK.getInstance().showTip("免登录校验失败，请重启重试");
                YSDK.getInstance().switchLogin();
                break;
            case 3105:
                YSDK.getInstance().showTip("您已退出登录，请重新登录");
                YSDK.getInstance().switchLogin();
                break;
            case 9000:
                TaldaLiaLog.d("OnLoginNotify: eFlag.Phone_Login_Error");
                break;
            case 9001:
                TaldaLiaLog.d("OnLoginNotify: eFlag.Phone_Login_Cancel");
                break;
            case 9002:
                TaldaLiaLog.d("OnLoginNotify: eFlag.Phone_Login_Switch");
                break;
            case 9003:
                TaldaLiaLog.d("OnLoginNotify: eFlag.Phone_Anti_addiction");
                break;
            default:
            	YSDK.getInstance().switchLogin();
                break;
        }
        // Runs after every flag, success included, and re-enables the buttons that the picker
        // disabled on tap. It is skipped when the lookup returns null.
        ChooseLoginTypeActivity act = (ChooseLoginTypeActivity) ActivityUtil.getInstance().getActivity(ChooseLoginTypeActivity.class);
		if (act != null) {
			act.enableAllBtn();
		}
    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        // 3302 is ignored and 3303 calls showDiffLogin. Every other flag, 3301 included, ends in
        // TaldaLiaSDK.onLogout, and 3301 only adds a log line.
        if (3302 != ret.flag) {
            if (ret.flag == 3303) {
                YSDK.getInstance().showDiffLogin();
            } else if(ret.flag == 3301){
            	TaldaLiaLog.d("need login");
            	TaldaLiaSDK.getInstance().onLogout();
            }
            else {
                TaldaLiaSDK.getInstance().onLogout();
            }
        }
    }

    @Override
    public void OnPayNotify(PayRet ret) {
        TaldaLiaLog.d("YSDKCallback.OnPayNotify: " + ret.toString());
        // ret.ret chooses the switch: payState is read only when ret.ret is 0, and flag only
        // otherwise.
        if (ret.ret == 0) {
            switch (ret.payState) {
                case 0:
                    Log.w("TaldaLiaSDK", "pay success. now to req charge to TaldaLiaServer");
                    TaldaLiaLog.d("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString() + "PayRet = " + ret.toString());
                    // The fields are made strings by concatenation with "", so a realSaveNum of 60
                    // is passed as "60". payState is always "0" on this path.
                    YSDK.getInstance().chargeFromPayCallback(ret.realSaveNum + "", ret.payChannel + "", ret.payState + "", ret.provideState + "");
                    break;
                case 2:
                    // Only payState 2 reports a failure to the game, and any other non-zero
                    // payState is dropped.
                    TaldaLiaSDK.getInstance().onResult(11, "pay failed:" + ret.msg);
                    break;
                default:
                    break;
            }
        } else {
            // Flag 3100 logs the user out instead of reporting a payment failure, and 4001 is
            // ignored. 4002 and every other flag report code 11 with the PayRet text appended.
            switch (ret.flag) {
                case 3100:// token失效
                    TaldaLiaSDK.getInstance().onLogout();
                    break;
                case 4001:// 不处理
                    break;
                case 4002:// 参数错误
                    TaldaLiaSDK.getInstance().onResult(11, "支付失败，参数错误" + ret.toString());
                    break;
                default:
                    TaldaLiaSDK.getInstance().onResult(11, "支付异常" + ret.toString());
                    break;
            }
        }

    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        // Both crash hooks supply no extra data or message.
        return null;
    }

    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
        TaldaLiaLog.d("YSDKCallback.onLoginLimitNotify: Code=" + antiAddictRet.ret);
        // A non-zero ret is only logged. This method and onTimeLimitNotify pass a zero-ret result
        // to the same executeAntiAddictRet.
        if (antiAddictRet.ret == 0) {
            YSDK.getInstance().executeAntiAddictRet(antiAddictRet);
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
        TaldaLiaLog.d("YSDKCallback.onTimeLimitNotify: Code=" + antiAddictRet.ret);
        if (antiAddictRet.ret == 0) {
            YSDK.getInstance().executeAntiAddictRet(antiAddictRet);
        }
    }

    private static YSDKCallback instance;
}
