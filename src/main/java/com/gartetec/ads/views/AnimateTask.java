/*
 * Runnable that starts the ExpandoView's slideOutAnimation on whichever thread runs it.
 */
package com.gartetec.ads.views;

final class AnimateTask implements Runnable {
    final ExpandoView view;

    AnimateTask(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void run() {
        view.startAnimation(view.slideOutAnimation);
    }
}
