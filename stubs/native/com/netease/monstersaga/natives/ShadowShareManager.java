// Stand-in for the native game library (C++, not in this project): ShareManager's natives as a Robolectric
// shadow. The game's ints and texts come from the engine's user-default store; what the game is told is
// logged under the tag NativeGame.
package com.netease.monstersaga.natives;

import android.util.Log;

import com.netease.monstersaga.ShareManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ShareManager.class, isInAndroidSdk = false)
public class ShadowShareManager {
	public static final String TAG = "NativeGame";

	@Implementation
	protected static void nativeShareSuccess() {
		Log.i(TAG, "ShareSuccess");
	}

	@Implementation
	protected static void nativeShareFailed() {
		Log.i(TAG, "ShareFailed");
	}

	@Implementation
	protected static String nativeLanguageForKey(String key) {
		return Cocos2dxHelper.getStringForKey(key, key);
	}

	@Implementation
	protected static int nativeGetIntForKey(String key) {
		return Cocos2dxActivity.getContext().getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).getInt(key, 0);
	}

	@Implementation
	protected static void nativeGetUserInfoFailed() {
		Log.i(TAG, "GetUserInfoFailed");
	}

	@Implementation
	protected static void nativeGetUserInfoSuccess(String nickname, String url) {
		Log.i(TAG, "GetUserInfoSuccess " + nickname + " " + url);
	}
}
