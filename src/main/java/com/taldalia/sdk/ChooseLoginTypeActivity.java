/*
 * Shows the login-type picker: it goes full screen without a title, registers with ActivityUtil,
 * and picks a layout from guest-login support and the application's orientation. It wires the QQ,
 * WX, phone and guest buttons to YSDK.loginWithType. Each tap disables every button until
 * YSDKCallback, on its next login notification, finds this activity through ActivityUtil and calls
 * enableAllBtn. Back presses are ignored, and activity results are forwarded to YSDKApi.
 */
package com.taldalia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.taldalia.sdk.log.TaldaLiaLog;
import com.tencent.ysdk.api.YSDKApi;

public class ChooseLoginTypeActivity extends Activity {

	private View btnQQ;
	private View btnWX;
	private View btnGuest;
	private View btnPhone;
	private boolean portrait = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this and the fullscreen
		// flag come ahead of initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		// Registration lets YSDKCallback look this instance up by class to re-enable its buttons,
		// and onDestroy removes it.
		ActivityUtil.getInstance().addActivity(this);
		readOrientation();
		initView();
	}

	private void readOrientation() {
		// Reads the application's configuration rather than this activity's, and any value other
		// than portrait counts as landscape.
		if(TaldaLiaSDK.getInstance().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			portrait = true;
        }
        else {
        	portrait = false;
        }
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// The guest layout serves both orientations and is the only branch that looks up
		// btn_guest, so otherwise btnGuest stays null.
		if (YSDK.getInstance().isSupportGuestLogin()) {
			int layoutID = getResources().getIdentifier("taldalia_layout_login_choice2", "layout", getPackageName());
			setContentView(layoutID);
			btnGuest = findViewById(getResources().getIdentifier("btn_guest", "id", getPackageName()));
			TaldaLiaLog.d("进入游客");
		} else {
			String layoutName;
			if (portrait) {
				layoutName = "taldalia_layout_login_choice_portrait";
				TaldaLiaLog.d("竖向");
			} else {
				layoutName = "taldalia_layout_login_choice_landscape";
				TaldaLiaLog.d("横向");
			}
			int layoutID = getResources().getIdentifier(layoutName, "layout", getPackageName());
			setContentView(layoutID);
		}
		// btn_qq, btn_wx and btn_phone are used without null checks, so every layout chosen above
		// must define them.
		btnQQ = findViewById(getResources().getIdentifier("btn_qq", "id", getPackageName()));
		btnQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                YSDK.getInstance().loginWithType(YSDK.LOGIN_TYPE_QQ);
                // Blocks a second login request while this one is pending.
                disableAllBtn();
            }
        });
		btnWX = findViewById(getResources().getIdentifier("btn_wx", "id", getPackageName()));
		btnWX.setOnClickListener(new OnClickListener() {
	           @Override
	           public void onClick(View view) {
	        	   YSDK.getInstance().loginWithType(YSDK.LOGIN_TYPE_WX);
	        	   disableAllBtn();
	           }
	       });
		btnPhone = findViewById(getResources().getIdentifier("btn_phone", "id", getPackageName()));
		if (YSDK.getInstance().isSupportPhoneLogin()) {
			btnPhone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					YSDK.getInstance().loginWithType(YSDK.LOGIN_TYPE_PHONE);
					disableAllBtn();
				}

			});
		} else {
			// The button is hidden rather than left unbound, so it cannot be tapped.
			btnPhone.setVisibility(View.GONE);
		}
		if(btnGuest != null){
			btnGuest.setOnClickListener(new OnClickListener() {
		           @Override
		           public void onClick(View view) {
		        	   YSDK.getInstance().loginWithType(YSDK.LOGIN_TYPE_GUEST);
		        	   disableAllBtn();
		           }
		       });
		}
		else {
			Log.w("TaldaLiaSDK", "btnGuest is null");
		}
	}
	
	
	/**
	 * setClickable keeps each button's look but ignores taps. The null checks cover btnGuest,
	 * which is absent from the non-guest layouts.
	 */
	private void disableAllBtn(){
		if(btnQQ != null){
			btnQQ.setClickable(false);
		}
		if(btnWX != null){
			btnWX.setClickable(false);
		}
		if(btnPhone != null){
			btnPhone.setClickable(false);
		}
		if(btnGuest != null){
			btnGuest.setClickable(false);
		}
	}
	/**
	 * Public so that YSDKCallback can undo disableAllBtn after a login notification.
	 */
	public void enableAllBtn(){
		if (btnQQ != null) {
			btnQQ.setClickable(true);
		}
		if (btnWX != null) {
			btnWX.setClickable(true);
		}
		if (btnPhone != null) {
			btnPhone.setClickable(true);
		}
		if (btnGuest != null) {
			btnGuest.setClickable(true);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		TaldaLiaLog.d("ChooseLoginTypeActivity.onResume");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		TaldaLiaLog.d("ChooseLoginTypeActivity.onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TaldaLiaLog.d("ChooseLoginTypeActivity.onDestroy");
		ActivityUtil.getInstance().removeActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		TaldaLiaLog.d("ChooseLoginTypeActivity.onNewIntent");
		super.onNewIntent(intent);
	}
	
	@Override
	public void onBackPressed()
	{
		// The empty body swallows the back key, so the picker cannot be dismissed without choosing
		// a login.
		return;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("TaldaLiaSDK", "ChooseLoginTypeActivity.onActivityResult: "+requestCode);
		// Hands results of activities started by the login flows to YSDKApi.
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}
}
