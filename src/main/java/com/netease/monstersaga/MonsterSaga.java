/*
 * Hosts the Cocos2d-x game as its Android activity and links the native game to the platform SDKs.
 * A static initializer loads the native library and starts the two LogRdirector calls on separate
 * threads. onCreate records the activity in a static field, sets up the plugin bridge and
 * registers the share SDKs, then starts analytics off the main thread. Pause and resume pass to
 * PushManager, which schedules reminder alarms and later cancels them. The static Weibo methods
 * start their flows from the context returned by getContext().
 */
package com.netease.monstersaga;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.mobileanalysis.MobileAgent;
import com.netease.monstersaga.pushservice.PushManager;
import com.netease.monstersaga.tencent.TencentManager;
import com.netease.monstersaga.weibo.WeiboFlow;
import com.netease.monstersaga.weibo.WeiboLogin;
import com.netease.monstersaga.weibo.WeiboShare;
import com.netease.monstersaga.wxapi.WxSend;
import com.netease.monstersaga.yxapi.YixinShare;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class MonsterSaga extends Cocos2dxActivity{
	static {
		// The library has to be loaded before the threads below start, because their native
		// methods resolve against it.
		System.loadLibrary("monstersaga");
		
		// Each native call runs on its own thread, so the static initializer returns without
		// waiting for it.
		new Thread()
		{
			@Override
			public void run() {
				LogRdirector.nativePipeSTDERRToLogcat();
			}
		}.start();
		
		new Thread()
		{
			@Override
			public void run() {
				LogRdirector.nativePipeSTDOUTToLogcat();
			}
		}.start();
	}
	
	private WebView webView = null;
    /**
     * Null until onCreate runs, then the most recently created activity; TencentManager takes it
     * from getIntance as the Activity for QQ and Qzone shares.
     */
    private static MonsterSaga instance = null;
	
	@Override
    public void init(){
		super.init();
	}
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        instance = this;
        
        // The plugin wrapper is given the GL view that Cocos2dxGLSurfaceView.getInstance()
        // returns, so this relies on super.onCreate having already built that view.
        Cocos2dxWebView.setContext(this);
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        
        WxSend.getInstance().regToWx(this.getContext());
        TencentManager.getInstance().regToTencent(this.getContext());
        YixinShare.getInstance().regToYx(this.getContext());
        
        // Analytics setup runs in an AsyncTask so that its work stays off the UI thread during
        // startup.
        MobileAgentTask mobileAgentTask = new MobileAgentTask(this);
        mobileAgentTask.execute();
    }
	
	static class MobileAgentTask extends AsyncTask<Object, Object, Object> {
		private Context mContext;

		MobileAgentTask(Context context) {
			// Keeps only the application context, so the task holds no reference to the activity.
			mContext = context.getApplicationContext();
		}

	    @Override
	    protected Object doInBackground(Object... params) {
	    	
	        // Any exception from the analytics calls is only printed, so a failure there never
	        // stops the game from starting.
	        try {
	    		MobileAgent.setmCustomKey(mContext.getString(R.string.analysis_app_key));
	        	MobileAgent.getErrorOnCreate(mContext);
	        	MobileAgent.sessionStart(mContext);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }

	        return null;
	    }
	}
	
    public static MonsterSaga getIntance() { 
        return instance; 
    } 
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	// The arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface
    	// with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// MonsterSaga should create stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	
    	return glSurfaceView;
    }
    
    public void showWebView()
    {
    	// Each call builds a new WebView and adds it on top of the existing content, so calling
    	// this twice stacks two views.
    	webView = new WebView(this);
    	webView.setBackgroundColor(Color.TRANSPARENT);
    	webView.getSettings().setJavaScriptEnabled(true);
    	String summary = "<html><body style=\"background-color:transparent;color:#ffffff\"><h1>Hello, WebView</h1></body></html>";    
    	webView.loadData(summary, "text/html", "UTF-8");
    	ViewGroup.LayoutParams layout_params = new ViewGroup.LayoutParams(
    			ViewGroup.LayoutParams.FILL_PARENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT
    			);
    	addContentView(webView, layout_params);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Going to the background schedules the energy and return reminders; onResume cancels them
    	// and clears the notifications.
    	PushManager.applicationDidEnterBackground();
    }
    
    @Override    
    protected void onResume() {    
    	super.onResume();
    	PushManager.applicationDidBecomeActive();
    }
    
    public static void weiboLogin() {
    	// Static, so native code can call it without holding the activity; the login screen runs
    	// as a separate activity.
    	getContext().startActivity(new Intent(getContext(), WeiboLogin.class));
    }
    
    public static void weiboShare(String strMsg, String strImgName, String strUrl, String description) {
    	// A new helper object is created for each call and is passed the context returned by
    	// getContext().
    	WeiboShare ws = new WeiboShare();
    	ws.share(getContext(), strUrl, strMsg, strImgName, description);
    }
    
    public static void weiboFlow(String strUrl, String uid) {
    	WeiboFlow wf = new WeiboFlow();
    	wf.flow(getContext(), strUrl, uid);
    }
    
    public static void getUserInfo(String strUrl, String uid) {
    	WeiboFlow wf = new WeiboFlow();
    	wf.getUserInfo(getContext(), strUrl, uid);
    }
}
