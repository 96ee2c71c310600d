// Stand-in for the native game library (C++, not in this project): WeiboLogin's natives as a Robolectric
// shadow, logging what the game is told under the tag NativeGame. It extends ShadowActivity, so Robolectric
// can still run WeiboLogin as an activity.
package com.netease.monstersaga.natives;

import android.util.Log;

import com.netease.monstersaga.weibo.WeiboLogin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(value = WeiboLogin.class, isInAndroidSdk = false)
public class ShadowWeiboLogin extends ShadowActivity {
	@Implementation
	protected static void nativeLoginSuccess(String token, String uid) {
		Log.i(ShadowShareManager.TAG, "LoginSuccess " + token + " " + uid);
	}

	@Implementation
	protected static void nativeLoginFailed(int errCode, String errMsg) {
		Log.i(ShadowShareManager.TAG, "LoginFailed " + errCode + " " + errMsg);
	}
}
