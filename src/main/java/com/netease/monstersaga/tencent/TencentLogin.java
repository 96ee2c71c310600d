/*
 * Activity that starts a QQ login as soon as it is created and closes itself on completion, cancel
 * or error. On success it stores "token,openid,expiryMillis" under the TencentCache key, the
 * string that TencentManager.isQQLogin later splits and checks.
 */
package com.netease.monstersaga.tencent;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class TencentLogin extends Activity {
	private static Tencent mTencent = null;
    /**
     * Set in onCreate so that the listener callbacks can finish the activity that started the
     * login.
     */
    private static TencentLogin instance = null;
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this.getApplication());
        instance = this;
        IUiListener listener = new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {
				String strCache = mTencent.getAccessToken() + "," + mTencent.getOpenId() + ",";
				// The absolute expiry time in milliseconds; 1000L forces long arithmetic, so an
				// expiresIn of 7,776,000 s adds 7,776,000,000 ms without wrapping.
				long tenct = System.currentTimeMillis() + mTencent.getExpiresIn() * 1000L;
				strCache += tenct;
				Log.i("token", "token cached");
				Cocos2dxHelper.setStringForKey("TencentCache", strCache);
			}
        };
        mTencent.login(this, "all", listener); 
    }
	
	private class BaseUiListener implements IUiListener {
		/**
		 * Does nothing here; the listener built in onCreate overrides it to cache the token before
		 * onComplete finishes the activity.
		 */
		protected void doComplete(JSONObject values) {
			
		}
		
		@Override
		public void onCancel() {
			instance.finish();
		}
		@Override
		public void onComplete(JSONObject response) {
			doComplete(response);
			instance.finish();
		}
		@Override
		public void onError(UiError e) {
			instance.finish();
		}
	}
}
