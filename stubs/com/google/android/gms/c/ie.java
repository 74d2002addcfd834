package com.google.android.gms.c;

/**
 * Stand-in for an interface of Google Play services' internal (obfuscated) classes, which
 * ij and ip implement. Nothing in the app calls them; this only lets them compile.
 */
interface ie {
    void a(byte[] in, byte[] out);
}
