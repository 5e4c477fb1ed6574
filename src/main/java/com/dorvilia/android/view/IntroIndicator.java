/*
 * Draws a row of dots tied to a ViewPager. setViewPager registers this view for page changes and
 * builds the dots, marking the pager's current item; onPageSelected then moves the mark. Each dot
 * draws a filled circle when unselected and a ring when selected, and a click reports its index to
 * the listener. The sizes are outer fields that setupDotViews sets before creating any dot,
 * because DotView reads them.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shutterstock.dorvilia.android.R;

public class IntroIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private DotView[] dotViews;
    private int numberOfVisibleDots = 0;
    private int dotSize = 0;
    private int fillSize = 0;
    private int outlineSize = 0;
    private int strokeWidth = 0;

    private Listener listener;

    public IntroIndicator(Context context) {
        super(context);
    }

    public IntroIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntroIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The current pager item must be below numberOfVisibleDots, or marking it in setupDotViews
     * goes out of the array's bounds.
     */
    public void setViewPager(ViewPager viewPager, int numberOfVisibleDots) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        this.numberOfVisibleDots = numberOfVisibleDots;
        setupDotViews();
    }

    private void setupDotViews() {
        removeAllViews();

        dotSize = getResources().getDimensionPixelSize(R.dimen.size_14);
        fillSize = getResources().getDimensionPixelSize(R.dimen.size_10);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.size_1_5);
        // The ring's diameter adds the stroke width to the fill diameter. Fill 20 px with stroke 3
        // px gives 23, so the ring radius is 23/2 = 11 after integer division.
        outlineSize = fillSize + strokeWidth;
        int dotMargin = getResources().getDimensionPixelSize(R.dimen.size_14);

        dotViews = new DotView[numberOfVisibleDots];
        // This one params object with a right margin is shared by every dot except the last, so
        // the row does not end with a gap.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(0, 0, dotMargin, 0);

        for (int i = 0; i < numberOfVisibleDots; i++) {
            DotView dotView = new DotView(getContext());
            dotView.setSelected(false);
            dotViews[i] = dotView;
            if (i != numberOfVisibleDots - 1) {
                addView(dotView, layoutParams);
            } else {
                addView(dotView, new LayoutParams(dotSize, dotSize));
            }
            // A final copy of the loop index for the lambda to capture.
            final int finalI = i;
            dotView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onIndicatorClicked(finalI);
                }
            });
        }

        if (viewPager != null && numberOfVisibleDots != 0) {
            dotViews[viewPager.getCurrentItem()].setSelected(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This is only called after setViewPager has registered the listener, so dotViews is
        // already built. A position with no dot leaves every dot unselected.
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i].setSelected(i == position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class DotView extends View {
        private Paint paint;

        public DotView(Context context) {
            super(context);
            setupView();
        }

        private void setupView() {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Reads the outer strokeWidth field, which setupDotViews sets before creating any
            // DotView.
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // The colour is the same in both states; onDraw shows the state through shape.
            // invalidate forces the redraw.
            paint.setColor(ContextCompat.getColor(getContext(), android.R.color.white));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isSelected()) {
                // The shared paint's style is switched on every draw, so each branch must set it.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, outlineSize / 2, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, fillSize / 2, paint);
            }
        }
    }

    public interface Listener {
        void onIndicatorClicked(int index);
    }
}
