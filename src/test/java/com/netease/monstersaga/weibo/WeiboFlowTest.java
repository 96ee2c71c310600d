/*
 * Tests the Weibo user-info flow against WeiboServer. getUserInfo and weiboFlow both request
 * users/show.json and report either the screen name and large avatar or GetUserInfoFailed to the
 * game, through the "NativeGame" log.
 */
package com.netease.monstersaga.weibo;

import static com.netease.monstersaga.MonsterSagaTest.awaitLog;
import static org.junit.Assert.assertEquals;

import com.netease.monstersaga.MonsterSaga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeiboFlowTest {

	@Test
	public void userInfoAndFollowTellTheGameTheNameAndAvatar() throws Exception {
		Robolectric.buildActivity(MonsterSaga.class).setup();
		WeiboServer.answer(200, "{\"screen_name\":\"Ann\",\"avatar_large\":\"http://a/1.jpg\"}");
		MonsterSaga.getUserInfo("5", "tok");
		// A GET has no body, so the recorded Content-Type line reads "null" and the body is empty.
		assertEquals("GET /2/users/show.json?access_token=tok&uid=5\nnull\n", WeiboServer.nextRequest());
		assertEquals("GetUserInfoSuccess Ann http://a/1.jpg", awaitLog("NativeGame", "GetUserInfo"));

		ShadowLog.clear();
		// weiboFlow sends the same users/show request for its uid and reports the same result to
		// the game.
		MonsterSaga.weiboFlow("6", "tok");
		assertEquals("GET /2/users/show.json?access_token=tok&uid=6\nnull\n", WeiboServer.nextRequest());
		assertEquals("GetUserInfoSuccess Ann http://a/1.jpg", awaitLog("NativeGame", "GetUserInfo"));
	}

	@Test
	public void anErrorCodeAnEmptyOrIncompleteBodyOrAnErrorStatusTellTheGameGetUserInfoFailed() throws Exception {
		Robolectric.buildActivity(MonsterSaga.class).setup();
		// The four answers that fail are a 200 with error_code, a 200 with an empty body, a 200
		// with no avatar_large, and a status of 500.
		String[][] answers = {{"200", "{\"error_code\":21321}"}, {"200", ""}, {"200", "{\"screen_name\":\"Ann\"}"}, {"500", "down"}};
		for (String[] answer : answers) {
			ShadowLog.clear();
			WeiboServer.answer(Integer.parseInt(answer[0]), answer[1]);
			MonsterSaga.getUserInfo("5", "tok");
			assertEquals("GetUserInfoFailed", awaitLog("NativeGame", "GetUserInfo"));
		}
	}
}
