package com.lorlerix.ruler.ui;

import android.os.Bundle;

import com.lorlerix.ruler.R;

/**
 * The activity asking to rate the app
 */
public class RateActivity extends android.support.v7.a.f {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_layout);
		// Both buttons use the same listener class and are told apart only by the second argument.
		findViewById(R.id.rateButton).setOnClickListener(new RateClickListener(this, 0));
		findViewById(R.id.laterButton).setOnClickListener(new RateClickListener(this, 1));
	}
}
