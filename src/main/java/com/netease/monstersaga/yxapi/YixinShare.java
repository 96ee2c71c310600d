/*
 * Singleton that shares a web-page link with a square thumbnail to Yixin, mirroring the WeChat
 * sender. regToYx must run first to create and register the API and store the Context used for
 * file paths. If it has not run, the resulting NullPointerException is caught in sendContent and
 * reported as ShareFailed. The static share forwards to the singleton, which builds a YXMessage,
 * attaches the scaled image and sends it.
 */
package com.netease.monstersaga.yxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.monstersaga.ShareManager;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.util.BitmapUtil;

public class YixinShare {

	// YXMessage 是第三方app和易信通信传递的消息数据
	// IYXAPI 是第三方app和易信通信的openapi接口

	public static final String APP_ID = "YOUR_YIXIN_APP_ID";
	/**
	 * Side in pixels of the square thumbnail; the image is stretched to 150×150 whatever its
	 * aspect ratio.
	 */
	public static final int THUMB_SIZE = 150;

	private static YixinShare instance = null;
	/**
	 * Static, so the latest regToYx call decides which Context sendContent uses.
	 */
	private static Context sContext = null;

	private IYXAPI api = null;

	public static YixinShare getInstance() {
		// Created lazily on first call, without synchronization.
		if (instance == null)
			instance = new YixinShare();

		return instance;
	}

	public void regToYx(Context context) {
		// 通过YXAPIFactory工厂，获取IYXAPI的实例
		api = YXAPIFactory.createYXAPI(context, APP_ID);
		// 将该app注册到易信
		api.registerApp();
		sContext = context;
	}

	public static void share(String title, String desc, String imageName,
			String url, int yxscene) {
		getInstance().sendContent(title, desc, imageName, url, yxscene);
	}

	public void sendContent(String title, String desc, String imageName,
			String url, int yxscene) {
		// An empty image name or URL returns without reporting success or failure.
		if (imageName == null || imageName.length() < 1)
			return;

		if (url == null || url.length() < 1)
			return;

		try {
			YXWebPageMessageData webpage = new YXWebPageMessageData();

			webpage.webPageUrl = url;

			YXMessage msg = new YXMessage(webpage);
			if (title != null)
				msg.title = title;

			if (desc != null)
				msg.description = desc;

			// Example: imageName "share.png" gives <filesDir>/share.png.
			String finishPath = "";
			finishPath += sContext.getFilesDir().getAbsolutePath();
			finishPath += "/";
			finishPath += imageName;

			// A file that fails to decode gives null. The scale call then throws, and the catch
			// below tells the game ShareFailed.
			Bitmap bmp = BitmapFactory.decodeFile(finishPath);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
					THUMB_SIZE, true);
			// The full-size bitmap is freed as soon as the thumbnail exists.
			bmp.recycle();
			msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

			SendMessageToYX.Req req = new SendMessageToYX.Req();
			// The send time in milliseconds serves as the transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// yxscene is passed straight through and chooses the Yixin target.
			req.scene = yxscene;
			api.sendRequest(req);
		} catch (Exception e) {
			e.printStackTrace();
			ShareManager.ShareFailed();
		}
	}

}
