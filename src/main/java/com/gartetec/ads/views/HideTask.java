/*
 * Runnable that hides the ExpandoView every time it runs, unlike DelayedHideTask, which first
 * checks reshowPending.
 */
package com.gartetec.ads.views;

final class HideTask implements Runnable {
    final ExpandoView view;

    HideTask(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void run() {
        ExpandoView.hide(view);
    }
}
