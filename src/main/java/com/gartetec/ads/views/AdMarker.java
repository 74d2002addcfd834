/*
 * Marker interface with no methods; it only tags the types that implement it.
 */
package com.gartetec.ads.views;

public interface AdMarker {

}
