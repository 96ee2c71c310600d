/*
 * Tests that WxSend.share sends a webpage to WeChat only when both an image name and a URL are
 * given, with the picture scaled to a 150×150 thumbnail. The calls are checked through the
 * messages logged under "WXAPI".
 */
package com.netease.monstersaga.wxapi;

import static com.netease.monstersaga.MonsterSagaTest.awaitLog;
import static com.netease.monstersaga.MonsterSagaTest.savePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.monstersaga.MonsterSaga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WxSendTest {

	@Test
	public void shareSendsAWebpageWithA150x150ThumbnailAndNothingWithoutImageOrUrl() throws Exception {
		MonsterSaga game = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		savePicture(game, 300, 200);
		// An empty image name and a null URL each send nothing.
		WxSend.share("Title", "Desc", "", "http://game", 1);
		WxSend.share("Title", "Desc", "shot.png", null, 1);
		assertTrue(ShadowLog.getLogsForTag("WXAPI").stream().noneMatch(item -> item.msg.startsWith("sendReq")));

		WxSend.share("Title", "Desc", "shot.png", "http://game", 1);
		// The 300×200 picture ends up as a 150×150 thumbnail.
		assertEquals("sendReq scene=1 title=Title description=Desc url=http://game thumb=150x150", awaitLog("WXAPI", "sendReq"));
	}
}
