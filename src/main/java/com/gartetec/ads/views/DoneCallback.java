/*
 * Single-method callback whose onDone signals that some operation has finished.
 */
package com.gartetec.ads.views;

public interface DoneCallback {
     void onDone();
}
