/*
 * Touch listener for CommandParseWebView that consumes only ACTION_MOVE events, so drags never
 * reach the view's own touch handling, while taps and all other actions pass through.
 */
package com.gartetec.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener implements View.OnTouchListener {
    final CommandParseWebView view;

    MoveTouchListener(final CommandParseWebView paramView) {
        this.view = paramView;
    }

    @Override
	public final boolean onTouch(final View paramView, final MotionEvent paramMotionEvent) {
        final boolean result;

        if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
