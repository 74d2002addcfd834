/*
 * Load callback for an ExpandoView's content: it schedules the view to become visible 100 ms
 * later, uses the loaded bitmap as the video background when mediaType is 1, reports the content
 * as ready, and seeks to the stored duration if that is non-zero.
 */
package com.gartetec.ads.views;

import android.os.Handler;

import com.gartetec.ads.core.DrawableProvider;
import com.gartetec.ads.core.LoadCallback2;
import com.gartetec.utils.DeviceUtils;

final class ExpandoLoadListener implements LoadCallback2 {
    final ExpandoView view;

    /**
     * Supplies the bitmap used as the video view's background.
     */
    private final DrawableProvider source;

    ExpandoLoadListener(final ExpandoView paramView, final DrawableProvider paramDrawableProvider) {
        this.view = paramView;
        this.source = paramDrawableProvider;
    }

    @Override
	public final void onLoaded() {
        (new Handler()).postDelayed(new ShowTask(this), 100L);
        if(view.mediaType==1){
            this.view.videoView.setBackgroundDrawable(DeviceUtils.toDrawable(this.view.context,source.getBitmap()));
        }
        ExpandoView.onContentReady(this.view);
        if (view.duration!=0) ExpandoView.seekTo(view, view.duration);
    }
}
