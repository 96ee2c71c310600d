/*
 * Static bridge between the Java SDK code and the native game: share and user-info results are
 * passed down to native code, and localized strings and integer settings are read back from it by
 * key.
 */
package com.netease.monstersaga;

public class ShareManager {
	public static void ShareSuccess() {
		nativeShareSuccess();
	}

	public static void ShareFailed() {
		nativeShareFailed();
	}

	public static String LanguageForKey(String key) {
		return nativeLanguageForKey(key);
	}
	
	/**
	 * PushManager reads its push switch and energy values through this method.
	 */
	public static int GetIntForKey(String key) {
		return nativeGetIntForKey(key);
	}
	
	public static void GetUserInfoSuccess(String strNickName, String strAvataUrl) {
		nativeGetUserInfoSuccess(strNickName, strAvataUrl);
	}

	public static void GetUserInfoFailed() {
		nativeGetUserInfoFailed();
	}
	
	private static native void nativeShareSuccess();
	private static native void nativeShareFailed();
	private static native String nativeLanguageForKey(String key);
	private static native int nativeGetIntForKey(String key);
	private static native void nativeGetUserInfoFailed();
	private static native void nativeGetUserInfoSuccess(String nickname, String strUrl);
}
