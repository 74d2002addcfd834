package com.gartetec.ads.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetec.ads.buttons.ButtonType;
import com.gartetec.ads.buttons.IconCache;

/**
 * The back, forward, refresh and close buttons under a full-screen ad.
 */
public class ToolBar extends LinearLayout {
	ToolBarActionListener actionListener;
	private final Context context;
	private ImageView backButton;
	private ImageView forwardButton;

	public ToolBar(Context context) {
		super(context);
		this.context = context;
		setOrientation(HORIZONTAL);
	}

	public final void setOnButtonClickListener(ToolBarActionListener listener) {
		actionListener = listener;
	}

	// Back and forward start disabled: the page has no history yet
	public final void initButtons() {
		// Back and forward keep references so their icon and state can change later. Enable or
		// disable calls made before initButtons would hit null.
		backButton = addButton(ButtonType.TOOLBAR_BACK_BUTTON_DISABLE, new ToolBarBackClickListener(this));
		backButton.setEnabled(false);
		forwardButton = addButton(ButtonType.TOOLBAR_FORWARD_BUTTON_DISABLE, new ToolBarForwardClickListener(this));
		forwardButton.setEnabled(false);
		addButton(ButtonType.TOOLBAR_RELOAD_BUTTON, new ToolBarRefreshClickListener(this));
		addButton(ButtonType.TOOLBAR_CLOSE_BUTTON, new ToolBarCloseClickListener(this));
	}

	private ImageView addButton(ButtonType type, OnClickListener listener) {
		ImageView button = new ImageView(context);
		button.setImageDrawable(IconCache.getInstance().getButtonIcon(context, type));
		button.setOnClickListener(listener);
		// Width 0 with weight 1 splits the bar into four equal buttons.
		addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return button;
	}

	public final void enableBackButton() {
		setButtonEnabled(backButton, ButtonType.TOOLBAR_BACK_BUTTON, true);
	}

	public final void disableBackButton() {
		setButtonEnabled(backButton, ButtonType.TOOLBAR_BACK_BUTTON_DISABLE, false);
	}

	public final void enableForwardButton() {
		setButtonEnabled(forwardButton, ButtonType.TOOLBAR_FORWARD_BUTTON, true);
	}

	public final void disableForwardButton() {
		setButtonEnabled(forwardButton, ButtonType.TOOLBAR_FORWARD_BUTTON_DISABLE, false);
	}

	private void setButtonEnabled(ImageView button, ButtonType icon, boolean enabled) {
		// The icon changes with the state, since an ImageView does not grey itself out when
		// disabled.
		button.setImageDrawable(IconCache.getInstance().getButtonIcon(context, icon));
		button.setEnabled(enabled);
	}
}
