package com.gartetec.ads.activities;

import com.gartetec.ads.views.DoneCallback;

/**
 * Resizes the window after the expando view changes size. Unlike the initial layout, it adds no
 * 30dp for top-anchored ads.
 */
final class ExpandoSizeChangeListener implements DoneCallback
{
  ExpandoSizeChangeListener(WSAdActivity activity){
    this.activity = activity;
  }

  public final void onDone()
  {
    this.activity.getWindow().setLayout(this.activity.expandoView.getExpandedWidth(), this.activity.expandoView.getExpandedHeight());
  }

  final WSAdActivity activity;
}
