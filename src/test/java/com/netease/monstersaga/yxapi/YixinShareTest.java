/*
 * Tests Yixin sharing and its callbacks. share sends a webpage only when both an image name and a
 * URL are given, with the picture scaled to 150×150. YXEntryActivity turns the result code into a
 * message for the game and finishes. AppRegister registers the app id.
 */
package com.netease.monstersaga.yxapi;

import static com.netease.monstersaga.MonsterSagaTest.awaitLog;
import static com.netease.monstersaga.MonsterSagaTest.savePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.netease.monstersaga.MonsterSaga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YixinShareTest {

	@Test
	public void shareSendsAWebpageWithA150x150ThumbnailAndNothingWithoutImageOrUrl() throws Exception {
		MonsterSaga game = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		// A 200×300 picture is scaled to 150×150.
		savePicture(game, 200, 300);
		// A null image name and an empty URL each send nothing.
		YixinShare.share("Title", "Desc", null, "http://game", 0);
		YixinShare.share("Title", "Desc", "shot.png", "", 0);
		assertTrue(ShadowLog.getLogsForTag("YXAPI").stream().noneMatch(item -> item.msg.startsWith("sendRequest")));

		YixinShare.share("Title", "Desc", "shot.png", "http://game", 0);
		assertEquals("sendRequest scene=0 title=Title description=Desc url=http://game thumb=150x150", awaitLog("YXAPI", "sendRequest"));
	}

	@Test
	public void theAnswerTellsTheGameOnlyForCodes0Minus1AndMinus3AndAlwaysFinishes() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Code 0 reports ShareSuccess, -1 and -3 report ShareFailed, and -2 reports nothing.
		int[] codes = {0, -1, -3, -2};
		String[] told = {"ShareSuccess", "ShareFailed", "ShareFailed", null};
		for (int i = 0; i < codes.length; i++) {
			ShadowLog.clear();
			Intent answer = new Intent(app, YXEntryActivity.class).putExtra("errCode", codes[i]);
			// The activity finishes for each of the four codes, whether or not the game is told
			// anything.
			assertTrue(Robolectric.buildActivity(YXEntryActivity.class, answer).setup().get().isFinishing());
			assertEquals(told[i], ShadowLog.getLogsForTag("NativeGame").isEmpty() ? null : ShadowLog.getLogsForTag("NativeGame").get(0).msg);
		}
	}

	@Test
	public void appRegisterRegistersTheAppId() {
		Context app = RuntimeEnvironment.getApplication();
		// The receiver registers the Yixin app id when the broadcast arrives.
		new AppRegister().onReceive(app, new Intent(app, AppRegister.class));
		assertEquals("registerApp YOUR_YIXIN_APP_ID", ShadowLog.getLogsForTag("YXAPI").get(0).msg);
	}
}
