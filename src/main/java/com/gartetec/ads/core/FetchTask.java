package com.gartetec.ads.core;

/**
 * Runs the advertising id lookup on the thread started by fetchInfo. The caller's callback is
 * passed on through AdIdReceiver.
 */
final class FetchTask implements Runnable
{
  private final CompletionCallback callback;

  FetchTask(AdRequestParams params, CompletionCallback callback){
    this.owner = params;
    this.callback = callback;
  }

  public final void run() {
	  AdvertisingIdManager.getInstance(owner.context, new AdIdReceiver(this, this.callback));
  }
  
  final AdRequestParams owner;
}
