// Stand-in for ExpandableLayout (net.cachapa.expandablelayout), which no registry here serves.
// A FrameLayout whose height follows an expansion fraction: 0 is collapsed (the layout is GONE),
// 1 is expanded (full height).
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Starts collapsed. {@link #isExpanded()} reports the requested state at once, while an animated
 * change moves the height over {@link #DURATION} ms and reports each step to the listener; the
 * last step is exactly 1 or 0.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction);
    }

    private static final long DURATION = 300L;

    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private void setExpanded(boolean expand, boolean animate) {
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || expansion == target) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        // The last frame sets the target itself, so the end never depends on float rounding or on
        // an end callback.
        animator.addUpdateListener(animation -> setExpansion(animation.getAnimatedFraction() == 1f
                ? target : (float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        if (value == expansion) {
            return;
        }
        expansion = value;
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
