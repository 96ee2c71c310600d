/*
 * Singleton that shares a web-page link with a square thumbnail to WeChat. regToWx must run first,
 * because it creates the API object and stores the Context used to locate the image. If share runs
 * before that, the resulting NullPointerException is caught inside sendContent and reported as
 * ShareFailed. The static share method forwards to the singleton's sendContent, which builds the
 * message, attaches the scaled image and sends the request.
 */
package com.netease.monstersaga.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.monstersaga.ShareManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WxSend {
	// IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";	// 微信公众平台注册应用审核通过后可得到
    
    /**
     * Side in pixels of the square thumbnail; images are scaled to 150×150 whatever their aspect
     * ratio.
     */
    public static final int THUMB_SIZE = 150;

    private static WxSend instance = null;
    
    /**
     * Static, so the Context from the latest regToWx call is the one sendContent uses.
     */
    private static Context sContext = null;

    public static WxSend getInstance() {
    	// Created lazily on first use, with no synchronization.
    	if(instance == null)
    		instance = new WxSend();
    	
    	return instance;
    }

    public void regToWx(Context context){
    	// 通过WXAPIFactory工厂，获取IWXAPI的实例
    	api = WXAPIFactory.createWXAPI(context, APP_ID, true);
    	
    	// 将该app注册到微信
    	api.registerApp(APP_ID);
    	sContext = context;
    }

    public static void share(String title, String desc, String imageName, String url, int wxscene){
    	getInstance().sendContent(title, desc, imageName, url, wxscene);
    }
    
    public void sendContent(String title, String desc, String imageName, String url, int wxscene){
    	// A missing image name or URL returns silently, so neither success nor failure is
    	// reported.
    	if(imageName == null || imageName.length() < 1)	return;
    	
    	if(url == null || url.length() < 1)	return;
    	
    	try{
	    	WXWebpageObject webpage = new WXWebpageObject();
		    
		    webpage.webpageUrl = url;
		    WXMediaMessage msg = new WXMediaMessage(webpage);
		    if(title != null)
		    	msg.title = title;
		    
		    if(desc != null)
    			msg.description = desc;
		    
		    // imageName is relative to the app's files directory: "icon.png" becomes
		    // <filesDir>/icon.png.
		    String finishPath = "";
		    finishPath += sContext.getFilesDir().getAbsolutePath();
		    finishPath += "/";
		    finishPath += imageName;

			// decodeFile returns null for a missing or unreadable file. The next call then throws,
			// and the catch below tells the game ShareFailed.
			Bitmap bmp = BitmapFactory.decodeFile(finishPath);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			// The full-size bitmap is released once the scaled copy exists.
			bmp.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);	
	
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// wxscene passes through unchanged and selects where WeChat posts the message.
			req.scene = wxscene;
			api.sendReq(req);
    	}catch(Exception e){
    		e.printStackTrace();
    		ShareManager.ShareFailed();
    	}
    }
}
