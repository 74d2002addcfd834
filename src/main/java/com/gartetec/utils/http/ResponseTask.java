package com.gartetec.utils.http;

/**
 * Gives the answer of a post to its handler, on the main thread.
 */
final class ResponseTask implements Runnable {
	/**
	 * Set once in the constructor and only read in run.
	 */
	private final ResponseHandler handler;
	private final Throwable error;
	private final String response;

	ResponseTask(ResponseHandler handler, Throwable error, String response) {
		this.handler = handler;
		this.error = error;
		this.response = response;
	}

	@Override
	public final void run() {
		// A null error means success; a failure may still carry a body, or null.
		if (error == null) {
			handler.onSuccess(response);
		} else {
			handler.onFailure(error, response);
		}
	}
}
