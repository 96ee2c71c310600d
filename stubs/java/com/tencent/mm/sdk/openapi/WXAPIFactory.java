// Stand-in for the WeChat SDK's factory: its API logs what it gets under the tag "WXAPI".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class WXAPIFactory {
	private static final String TAG = "WXAPI";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				Log.i(TAG, "registerApp " + appId);
				return true;
			}

			// Nothing reaches WeChat here, unlike the SDK, which passes the request to the WeChat
			// app.
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				WXMediaMessage msg = req.message;
				Bitmap thumb = BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length);
				Log.i(TAG, "sendReq scene=" + req.scene + " title=" + msg.title + " description=" + msg.description
						+ " url=" + msg.mediaObject.webpageUrl + " thumb=" + thumb.getWidth() + "x" + thumb.getHeight());
				return true;
			}
		};
	}
}
