/*
 * Tests the Weibo login activity started by weiboLogin. A session with a token reports
 * "LoginSuccess token uid" and finishes the activity. A session without a token reports error -3
 * with the code it got, an exception reports -100 with its message, and a cancel reports nothing.
 */
package com.netease.monstersaga.weibo;

import static com.netease.monstersaga.MonsterSagaTest.awaitLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.netease.monstersaga.MonsterSaga;
import com.sina.weibo.sdk.exception.WeiboException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeiboLoginTest {

	private WeiboLogin startLogin() {
		MonsterSaga game = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		MonsterSaga.weiboLogin();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(WeiboLogin.class.getName(), started.getComponent().getClassName());
		// Building the login activity runs the authorization, and its listener tells the game the
		// result.
		return Robolectric.buildActivity(WeiboLogin.class, started).setup().get();
	}

	@Test
	public void loginTellsTheGameTheTokenAndUidAndFinishes() throws Exception {
		WeiboLogin login = startLogin();
		assertTrue(awaitLog("NativeGame", "Login").matches("LoginSuccess token\\d+ \\d+"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void anInvalidSessionOrAnExceptionTellTheGameLoginFailedAndACancelNothing() throws Exception {
		WeiboLogin login = startLogin();
		ShadowLog.clear();
		Bundle noToken = new Bundle();
		noToken.putString("code", "c0de");
		// A bundle holding only a code, with no token, makes the session invalid.
		login.new AuthListener().onComplete(noToken);
		assertEquals("LoginFailed -3 author failed\nObtained the code: c0de", awaitLog("NativeGame", "Login"));

		ShadowLog.clear();
		login.new AuthListener().onWeiboException(new WeiboException("network down"));
		assertEquals("LoginFailed -100 network down", awaitLog("NativeGame", "Login"));

		ShadowLog.clear();
		login.new AuthListener().onCancel();
		// onCancel logs nothing under "NativeGame".
		assertTrue(ShadowLog.getLogsForTag("NativeGame").isEmpty());
	}
}
