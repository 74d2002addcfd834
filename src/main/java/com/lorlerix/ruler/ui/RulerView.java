package com.lorlerix.ruler.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The ruler: ticks from zero at the left edge, one a small step of the unit (a mm, or a tenth
 * of an inch), a longer one each five and a numbered one each ten. A touch hands the length
 * from zero, in small steps, to MainHandler.
 */
public class RulerView extends View {

	Handler handler;

	/**
	 * Must stay above zero: onDraw steps by it and onTouchEvent divides by it.
	 */
	private float unitScale = 1;// pixels per small step
	/**
	 * Below zero means there has been no touch yet, so no mark is drawn.
	 */
	private float touchX = -1;
	private Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		tickPaint.setColor(Color.BLACK);
		tickPaint.setTextSize(12 * density);
		markPaint.setColor(Color.RED);
	}

	public void setUnitScale(float scale) {
		unitScale = scale;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		// The right edge is included. At 10 px per step on a 1080 px width, steps 0 to 108 give
		// 109 ticks.
		for (int i = 0; i * unitScale <= getWidth(); i++) {
			float x = i * unitScale;
			if (i % 10 == 0) {
				canvas.drawLine(x, 0, x, 30 * density, tickPaint);
				// The number counts big units, so step 30 reads 3 (cm or inch).
				canvas.drawText(String.valueOf(i / 10), x + 2 * density, 42 * density, tickPaint);
			} else if (i % 5 == 0) {
				canvas.drawLine(x, 0, x, 22 * density, tickPaint);
			} else {
				canvas.drawLine(x, 0, x, 14 * density, tickPaint);
			}
		}
		if (touchX >= 0) {
			canvas.drawLine(touchX, 0, touchX, getHeight(), markPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			touchX = event.getX();
			// This is the length in small steps: touchX 250 at 10 px per step sends 25.0.
			handler.obtainMessage(5, Float.valueOf(touchX / unitScale)).sendToTarget();
			invalidate();
		}
		// Takes every action, so the MOVE events after a DOWN keep coming.
		return true;
	}
}
