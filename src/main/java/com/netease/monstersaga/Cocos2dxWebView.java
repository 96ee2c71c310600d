package com.netease.monstersaga;

import android.content.Context;

/**
 * Keeps the activity context that web views are created with.
 */
public class Cocos2dxWebView {
	private static Context sContext = null;

	public static void setContext(Context context) {
		sContext = context;
	}
}
