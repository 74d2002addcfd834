package com.gartetec.utils.http;

/**
 * Posts a form on a background thread and gives the answer to a {@link ResponseHandler}
 * on the main thread.
 */
public final class HttpPoster {
	/**
	 * 0 means no timeout, so posts made before prepare may wait forever.
	 */
	int connectTimeout = 0;
	int readTimeout = 0;

	/**
	 * Sets the connect and read timeouts of the posts that follow.
	 */
	public final void prepare() {
		// 15 s to connect, 30 s to read.
		connectTimeout = 15000;
		readTimeout = 30000;
	}

	public final void post(String url, RequestParams params, ResponseHandler handler) {
		// The body is built now, so later changes to params do not reach this post. Each post gets
		// its own thread.
		new Thread(new PostTask(this, url, params.getBody(), handler)).start();
	}
}
