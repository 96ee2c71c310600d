package com.netease.monstersaga.weibo;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a local HTTP server in place of the fixed Weibo server. Every https URL opened in this JVM
 * goes to it with its path and query; it records each request as "METHOD URI\nContent-Type\nbody" and
 * answers with status and answer.
 */
public class WeiboServer {
	private static final String PORT = "weibo.server.port";
	private static final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
	private static volatile int status;
	private static volatile String answer;

	static {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n"
						+ exchange.getRequestHeaders().getFirst("Content-Type") + "\n"
						+ new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1));
				byte[] body = answer.getBytes(UTF_8);
				exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			});
			server.start();
			System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		try {
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					return new URL("http://127.0.0.1:" + System.getProperty(PORT) + url.getFile()).openConnection();
				}
			});
		} catch (Error alreadySetByAnotherClassLoader) {
			// The handler reads the port of the newest server.
		}
	}

	/** Sets the next answers; the requests made before are forgotten. */
	public static void answer(int status, String answer) {
		WeiboServer.status = status;
		WeiboServer.answer = answer;
		requests.clear();
	}

	/** The next request the server got, waited for up to 5 s. */
	public static String nextRequest() throws InterruptedException {
		return requests.poll(5, TimeUnit.SECONDS);
	}
}
