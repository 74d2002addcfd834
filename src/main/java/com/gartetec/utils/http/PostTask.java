package com.gartetec.utils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One post of an {@link HttpPoster}, run on its own thread.
 */
final class PostTask implements Runnable {
	private final HttpPoster poster;
	private final String url;
	private final String body;
	private final ResponseHandler handler;

	PostTask(HttpPoster poster, String url, String body, ResponseHandler handler) {
		this.poster = poster;
		this.url = url;
		this.body = body;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The handler always hears exactly once, with error null only for a 2xx answer.
		Throwable error = null;
		String response = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(poster.connectTimeout);
			connection.setReadTimeout(poster.readTimeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			// Statuses of 400 and up carry their body in the error stream.
			response = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
			// A non-2xx answer still passes its body along with the error.
			if (status / 100 != 2) {
				error = new IOException("HTTP " + status);
			}
			connection.disconnect();
		} catch (Exception e) {
			error = e;
		}
		// Posted to the main looper so the handler may touch views.
		new Handler(Looper.getMainLooper()).post(new ResponseTask(handler, error, response));
	}

	private static String read(InputStream in) throws IOException {
		// getErrorStream may give null when there is no body. The response is then null.
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		// Decoded as UTF-8 whatever charset the server names.
		return out.toString("UTF-8");
	}
}
