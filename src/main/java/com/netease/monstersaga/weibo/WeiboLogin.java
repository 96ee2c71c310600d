/*
 * Activity that runs Weibo OAuth authorization as soon as it is created and reports the outcome to
 * native code, then closes itself. A valid session sends the token and uid to nativeLoginSuccess.
 * An invalid session sends code -3 and an SDK exception sends code -100 to nativeLoginFailed. A
 * cancel only finishes the activity.
 */
package com.netease.monstersaga.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboLogin extends Activity {

	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;
	/**
	 * Holds this activity so the inner AuthListener can finish it.
	 */
	private WeiboLogin instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog,"
						+ "invitation_write");
		mWeiboAuth.anthorize(new AuthListener());

	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				nativeLoginSuccess(mAccessToken.getToken(),mAccessToken.getUid());
			} else {
				// When no valid session was parsed, any authorization code in the bundle is
				// appended to the failure message.
				String code = values.getString("code");
				String message = "author failed";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				nativeLoginFailed(-3, message);
			}
			instance.finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Finishes before reporting, unlike onComplete, which reports first.
			instance.finish();
			nativeLoginFailed(-100, e.getMessage());
		}

		@Override
		public void onCancel() {
			// Cancelling calls neither native callback, so the native side hears nothing.
			instance.finish();
		}
	}

	private static native void nativeLoginSuccess(String token, String uid) ;

    private static native void nativeLoginFailed(int errCode, String errMsg);
}
