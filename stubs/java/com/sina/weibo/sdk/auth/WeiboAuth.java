// Stand-in for the Weibo SDK's sign-in: it makes a session of its own and completes with it.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class WeiboAuth {
	private static final String SESSION_SECONDS = "86400";

	private final String mAppKey;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		mAppKey = appKey;
	}

	public void anthorize(WeiboAuthListener listener) {
		Log.i("WeiboAuth", "anthorize " + mAppKey);
		Bundle values = new Bundle();
		values.putString("access_token", "token" + System.nanoTime());
		values.putString("uid", String.valueOf(System.nanoTime() % 1000000000L));
		values.putString("expires_in", SESSION_SECONDS);
		listener.onComplete(values);
	}
}
