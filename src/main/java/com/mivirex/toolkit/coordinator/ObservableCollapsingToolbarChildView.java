/*
 * Reports how far a collapsing toolbar has collapsed, as a value from 0 to 1, to one registered
 * listener. The view must be a direct child of a CollapsingToolbarLayout and use parallax collapse
 * mode, and both are checked when it is attached. The layout's parallax movement then arrives
 * through setTranslationY or offsetTopAndBottom, which cancel the movement and turn the offset
 * into an observed height. Nothing is reported until both setObservableHeightBounds and
 * setOnCollapsingChangedListener have been called.
 */
package com.mivirex.toolkit.coordinator;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.mivirex.toolkit.utils.ValueInterpolator;

public class ObservableCollapsingToolbarChildView extends FrameLayout {
	private OnCollapsingChangedListener listener;
	private ValueInterpolator valueInterpolator;

	public ObservableCollapsingToolbarChildView(Context context) {
		super(context);
		setupViews();
	}

	public ObservableCollapsingToolbarChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews();
	}

	public ObservableCollapsingToolbarChildView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}

	public void setOnCollapsingChangedListener(OnCollapsingChangedListener listener) {
		this.listener = listener;
	}

	private void setupViews() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		ViewParent parent = getParent();
		if (!(parent instanceof CollapsingToolbarLayout)) {
			throw new IllegalStateException(getClass().getSimpleName()
					+ " must be a direct child of CollapsingToolbarLayout.");
		}

		CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) getLayoutParams();
		if (lp.getCollapseMode() != CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX) {
			throw new IllegalStateException(getClass().getSimpleName()
					+ " must have its layout_collapseMode set to parallax.");
		}
	}

	/**
	 * Passes the bounds to the interpolator with a target range of 0 to 1; calling this again
	 * replaces the previous mapping.
	 */
	public void setObservableHeightBounds(int minBound, int maxBound) {
		valueInterpolator = new ValueInterpolator(minBound, maxBound, 0, 1);
	}

	@Override
	public void setTranslationY(float translationY) {
		// The view is held in place by forcing zero translation, and the parallax amount is used
		// only as input. Example: a height of 300 and a translationY of -40 give an observed
		// height of 380, and the int cast truncates any fraction.
		super.setTranslationY(0);
		reactToChange((int) (getHeight() - (2 * translationY)));
	}

	@Override
	public void offsetTopAndBottom(int offset) {
		// Works like setTranslationY, cancelling the offset before reporting; a height of 300 and
		// an offset of 25 give an observed height of 250.
		super.offsetTopAndBottom(0);
		reactToChange(getHeight() - (2 * offset));
	}

	private void reactToChange(int observedHeight) {
		if (valueInterpolator != null && listener != null) {
			float collapsingPercentage = valueInterpolator.map(observedHeight);
			// Clamped so the listener only sees values from 0 to 1, even when the observed height
			// falls outside the bounds.
			if (collapsingPercentage > 1) {
				collapsingPercentage = 1;
			} else if (collapsingPercentage < 0) {
				collapsingPercentage = 0;
			}

			listener.onCollapsingChanged(collapsingPercentage);
		}
	}

	public interface OnCollapsingChangedListener {
		void onCollapsingChanged(float collapsingPercentage);
	}

}
