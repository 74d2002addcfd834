package com.gartetec.utils.http;

/**
 * The answer to an {@link HttpPoster} post, given on the main thread.
 */
public abstract class ResponseHandler {

	/**
	 * Called when the server answers with a 2xx status.
	 * @param response the body of the answer
	 */
	public abstract void onSuccess(String response);

	/**
	 * Called when the post fails: a bad address, no host, or an error status.
	 * @param error what went wrong
	 * @param response the body of the answer, or null when there is none
	 */
	public abstract void onFailure(Throwable error, String response);
}
