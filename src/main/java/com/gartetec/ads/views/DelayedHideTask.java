/*
 * Runnable that hides the ExpandoView unless its reshowPending flag is set at the moment the task
 * runs.
 */
package com.gartetec.ads.views;

final class DelayedHideTask implements Runnable {
    final ExpandoView view;

    DelayedHideTask(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void run() {
        if (!this.view.reshowPending) ExpandoView.hide(view);
    }
}
