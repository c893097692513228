/*
 * Adapts the SDK's generic user interface to YSDK. Construction initialises YSDK with
 * TaldaLiaSDK's channel info, and login, switch, logout, exit and game data are forwarded to the
 * YSDK singleton. Extended functions go to TaldaLiaPlugins first, with a store jump as the
 * fallback for code 8. Several hooks are empty or return fixed values, and channel queries read
 * the sub and current channel ids from TaldaLiaSDK.
 */
package com.taldalia.sdk;

import android.app.Activity;
import android.content.Context;

import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.TaldaLiaPlugins;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.utils.Arrays;

import org.json.JSONObject;

public class YSDKUser extends TaldaLiaUserAdapter {

	/**
	 * Init failures are printed and reported to the game as init failed; the adapter is still
	 * built.
	 */
	public YSDKUser(Activity act) {
		try {
			YSDK.getInstance().initSDK(TaldaLiaSDK.getInstance().getChannelInfo());
		} catch (Exception e) {
			e.printStackTrace();
			TaldaLiaSDK.getInstance().onResult(2, "init failed");
		}
	}

	@Override
	public void login() {
		TaldaLiaLog.d("YSDKUser.login()...");
		YSDK.getInstance().login();
	}

	@Override
	public void loginCustom(String customData) {
		// The comparison ignores case and accepts null, so "qq" selects QQ, while null, empty or
		// any other value selects WX.
		if ("QQ".equalsIgnoreCase(customData)) {
			YSDK.getInstance().loginWithType(YSDK.LOGIN_TYPE_QQ);
		} else {
			YSDK.getInstance().loginWithType(YSDK.LOGIN_TYPE_WX);
		}
	}

	@Override
	public void switchLogin() {
		TaldaLiaLog.d("YSDKUser.switchLogin()...");
		YSDK.getInstance().switchLogin();
	}

	@Override
	public void logout() {
		TaldaLiaLog.d("YSDKUser.logout()...");
		// Exceptions from YSDK.logout are printed and swallowed, so callers never see a logout
		// failure.
		try {
			YSDK.getInstance().logout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exit() {
		TaldaLiaLog.d("YSDKUser.exit()...");
		YSDK.getInstance().exit();
	}

	/**
	 * Only these names make isSupportMethod return true, so other overridden methods such as
	 * loginCustom are reported as unsupported.
	 */
	private String[] supportedMethods = new String[]{"login", "switchLogin", "logout", "exit", "realName", "submitExtraData", "getSubChannel", "getCurrChannel"};

	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void SpecialPrivilegeDetection(int specialPrivilege) {

	}

	@Override
	public void queryAge(int source) {
	}

	@Override
	public void queryBindPhone(int source) {
	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		YSDK.getInstance().submitGameData(userExtraData);
	}

	@Override
	public void extEventFunc(String eventId) {
	}

	@Override
	public void userExtraMethodEntrance(int code) {
		// Code 7 calls YSDK.openBBS, and any other code does nothing.
		switch (code) {
			case 7:
				YSDK.getInstance().openBBS();
				break;
		}

	}

	@Override
	public void realName() {
	}

	@Override
	public String querySwitchStatus(JSONObject obj) {
		return null;
	}

	@Override
	public void scanningFunction(Context mainActivity, String code) {
		
	}
	@Override
	public void extendedFunctionInterface(Context activity,int code,String msg){
		TaldaLiaLog.d("LeLanUser.extendedFunctionInterface() code="+code+" msg="+msg);
    	// Plugins get the first chance, and the switch below runs only when handleExtendedFunction
    	// returns false.
    	if(!TaldaLiaPlugins.getInstance().handleExtendedFunction(activity, code, msg)){//实现了插件机制
        	//下面的监听事件是，当玩家进行特定操作后，自定执行的内容：如玩家选择跳转应用市场评论APP留下反馈，则返回监听的点击情况。
        	TaldaLiaLog.d("extendedFunctionInterface.code="+code+" msg="+msg);
        	switch (code) {
			case 8:
				// Targets this app's own package and reports the outcome to the game as code 8,
				// with a success flag and the listener's message.
				TaldaLiaExtraPlugin.jumpToStore(TaldaLiaSDK.getInstance().getContext(), TaldaLiaSDK.getInstance().getContext().getPackageName(), "com.tencent.android.qqdownloader", new ResultListener(){

					@Override
					public void onSuccessResult(int resultCode, String msg) {
						TaldaLiaLog.d("jumpToStore.onSuccess: code="+resultCode+" msg="+msg);
						TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8,true,msg);
					}

					@Override
					public void onFailResult(int resultCode, String msg) {
						TaldaLiaLog.d("jumpToStore.onFail: code="+resultCode+" msg="+msg);
						TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8,false, msg);
					}
					
				});
			default:
				break;
			}
    	}
	}
	
    @Override
    public String parameterObtainInterface(Context context, int statusCode, String message) {
        return null;
    }
	
	@Override
	public String getSubChannel(Context activity) {
		// Appending "" turns the id into its decimal string, and getCurrChannel does the same.
		return TaldaLiaSDK.getInstance().getSubChannelId()+"";
	}

	@Override
	public String getCurrChannel(Context activity) {
		return TaldaLiaSDK.getInstance().getCurrChannelId()+"";
	}

	@Override
	public String getChannelDealer(Context activity) {
		// Returns a fixed identifier whatever the context.
		return "ysdk";
	}

	@Override
	public String getADParams(Context activity) {
		
		return "";
	}


}
