/*
 * Builds a full-screen popup from the dialog_whatsnew layout and wires its OK button to a
 * WhatsNewClickListener with action 0, which records the flag and dismisses the popup. All setup
 * runs from the constructor through setupView, so a new instance is ready to show.
 */
package com.lorlerix.ruler.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlerix.ruler.R;

/**
 * Popup dialog showing what's new in the new version.
 * 
 */

public class WhatsNewPopup extends PopupWindow {
	private LayoutInflater inflater;
	public View contentView;
	private TextView okButton;
	/**
	 * Kept for WhatsNewClickListener, which uses it to reach the shared preferences.
	 */
	Context context;

	public WhatsNewPopup(Context cxt) {
		super(cxt);
		this.context = cxt;

		setupView();
	}

	public void setupView() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_whatsnew, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setContentView(contentView);

		okButton = (TextView) contentView.findViewById(R.id.okButton);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		// Focusable so the popup takes input focus while it is shown.
		this.setFocusable(true);
		this.setTouchable(true);

		contentView.setFocusableInTouchMode(true);

		okButton.setOnClickListener(new WhatsNewClickListener(this, 0));
	}

}
