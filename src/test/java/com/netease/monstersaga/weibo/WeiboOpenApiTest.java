/*
 * Tests WeiboOpenApi against WeiboServer: each call sends the right method, path, Content-Type and
 * body, and passes the answer to the listener. A 200 answer goes to onComplete; any other status
 * goes to onError as an HttpException holding the status and the body. The listener puts whatever
 * it gets into a queue that result reads.
 */
package com.netease.monstersaga.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.weibo.sdk.exception.WeiboException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeiboOpenApiTest {
	/**
	 * Callbacks may arrive on another thread, so they go through a blocking queue.
	 */
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
	private final RequestListener listener = new RequestListener() {
		public void onComplete(String response) { results.add(response); }
		public void onComplete4binary(ByteArrayOutputStream responseOS) { results.add(responseOS); }
		public void onIOException(IOException e) { results.add(e); }
		public void onError(WeiboException e) { results.add(e); }
	};

	private Object result() throws InterruptedException {
		// Returns null if no callback comes within 5 s.
		return results.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void requestsSendTheirParametersAsTheirMethodAsksAndHandOnTheBody() throws Exception {
		WeiboServer.answer(200, "{\"id\":1}");
		WeiboOpenApi api = new WeiboOpenApi();
		api.getUserInfo("5", "tok", listener);
		assertEquals("GET /2/users/show.json?access_token=tok&uid=5\nnull\n", WeiboServer.nextRequest());
		assertEquals("{\"id\":1}", result());

		api.update("tok", "hi there", listener);
		// POST sends the params form-encoded, with the space in "hi there" encoded as '+'.
		assertEquals("POST /2/statuses/update.json\napplication/x-www-form-urlencoded\naccess_token=tok&status=hi+there",
				WeiboServer.nextRequest());
		assertEquals("{\"id\":1}", result());

		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.png");
		Files.write(picture.toPath(), new byte[] {1, 2, 3, (byte) 0xFF});
		api.upload("tok", "hi", picture.getAbsolutePath(), listener);
		String upload = WeiboServer.nextRequest();
		assertTrue(upload.startsWith("POST /2/statuses/upload.json\nmultipart/form-data; boundary="));
		assertTrue(upload.contains("name=\"status\"\r\n\r\nhi\r\n"));
		assertTrue(upload.contains("name=\"pic\"; filename=\"shot.png\"\r\nContent-Type: application/octet-stream\r\n\r\n\1\2\3\u00FF\r\n"));
		assertEquals("{\"id\":1}", result());
	}

	@Test
	public void aNon200AnswerReachesOnErrorAsHttpExceptionWithItsStatus() throws Exception {
		WeiboServer.answer(403, "{\"error_code\":20003}");
		new WeiboOpenApi().create("tok", "7", listener);
		assertEquals("POST /2/friendships/create.json\napplication/x-www-form-urlencoded\naccess_token=tok&uid=7",
				WeiboServer.nextRequest());
		// A 403 reaches onError as an HttpException that keeps the status and uses the response
		// body as its message.
		HttpException error = (HttpException) result();
		assertEquals(403, error.getStatusCode());
		assertEquals("{\"error_code\":20003}", error.getMessage());
	}
}
