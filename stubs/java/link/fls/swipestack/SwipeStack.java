// Stand-in for SwipeStack (link.fls:swipestack), which no registry here serves. A stack of cards
// from an Adapter whose top card is swiped left or right, by a drag or by a call.
package link.fls.swipestack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's views from {@link #getCurrentPosition()} on, up to {@link #MAX_VISIBLE} at a
 * time; the current one is the last child, so it is drawn on top and gets touches first. The cards
 * below it are slightly smaller and lower, and take no touches.
 *
 * A swipe takes effect at once: the position advances, the views are refilled and the listener is
 * told before the card's fly-out animation runs, so nothing waits for an animation to end.
 */
public class SwipeStack extends FrameLayout {

    public interface SwipeStackListener {
        void onViewSwipedToLeft(int position);

        void onViewSwipedToRight(int position);

        void onStackEmpty();
    }

    /**
     * Progress runs from -1 (dragged one stack width to the left) to 1 (one width to the right).
     */
    public interface SwipeProgressListener {
        void onSwipeStart(int position);

        void onSwipeProgress(int position, float progress);

        void onSwipeEnd(int position);
    }

    private static final int MAX_VISIBLE = 3;
    /** A drag released further than this part of the width swipes the card away. */
    private static final float SWIPE_THRESHOLD = 0.33f;
    private static final float MAX_ROTATION = 15f;
    private static final float SCALE_STEP = 0.04f;
    private static final float OFFSET_STEP_DP = 8f;
    private static final long ANIMATION_DURATION = 200L;

    private final int touchSlop;
    private final float offsetStep;

    private Adapter adapter;
    private int currentPosition;
    private SwipeStackListener listener;
    private SwipeProgressListener progressListener;

    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStack();
        }
    };

    public SwipeStack(Context context) {
        this(context, null);
    }

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        offsetStep = OFFSET_STEP_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Starts again from the adapter's first item.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currentPosition = 0;
        fillStack();
    }

    public void setListener(SwipeStackListener listener) {
        this.listener = listener;
    }

    public void setSwipeProgressListener(SwipeProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * The adapter position of the card on top; equal to the item count once the stack is empty.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void swipeTopViewToLeft() {
        swipeTopView(false);
    }

    public void swipeTopViewToRight() {
        swipeTopView(true);
    }

    private View getTopView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * Rebuilds the children for the current position. The old children are handed back to the
     * adapter as convert views at the same depth, so the top card stays the same view object.
     */
    private void fillStack() {
        List<View> oldViews = new ArrayList<>();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            oldViews.add(getChildAt(i));
        }
        removeAllViews();

        int count = adapter != null ? adapter.getCount() : 0;
        int last = Math.min(currentPosition + MAX_VISIBLE, count) - 1;
        for (int position = last; position >= currentPosition; position--) {
            int depth = position - currentPosition;
            View convertView = depth < oldViews.size() ? oldViews.get(depth) : null;
            View view = adapter.getView(position, convertView, this);
            view.setScaleX(1f - depth * SCALE_STEP);
            view.setScaleY(1f - depth * SCALE_STEP);
            view.setTranslationY(depth * offsetStep);
            addView(view);
        }
    }

    private void swipeTopView(boolean toRight) {
        View topView = getTopView();
        if (topView == null) {
            return;
        }
        int position = currentPosition;
        if (dragging) {
            dragging = false;
            if (progressListener != null) {
                progressListener.onSwipeEnd(position);
            }
        }

        // The card leaves the children at once; startViewTransition only keeps it drawn while it
        // flies out.
        topView.animate().cancel();
        startViewTransition(topView);
        removeView(topView);
        float distance = Math.max(getWidth(), topView.getWidth()) * 1.5f;
        topView.animate()
                .translationX(toRight ? distance : -distance)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(() -> endViewTransition(topView))
                .start();

        currentPosition++;
        fillStack();

        if (listener != null) {
            if (toRight) {
                listener.onViewSwipedToRight(position);
            } else {
                listener.onViewSwipedToLeft(position);
            }
            // Checked after the swipe callback, which may have added items.
            if (currentPosition >= adapter.getCount()) {
                listener.onStackEmpty();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View topView = getTopView();
        if (topView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Touches outside the top card are taken here, so the cards below never get them.
                return !isInside(topView, event.getX(), event.getY());
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    startDrag();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View topView = getTopView();
        if (topView == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    float progress = getProgress(dx);
                    topView.setTranslationX(dx);
                    topView.setRotation(progress * MAX_ROTATION);
                    if (progressListener != null) {
                        progressListener.onSwipeProgress(currentPosition, progress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (progressListener != null) {
                        progressListener.onSwipeEnd(currentPosition);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(dx) > getWidth() * SWIPE_THRESHOLD) {
                        swipeTopView(dx > 0);
                    } else {
                        topView.animate().translationX(0f).rotation(0f).setDuration(ANIMATION_DURATION).start();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        getTopView().animate().cancel();
        if (progressListener != null) {
            progressListener.onSwipeStart(currentPosition);
        }
    }

    private float getProgress(float dx) {
        if (getWidth() == 0) {
            return 0f;
        }
        return Math.max(-1f, Math.min(1f, dx / getWidth()));
    }

    private boolean isInside(View view, float x, float y) {
        android.graphics.Rect rect = new android.graphics.Rect();
        view.getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }
}
