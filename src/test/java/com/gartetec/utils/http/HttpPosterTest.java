package com.gartetec.utils.http;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5, job 4: HttpPoster against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpPosterTest {
	private HttpServer server;
	private String received;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Records the method, Content-Type and body so the test can check exactly what was
			// posted.
			received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			String path = exchange.getRequestURI().getPath();
			byte[] out = ("answer " + path).getBytes(UTF_8);
			// /bad answers 404 with a body, to show that error bodies reach onFailure.
			exchange.sendResponseHeaders(path.equals("/bad") ? 404 : 200, out.length);
			exchange.getResponseBody().write(out);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private String post(String url) throws InterruptedException {
		RequestParams params = new RequestParams();
		// The space, "&", "=" and a non-ASCII letter test the form encoding: "a+b%26c%3D%C3%A9",
		// with é as two UTF-8 bytes.
		params.put("name", "a b&c=\u00e9");
		params.put("n", "1");
		String[] answer = new String[1];
		new HttpPoster().post(url, params, new ResponseHandler() {
			public void onSuccess(String response) {
				answer[0] = "success " + response + onMain();
			}

			public void onFailure(Throwable error, String response) {
				answer[0] = "failure " + response + onMain() + (error == null ? " no error" : "");
			}
		});
		// Waits for up to 5 s, running the main looper so posted callbacks are delivered.
		for (int i = 0; i < 250 && answer[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		return answer[0];
	}

	private static String onMain() {
		// Empty on the main thread, so the expected strings match only if callbacks run there.
		return Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread";
	}

	@Test
	public void postsTheFormAndGivesA2xxBodyToOnSuccessOnTheMainThread() throws Exception {
		assertEquals("success answer /ok", post(url("/ok")));
		assertEquals("POST application/x-www-form-urlencoded name=a+b%26c%3D%C3%A9&n=1", received);
	}

	@Test
	public void anErrorStatusAnUnreachableOrAnInvalidAddressGivesOnFailure() throws Exception {
		assertEquals("failure answer /bad", post(url("/bad")));
		// Binding and then closing a socket gives a port with no listener, so the connection is
		// refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		// Unreachable means a null response with a non-null error, so " no error" is absent.
		assertEquals("failure null", post("http://127.0.0.1:" + closed.getLocalPort() + "/"));
		// An address that is not a valid URL also fails, with an error and no body.
		assertEquals("failure null", post("hidden-string"));
	}
}
