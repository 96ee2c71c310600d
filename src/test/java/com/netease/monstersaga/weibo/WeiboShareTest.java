/*
 * Tests weiboShare end to end against WeiboServer. An empty image name posts text only to
 * statuses/update. An image name found in the files directory uploads the file through
 * statuses/upload as multipart. The game is told ShareSuccess or ShareFailed through the
 * "NativeGame" log.
 */
package com.netease.monstersaga.weibo;

import static com.netease.monstersaga.MonsterSagaTest.awaitLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.monstersaga.MonsterSaga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

	@Test
	public void textIsPostedAndAPictureFromFilesDirUploadedAndTheGameToldSuccess() throws Exception {
		MonsterSaga activity = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		WeiboServer.answer(200, "{\"id\":1}");
		// With an empty image name, the share is a plain form post of the status text.
		MonsterSaga.weiboShare("hi", "", "http://game", "tok");
		assertEquals("POST /2/statuses/update.json\napplication/x-www-form-urlencoded\naccess_token=tok&status=hi",
				WeiboServer.nextRequest());
		assertEquals("ShareSuccess", awaitLog("NativeGame", "Share"));

		ShadowLog.clear();
		// The picture is looked up by name in the files directory, and its bytes are sent as they
		// are in the "pic" part.
		Files.write(new File(activity.getFilesDir(), "shot.png").toPath(), "picture".getBytes());
		MonsterSaga.weiboShare("hi", "shot.png", "http://game", "tok");
		String upload = WeiboServer.nextRequest();
		assertTrue(upload.startsWith("POST /2/statuses/upload.json\nmultipart/form-data"));
		assertTrue(upload.contains("filename=\"shot.png\"\r\nContent-Type: application/octet-stream\r\n\r\npicture\r\n"));
		assertEquals("ShareSuccess", awaitLog("NativeGame", "Share"));
	}

	@Test
	public void anErrorStatusTellsTheGameShareFailed() throws Exception {
		Robolectric.buildActivity(MonsterSaga.class).setup();
		WeiboServer.answer(400, "{\"error_code\":21327}");
		// A null image name still posts text; the 400 status makes the share report ShareFailed.
		MonsterSaga.weiboShare("hi", null, "http://game", "expired");
		assertEquals("ShareFailed", awaitLog("NativeGame", "Share"));
	}
}
