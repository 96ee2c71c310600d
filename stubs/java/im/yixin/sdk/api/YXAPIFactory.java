// Stand-in for the Yixin SDK's factory: its API logs what it gets under the tag "YXAPI".
package im.yixin.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class YXAPIFactory {
	private static final String TAG = "YXAPI";

	public static IYXAPI createYXAPI(Context context, final String appId) {
		return new IYXAPI() {
			@Override
			public boolean registerApp() {
				Log.i(TAG, "registerApp " + appId);
				return true;
			}

			// Nothing reaches Yixin here, unlike the SDK, which passes the request to the Yixin
			// app.
			@Override
			public boolean sendRequest(BaseReq request) {
				SendMessageToYX.Req req = (SendMessageToYX.Req) request;
				YXMessage msg = req.message;
				Bitmap thumb = BitmapFactory.decodeByteArray(msg.thumbData, 0, msg.thumbData.length);
				Log.i(TAG, "sendRequest scene=" + req.scene + " title=" + msg.title + " description=" + msg.description
						+ " url=" + msg.messageData.webPageUrl + " thumb=" + thumb.getWidth() + "x" + thumb.getHeight());
				return true;
			}
		};
	}
}
