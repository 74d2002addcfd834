package com.gartetec.ads.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that draws its percent as text.
 */
public class TextProgressBar extends ProgressBar {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		textPaint.setColor(Color.WHITE);
		// 12 scaled by density, e.g. 24 px at density 2.
		textPaint.setTextSize(getResources().getDisplayMetrics().density * 12);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getProgress() + "%";
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		// drawText takes the left edge and the baseline. Subtracting the bounds' centers puts the
		// text's middle at the bar's middle.
		canvas.drawText(text, getWidth() / 2 - bounds.centerX(), getHeight() / 2 - bounds.centerY(), textPaint);
	}
}
