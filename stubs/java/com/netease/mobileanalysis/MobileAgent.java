// Stand-in for the analytics SDK: logs what it is given under the tag "MobileAgent".
package com.netease.mobileanalysis;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
	private static final String TAG = "MobileAgent";

	public static void setmCustomKey(String key) {
		Log.i(TAG, "setmCustomKey " + key);
	}

	public static void getErrorOnCreate(Context context) {
		Log.i(TAG, "getErrorOnCreate " + context.getPackageName());
	}

	public static void sessionStart(Context context) {
		Log.i(TAG, "sessionStart " + context.getPackageName());
	}
}
