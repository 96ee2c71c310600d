/*
 * Posts a message to Weibo for the game and reports the outcome to ShareManager. With no picture
 * path it sends a text-only update; otherwise it uploads the picture found under the app's private
 * files directory. ShareListener maps every success callback to ShareSuccess and every failure
 * callback to ShareFailed.
 */
package com.netease.monstersaga.weibo;

import android.content.Context;

import com.netease.monstersaga.ShareManager;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WeiboShare {

	public void share(Context context,String openid,String msg,String pic_path,String access_token) {
		if (pic_path == null || pic_path.equals("")) {
			WeiboOpenApi api = new WeiboOpenApi();
			api.update(access_token, msg, new ShareListener());
		}else {
			// pic_path is taken relative to the files directory: "shot.png" becomes
			// <filesDir>/shot.png.
			String finishPath = "";
			finishPath += context.getFilesDir().getAbsolutePath();
			finishPath += "/";
			finishPath += pic_path;
			WeiboOpenApi api = new WeiboOpenApi();
			api.upload(access_token, msg,finishPath,new ShareListener());
		}
	}
	
	class ShareListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			// Reaching onComplete counts as success; the response body is not inspected.
			ShareManager.ShareSuccess();
		}

		@Override
		public void onComplete4binary(ByteArrayOutputStream responseOS) {
			ShareManager.ShareSuccess();
		}

		@Override
		public void onIOException(IOException e) {
			ShareManager.ShareFailed();
		}

		@Override
		public void onError(WeiboException e) {
			ShareManager.ShareFailed();
		}
	}


}
