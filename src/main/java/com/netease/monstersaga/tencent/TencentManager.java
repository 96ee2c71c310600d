/*
 * Shares game content to Tencent Weibo, Qzone or QQ on behalf of the native game. regToTencent,
 * called from MonsterSaga.onCreate, creates the shared Tencent client. Every share first passes
 * isQQLogin, which restores the session from the TencentCache string that TencentLogin wrote. If
 * no valid session exists, the login activity starts and nothing is shared. Weibo posts image
 * bytes through an async API request; QQ and Qzone shares run on a new thread. Results go back to
 * native code as ShareManager.ShareSuccess or ShareFailed.
 */
package com.netease.monstersaga.tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.netease.monstersaga.MonsterSaga;
import com.netease.monstersaga.ShareManager;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentManager {
	public final static String APP_ID = "YOUR_TENCENT_APP_ID";
	
	private static TencentManager instance = null;
	
	public static TencentManager getInstance() {
		if (instance == null) {
			instance = new TencentManager();
		}
		return instance;
	}
	
	/**
	 * Null until regToTencent runs, so initTencent and the sharing paths need MonsterSaga.onCreate
	 * to have run first.
	 */
	private static Tencent mTencent = null;
	
	public void regToTencent(Context pContext) {
		mTencent = Tencent.createInstance(APP_ID, pContext);
	}
	
	/**
	 * When called from isQQLogin, expirein holds the cached absolute expiry in milliseconds, not a
	 * duration.
	 */
	public void initTencent(String access_token, String openid, String expirein) {
		mTencent.setAccessToken(access_token, expirein);
		mTencent.setOpenId(openid);
	}
	
	public final static String TencentCache = "TencentCache";
	/**
	 * Platform ids from the native caller; an id that is not 4, 5 or 6 builds its params on the
	 * else path and then shares nothing.
	 */
	private final static int TencentWeibo       = 4;
	private final static int TencentQzone       = 5;
	private final static int TencentQQ          = 6;
	
	public boolean isQQLogin() {
		// The cache holds "token,openid,expiryMillis"; an empty value means that no login was ever
		// cached.
		String strCache = Cocos2dxHelper.getStringForKey(TencentCache, "");
		if (strCache.length() >= 1) {
			String[] parts = strCache.split(",");
			// "tok,oid,5000" splits into three parts; a token or id that contains a comma changes
			// the count and makes this return false.
			if (parts.length == 3) {
				String validateTime = parts[2];
				// A non-numeric third part makes parseLong throw NumberFormatException, which this
				// method does not catch.
				long later = Long.parseLong(validateTime);
				// Integer division to seconds, so less than 1000 ms remaining counts as 0 and the
				// session is treated as expired.
				long left = (later - System.currentTimeMillis()) / 1000;
				if(left > 0) {
					initTencent(parts[0], parts[1], parts[2]);
					return true;
				}
			}
		}
		
		return false;
	}
	public static void share(String strTitle, String strDescription, String strImageName, String strUrl, int platformId) {
		// Static entry point for native code; it forwards to the single instance.
		getInstance().sendContent(strTitle, strDescription, strImageName, strUrl, platformId);
	}
	public void sendContent(String strTitle, String strDescription, String strImageName, String strUrl, final int platformId) {
		if (!isQQLogin()) {
			// Without a valid session this only opens the login screen, so the caller has to ask
			// for the share again after login.
			MonsterSaga.getContext().startActivity(new Intent(MonsterSaga.getContext(), TencentLogin.class));
		} else {
			// The image is looked up by name in the app's internal files directory.
			final String path = MonsterSaga.getContext().getFilesDir().getAbsolutePath() + "/" + strImageName;
			final Activity activity = MonsterSaga.getIntance();
			final Bundle params = new Bundle();
			
			// Weibo posts the image bytes through the API and reports back through
			// BaseApiListener; nothing is sent if the SDK is not ready, and an image that does not
			// decode is reported as ShareFailed.
			if (platformId == TencentWeibo) {
				if (mTencent.ready(MonsterSaga.getContext())) {
					params.putString("format", "json");
					params.putString("content", strDescription);
					Bitmap bmp = BitmapFactory.decodeFile(path);
					if (bmp == null) {
						ShareManager.ShareFailed();
						return;
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value of 100 has no effect on the bytes.
					bmp.compress(Bitmap.CompressFormat.PNG,100,baos);
					params.putByteArray("pic", baos.toByteArray());
					// The bitmap is recycled after its bytes have been copied into params.
					bmp.recycle();
					mTencent.requestAsync("t/add_pic_t", params, "POST", new BaseApiListener(), null);
				}
			} else {
				params.putInt("req_type", 1);
				params.putString("title", strTitle);
				params.putString("summary", strDescription);
				params.putString("targetUrl", strUrl);
				// The QQ and Qzone calls run on a new thread, and the final locals carry the path,
				// activity and params into it.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						if (platformId == TencentQzone) {
							// With the QQ app installed, a Qzone share goes through shareToQQ with
							// the local image path; without it, shareToQzone is used with an empty
							// image URL.
							if(isQQInstall()){
								params.putString("imageUrl", path);
								params.putInt("cflag", 1);
								mTencent.shareToQQ(activity, params, new BaseUiListener());
							} else {
								params.putString("imageUrl", "");
							    mTencent.shareToQzone(activity, params, new BaseUiListener());
							}
						} else if (platformId == TencentQQ) {
							params.putString("imageUrl", path);
							mTencent.shareToQQ(activity, params, new BaseUiListener());
						}
					}
				}).start();
			}
		}
	}
	
	private boolean isQQInstall(){
        // Scans every installed package for the QQ app's package name, so the cost grows with the
        // number of installed apps.
        List < PackageInfo > infos = MonsterSaga.getContext().getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo info: infos) {
            if (info.packageName.compareTo("com.tencent.mobileqq") == 0) {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Reports only onComplete as ShareSuccess; each failure callback logs the exception message
	 * and reports ShareFailed.
	 */
	private class BaseApiListener implements IRequestListener {
	
		@Override
		public void onComplete(JSONObject response, Object state) {
			ShareManager.ShareSuccess();
		}
	
		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e,
				Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	
		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	
		@Override
		public void onIOException(IOException e, Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	
		@Override
		public void onJSONException(JSONException e, Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	
		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	
		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException e, Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	
		@Override
		public void onSocketTimeoutException(SocketTimeoutException e,
				Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	
		@Override
		public void onUnknowException(Exception e, Object state) {
			Log.i("tencent share", e.getMessage());
			ShareManager.ShareFailed();
		}
	}

	/**
	 * Reports a completed QQ or Qzone share as ShareSuccess and an error as ShareFailed; a cancel is
	 * only logged.
	 */
	private class BaseUiListener implements IUiListener {
		
		@Override
		public void onCancel() {
			Log.i("tencent share", "cancel");
		}
		@Override
		public void onComplete(JSONObject response) {
			Log.i("tencent share", "success");
			ShareManager.ShareSuccess();
		}
		@Override
		public void onError(UiError e) {
			Log.i("tencent share", "failed");
			ShareManager.ShareFailed();
		}
	}
}
