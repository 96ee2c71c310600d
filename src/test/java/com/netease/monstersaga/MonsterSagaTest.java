/*
 * Robolectric tests that launching the game shows only its GL view, registers each SDK and starts
 * analytics, and that showWebView lays a page over the game. The two static helpers are also
 * imported by the other test classes. awaitLog polls ShadowLog because SDK calls and game
 * callbacks can be logged from other threads. savePicture writes the picture that share calls
 * later load by the name "shot.png".
 */
package com.netease.monstersaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MonsterSagaTest {

	/** The first message under tag that starts with start, waited for up to 5 s; null if none comes. */
	public static String awaitLog(String tag, String start) throws InterruptedException {
		// Checks once at once and then after each 50 ms sleep, 100 tries in all, about 5 s. Every
		// pass scans all messages logged under the tag so far, so an older match wins unless the
		// caller has cleared ShadowLog first.
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				if (item.msg.startsWith(start)) {
					return item.msg;
				}
			}
		}
		return null;
	}

	/** Saves a width x height PNG as filesDir/shot.png, the picture the game names to a share; returns its path. */
	public static String savePicture(Context context, int width, int height) throws IOException {
		File picture = new File(context.getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// An empty ARGB bitmap is enough, because the share code only decodes and scales it.
			// PNG is lossless, so the quality value of 100 has no effect.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return picture.getAbsolutePath();
	}

	@Test
	public void launchShowsTheGameRegistersTheSdksAndStartsAnalytics() throws Exception {
		MonsterSaga activity = Robolectric.buildActivity(MonsterSaga.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// Right after setup, the content view holds exactly one child, the GL surface view.
		assertEquals(1, content.getChildCount());
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		// The SDKs are checked only through the messages they log, one tag per SDK, each naming
		// the app id or key it got.
		assertEquals("registerApp YOUR_WECHAT_APP_ID", awaitLog("WXAPI", "registerApp"));
		assertEquals("createInstance YOUR_TENCENT_APP_ID", awaitLog("Tencent", "createInstance"));
		assertEquals("registerApp YOUR_YIXIN_APP_ID", awaitLog("YXAPI", "registerApp"));
		assertEquals("setmCustomKey YOUR_ANALYSIS_APP_KEY", awaitLog("MobileAgent", "setmCustomKey"));
		assertEquals("sessionStart com.netease.monstersaga", awaitLog("MobileAgent", "sessionStart"));
	}

	@Test
	public void showWebViewAddsATransparentJavaScriptPageOverTheGame() {
		MonsterSaga activity = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		activity.showWebView();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The web view is added as a second child, after the GL view, so it is drawn over the
		// game; its transparent background keeps the game visible.
		assertEquals(2, content.getChildCount());
		WebView webView = (WebView) content.getChildAt(1);
		assertEquals(Color.TRANSPARENT, shadowOf(webView).getBackgroundColor());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("text/html", shadowOf(webView).getLastLoadData().mimeType);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("<h1>Hello, WebView</h1>"));
	}
}
