package com.gartetec.ads.views;

import android.os.Handler;
import android.view.View;

final class InterstitialCloseClickListener implements View.OnClickListener {
    final InterstitialVideoView view;

    InterstitialCloseClickListener(final InterstitialVideoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void onClick(final View paramView) {
        // Posted so the finish runs after the click has returned. The Handler binds to the
        // clicking thread's looper.
        new Handler().post(new ActivityFinishTask(view));
    }
}
