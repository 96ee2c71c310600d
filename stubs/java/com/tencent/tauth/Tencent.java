// Stand-in for the Tencent open SDK's sign-in and sharing service: login makes a session of its own,
// the other calls log what they were given (tag "Tencent") and answer onComplete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class Tencent {
	private static final String TAG = "Tencent";
	private static final long SESSION_SECONDS = 90 * 24 * 60 * 60;

	private String mAccessToken = null;
	private String mOpenId = null;
	private long mExpiresIn = 0;
	private long mExpiresAt = 0;

	public static Tencent createInstance(String appId, Context context) {
		Log.i(TAG, "createInstance " + appId);
		return new Tencent();
	}

	/**
	 * The Tencent SDK shows a QQ sign-in screen; here onComplete runs before login returns, with
	 * an empty JSON object and no token fields.
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		setAccessToken("token" + System.nanoTime(), String.valueOf(SESSION_SECONDS));
		setOpenId("openid" + System.nanoTime());
		Log.i(TAG, "login " + scope);
		listener.onComplete(new JSONObject());
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
		mExpiresIn = Long.parseLong(expiresIn);
		mExpiresAt = System.currentTimeMillis() + mExpiresIn * 1000;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public long getExpiresIn() {
		return mExpiresIn;
	}

	public boolean ready(Context context) {
		return mAccessToken != null && System.currentTimeMillis() < mExpiresAt;
	}

	public void requestAsync(final String graphPath, final Bundle params, final String httpMethod,
			final IRequestListener listener, final Object state) {
		// No HTTP request is made: the listener gets an empty JSON object on a new thread, so
		// callers see no response fields.
		new Thread() {
			@Override
			public void run() {
				Log.i(TAG, "requestAsync " + httpMethod + " " + graphPath + " " + describe(params));
				listener.onComplete(new JSONObject(), state);
			}
		}.start();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Log.i(TAG, "shareToQQ " + describe(params));
		listener.onComplete(new JSONObject());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		Log.i(TAG, "shareToQzone " + describe(params));
		listener.onComplete(new JSONObject());
	}

	private static String describe(Bundle params) {
		StringBuilder text = new StringBuilder();
		for (String key : params.keySet()) {
			Object value = params.get(key);
			text.append(key).append('=');
			text.append(value instanceof byte[] ? ((byte[]) value).length + " bytes" : value).append(';');
		}
		return text.toString();
	}
}
