/*
 * Adds an opt-in fullscreen mode to dialog fragments: subclasses that return true from
 * isFullscreen get a frameless style at creation and a screen-filling window once started.
 */
package com.mivirex.toolkit.dialog;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseFragmentDialog extends RawFragmentDialog {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isFullscreen()) {
			setStyle(STYLE_NO_FRAME, 0);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (isFullscreen()) {
			// Done in onStart because the dialog window exists only after the dialog has been
			// created.
			setupFullscreenWindow();
		}
	}

	private void setupFullscreenWindow() {
		Window window = getDialog().getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Lets touches outside the window pass through to the windows behind it.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.verticalMargin = 0;
		wlp.horizontalMargin = 0;
		window.setAttributes(wlp);
	}

	protected boolean isFullscreen() {
		return false;
	}
}
