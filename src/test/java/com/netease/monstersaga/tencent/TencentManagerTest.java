/*
 * Tests Tencent sharing by platform id: 6 shares to QQ, 5 to Qzone and 4 to Tencent Weibo. With no
 * valid cached token, a share starts TencentLogin instead. logIn runs that login, checks the cache
 * string "token,openid,expiry", and saves a 40×30 picture. The SDK calls are checked through the
 * messages logged under "Tencent", and the game's answer under "NativeGame".
 */
package com.netease.monstersaga.tencent;

import static com.netease.monstersaga.MonsterSagaTest.awaitLog;
import static com.netease.monstersaga.MonsterSagaTest.savePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.monstersaga.MonsterSaga;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TencentManagerTest {

	private MonsterSaga game;
	private String path;

	private Intent shareAndGetStartedActivity(int platformId) {
		// Every share names the picture "shot.png", which savePicture writes into the files
		// directory.
		TencentManager.share("Title", "Summary", "shot.png", "http://game", platformId);
		return shadowOf(game).getNextStartedActivity();
	}

	private void logIn() throws Exception {
		game = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		Intent login = shareAndGetStartedActivity(6);
		assertEquals(TencentLogin.class.getName(), login.getComponent().getClassName());
		long before = System.currentTimeMillis();
		// The login activity finishes by itself during setup, after writing the three
		// comma-separated cache fields.
		assertTrue(Robolectric.buildActivity(TencentLogin.class, login).setup().get().isFinishing());
		String[] cache = Cocos2dxHelper.getStringForKey(TencentManager.TencentCache, "").split(",");
		assertEquals(3, cache.length);
		// Ninety days are 90 × 86,400,000 = 7,776,000,000 ms; the expiry must lie that far past a
		// time within the login.
		long ninetyDays = 90L * 24 * 60 * 60 * 1000;
		assertTrue(Long.parseLong(cache[2]) >= before + ninetyDays && Long.parseLong(cache[2]) <= System.currentTimeMillis() + ninetyDays);
		path = savePicture(game, 40, 30);
	}

	@Test
	public void loginCachesTheTokenThenQQGetsTheShareWithTheImagePath() throws Exception {
		logIn();
		// With a valid cache, the QQ share starts no activity, so getNextStartedActivity returns
		// null.
		assertNull(shareAndGetStartedActivity(6));
		String share = awaitLog("Tencent", "shareToQQ");
		// The logged call lists its arguments as key=value pairs, each ended by ';', with the
		// image given as the full path.
		for (String part : new String[] {"req_type=1;", "title=Title;", "summary=Summary;", "targetUrl=http://game;", "imageUrl=" + path + ";"}) {
			assertTrue(share, share.contains(part));
		}
	}

	@Test
	public void qzoneGoesThroughQQWhenItIsInstalledElseWithoutImage() throws Exception {
		logIn();
		shareAndGetStartedActivity(5);
		String share = awaitLog("Tencent", "shareToQzone");
		// Without the QQ package installed, Qzone gets the share with an empty imageUrl.
		assertTrue(share, share.contains("imageUrl=;"));

		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		// Once a package named com.tencent.mobileqq is installed, the Qzone share goes through
		// shareToQQ with cflag=1 and keeps the image path.
		shadowOf(game.getPackageManager()).installPackage(qq);
		shareAndGetStartedActivity(5);
		share = awaitLog("Tencent", "shareToQQ");
		assertTrue(share, share.contains("cflag=1;") && share.contains("imageUrl=" + path + ";"));
	}

	@Test
	public void tencentWeiboUploadsTheImageAsPngAndTellsTheGameShareSuccessOrShareFailedWithoutIt() throws Exception {
		logIn();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The expected size comes from decoding the saved picture and encoding it again as PNG,
		// which gives the number of bytes the upload should carry.
		BitmapFactory.decodeFile(path).compress(Bitmap.CompressFormat.PNG, 100, png);
		shareAndGetStartedActivity(4);
		String upload = awaitLog("Tencent", "requestAsync");
		assertTrue(upload, upload.startsWith("requestAsync POST t/add_pic_t ") && upload.contains("pic=" + png.size() + " bytes;")
				&& upload.contains("content=Summary;") && upload.contains("format=json;"));
		assertEquals("ShareSuccess", awaitLog("NativeGame", "Share"));

		// With the file gone and invalid image data refused, decoding fails, and the share reports
		// ShareFailed.
		new File(path).delete();
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ShadowLog.clear();
		shareAndGetStartedActivity(4);
		assertEquals("ShareFailed", awaitLog("NativeGame", "Share"));
	}

	@Test
	public void anExpiredCacheMeansLoggingInAgain() {
		game = Robolectric.buildActivity(MonsterSaga.class).setup().get();
		// The expiry lies one second in the past, so the cache counts as expired.
		Cocos2dxHelper.setStringForKey(TencentManager.TencentCache, "token,openid," + (System.currentTimeMillis() - 1000));
		ShadowLog.clear();
		assertEquals(TencentLogin.class.getName(), shareAndGetStartedActivity(6).getComponent().getClassName());
		// No Tencent call is logged, so the expired token was never used.
		assertTrue(ShadowLog.getLogsForTag("Tencent").isEmpty());
	}
}
