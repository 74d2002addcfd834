package com.gartetec.ads.core;

import com.gartetec.utils.http.ResponseHandler;

import org.json.JSONObject;

/**
 * Impression reports are never retried. Every outcome, including a malformed response, is only
 * logged.
 */
final class ImpressionCallback extends ResponseHandler {
	
	final InterstitialManager manager;
	
	ImpressionCallback(InterstitialManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onSuccess(String content) {
		try{
			JSONObject resultJson = new JSONObject(content);
			// Only a "success" value that reads as "true" counts as success. Anything else falls
			// through to the log below.
			if(resultJson.has("success") && resultJson.getString("success").equals("true")){
				AdLog.logVerbose();
				return;
			}
		}
		catch(Exception ex){
			AdLog.logVerbose();
		}
		AdLog.logVerbose();
	}
	
	@Override
	public final void onFailure(Throwable ex, String content) {
		AdLog.logVerbose();
	}
}
