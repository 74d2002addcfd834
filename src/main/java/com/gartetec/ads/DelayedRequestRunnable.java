/*
 * Posted by the banner's refresh timers; when it runs, it starts a new banner request through
 * hideIfOffline.
 */
package com.gartetec.ads;

final class DelayedRequestRunnable implements Runnable {

  DelayedRequestRunnable(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void run() {
    owner.hideIfOffline();
  }

  private final WSAdBanner owner;
}
