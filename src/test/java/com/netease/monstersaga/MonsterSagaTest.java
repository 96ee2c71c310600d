package com.netease.monstersaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MonsterSagaTest {

	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void launchShowsTheGameRegistersTheSdksAndStartsAnalytics() throws Exception {
		MonsterSaga activity = Robolectric.buildActivity(MonsterSaga.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertTrue(logged("WXAPI", "registerApp YOUR_WECHAT_APP_ID"));
		assertTrue(logged("Tencent", "createInstance YOUR_TENCENT_APP_ID"));
		assertTrue(logged("YXAPI", "registerApp YOUR_YIXIN_APP_ID"));
		for (int i = 0; i < 100 && !logged("MobileAgent", "sessionStart com.netease.monstersaga"); i++) {
			Thread.sleep(50);
		}
		assertTrue(logged("MobileAgent", "setmCustomKey YOUR_ANALYSIS_APP_KEY"));
		assertTrue(logged("MobileAgent", "sessionStart com.netease.monstersaga"));
	}

	@Test
	public void showWebViewAddsATransparentJavaScriptPageOverTheGame() {
		MonsterSaga activity = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		activity.showWebView();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		WebView webView = (WebView) content.getChildAt(1);
		assertEquals(Color.TRANSPARENT, shadowOf(webView).getBackgroundColor());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("text/html", shadowOf(webView).getLastLoadData().mimeType);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("<h1>Hello, WebView</h1>"));
	}
}
