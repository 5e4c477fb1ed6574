package com.mivirex.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivirex.toolkit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Usage: to use one of the methods, you need to make sure to call in the application context the init method once.
 */
public class KeyboardUtils {

    private static KeyboardUtils instance = null;
    /**
     * Listeners are keyed by activity hashCode so that reset can detach the layout listeners added
     * for that activity.
     */
    private Map<Integer, List<KeyboardVisibilityListener>> listenersMap;
    /**
     * Threshold in pixels: a height difference between the root view and the visible frame above
     * this counts as the keyboard being shown. It is static and reloaded from resources whenever
     * an instance is constructed.
     */
    private static int VISIBILITY_THRESHOLD;

    /**
     * Init this class in your Application onCreate(...)
     */
    public static void initialize(Context context) {
        // initialize the singleton, in case it's not already initialized
        getInstance(context);
    }

    /**
     * Use this method in case you are certain the class is initialized by the init method.
     *
     * @return the instance of the class
     */
    public static synchronized KeyboardUtils getInstance() {
        return getInstance(null);
    }

    /**
     * An instance is created only when a context is given. The no-arg path passes null, so it
     * throws until initialize has run, including after destroyInstance.
     */
    private static synchronized KeyboardUtils getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("KeyboardUtils not initialized. Be sure to call initialize(getApplicationContext()) within your Application onCreate(...).");
            }
            instance = new KeyboardUtils(context);
        }
        return instance;
    }

    /**
     * Registrations made before this call are held in the dropped instance's map, so reset can no
     * longer reach them.
     */
    public static synchronized void destroyInstance() {
        instance = null;
    }

    private KeyboardUtils(Context applicationContext) {
        Resources resources = applicationContext.getResources();
        VISIBILITY_THRESHOLD = resources.getDimensionPixelSize(R.dimen.keyboard_visibility_change_threshold);
        listenersMap = new ArrayMap<>();
    }

    /**
     * Insertion order is kept, and registering the same listener twice stores it twice.
     */
    private void registerInMap(int activityHashcode, KeyboardVisibilityListener listener) {
        List<KeyboardVisibilityListener> activityListenerList;
        if (listenersMap.containsKey(activityHashcode)) {
            activityListenerList = listenersMap.get(activityHashcode);
        } else {
            activityListenerList = new ArrayList<>();
            listenersMap.put(activityHashcode, activityListenerList);
        }
        activityListenerList.add(listener);
    }

    /**
     * Returns the live list from the map, so removals made in reset also empty the stored entry.
     */
    private @NonNull
    List<KeyboardVisibilityListener> getRegisteredInMapFor(int activityHashcode) {
        return listenersMap.get(activityHashcode);
    }

    /**
     * Check if the class has been initialized, if not throw an IllegalStateException
     *
     * @return true if the class is initialized, false otherwise
     */
    private static boolean isInitialized() {
        if (instance == null) {
            throw new IllegalStateException("KeyboardUtils not initialized. Be sure to call initialize(getApplicationContext()) within your Application onCreate(...).");
        }
        return instance != null;
    }

    /**
     * Register a clear focus listener in order to clear the focus on all edit texts when the keyboard gets hidden
     *
     * @param fragment
     * @param editTexts
     * @return true if the registering was successful, false otherwise
     */
    public static boolean registerClearFocusListener(@Nullable Fragment fragment, @NonNull EditText... editTexts) {
        boolean result = false;
        if (fragment != null) {
            result = registerListener(fragment.getActivity(), new ClearFocusKeyboardListener(editTexts));
        }
        return result;
    }

    /**
     * Register a clear focus listener in order to clear the focus on all edit texts when the keyboard gets hidden
     *
     * @param activity
     * @param editTexts
     * @return true if the registering was successful, false otherwise
     */
    public static boolean registerClearFocusListener(@Nullable Activity activity, @NonNull EditText... editTexts) {
        return registerListener(activity, new ClearFocusKeyboardListener(editTexts));
    }

    /**
     * Just call this method with the desired listener after you already called initialize(getApplicationContext()) + checked if activity is OK.
     * The listener will be triggered every time the keyboard get shown or hidden.
     *
     * @param fragment
     * @param listener
     * @return true if the registering was successful, false otherwise
     */
    public static boolean registerListener(@Nullable final Fragment fragment, @NonNull final KeyboardVisibilityListener listener) {
        boolean successful = false;
        if (fragment != null) {
            successful = registerListener(fragment.getActivity(), listener);
        }
        return successful;
    }

    /**
     * Just call this method with the desired listener after you already called initialize(getApplicationContext()) + checked if activity is OK.
     * The listener will be triggered every time the keyboard get shown or hidden.
     *
     * @param activity
     * @param listener
     * @return true if the registering was successful, false otherwise
     */
    public static boolean registerListener(@Nullable final Activity activity, @NonNull final KeyboardVisibilityListener listener) {
        boolean successful = false;
        if (isInitialized()) {
            if (activity != null) {
                final View activityRootView = getActivityRootView(activity);
                if (activityRootView != null) {
                    if (listener.viewTreeListener != null) {
                        // Registered again: its earlier layout listener, which reset could no
                        // longer reach, is removed first.
                        activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener.viewTreeListener);
                    }
                    listener.viewTreeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                        // Reused across layout passes so no Rect is allocated per pass.
                        private final Rect r = new Rect();
                        // Starts false, so a keyboard that is already open at registration
                        // triggers a true callback on the first layout pass.
                        private boolean wasOpened = false;

                        @Override
                        public void onGlobalLayout() {
                            // r will be populated with the coordinates of your view that area still visible.
                            activityRootView.getWindowVisibleDisplayFrame(r);

                            // With a threshold of 200 px, a root height of 1920 and a visible
                            // frame of 1100 give 820 > 200, which counts as open.
                            int heightDiff = activityRootView.getRootView().getHeight() - r.height();
                            boolean isOpen;
                            // if more than the threshold, its probably a keyboard...
                            if (heightDiff > VISIBILITY_THRESHOLD) {
                                isOpen = true;
                            } else {
                                isOpen = false;
                            }
                            // Only transitions are reported. Repeated layout passes with an
                            // unchanged state are ignored.
                            if (isOpen != wasOpened) {
                                wasOpened = isOpen;
                                listener.onKeyboardVisibilityChanged(isOpen);
                            }
                        }
                    };
                    activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener.viewTreeListener);
                    // Keyed by hashCode, so reset must be given the same activity instance.
                    instance.registerInMap(activity.hashCode(), listener);
                    successful = true;
                }
            }
        }
        return successful;
    }

    /**
     * This will affect all registered listeners for the fragment's activity.
     */
    public static void reset(@Nullable final Fragment fragment) {
        if (fragment != null) {
            reset(fragment.getActivity());
        }
    }

    /**
     * This will affect all registered listeners for the activity.
     */
    public static void reset(@Nullable final Activity activity) {
        if (isInitialized() && activity != null) {
            final View activityRootView = getActivityRootView(activity);
            if (activityRootView != null) {
                final List<KeyboardVisibilityListener> listenerList = instance.getRegisteredInMapFor(activity.hashCode());
                if (listenerList != null) {
                    // removeOnGlobalLayoutListener exists only from API 16. Older versions use
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Drains the list, so a second reset for the same activity does nothing.
                        while (listenerList.size() > 0) {
                            final KeyboardVisibilityListener listener = listenerList.remove(0);
                            if (listener != null && listener.viewTreeListener != null) {
                                activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener.viewTreeListener);
                            }
                        }
                    } else {
                        while (listenerList.size() > 0) {
                            final KeyboardVisibilityListener listener = listenerList.remove(0);
                            if (listener != null && listener.viewTreeListener != null) {
                                activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(listener.viewTreeListener);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if the keyboard is visible or not for a given fragment.
     */
    public static boolean isKeyboardVisible(@Nullable final Fragment fragment) {
        boolean isVisible = false;
        if (fragment != null) {
            isVisible = isKeyboardVisible(fragment.getActivity());
        }
        return isVisible;
    }

    /**
     * Checks if the keyboard is visible or not for a given activity.
     */
    public static boolean isKeyboardVisible(@Nullable final Activity activity) {
        boolean isVisible = false;
        if (isInitialized()) {
            // A content frame with no child yet has no root view, and no keyboard to measure.
            if (activity != null && getActivityRootView(activity) != null) {
                final Rect r = new Rect();
                final View activityRootView = getActivityRootView(activity);

                //r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r);
                // Same measurement as the layout listener, computed on demand without tracking
                // previous state.
                int heightDiff = activityRootView.getRootView().getHeight() - r.height();

                // if more than the threshold, its probably a keyboard...
                isVisible = heightDiff > VISIBILITY_THRESHOLD;
            }
        }
        return isVisible;
    }

    /**
     * SHOW_IMPLICIT is only a request. It takes effect for a view that currently has input focus.
     */
    public static void show(final @Nullable View view) {
        if (view != null && view.getContext() != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hide(final @Nullable Fragment fragment) {
        if (fragment != null) {
            KeyboardUtils.hide(fragment.getView());
        }
    }

    public static void hide(final @Nullable View view) {
        if (view != null && view.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view attached to the window works here, since only its window token is used.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static boolean hasAdjustResize(Activity act) {
        return (act.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * The first child of android.R.id.content is the layout passed to setContentView, so call this
     * only after the content view is set.
     */
    private static View getActivityRootView(@NonNull Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildAt(0);
    }

    /**
     * The stored viewTreeListener is what reset uses to detach the layout listener from the view
     * tree.
     */
    public abstract static class KeyboardVisibilityListener {
        private ViewTreeObserver.OnGlobalLayoutListener viewTreeListener;

        /**
         * Triggered when the keyboard status has changed
         *
         * @param isVisible true in case the keyboard is visible, false otherwise
         */
        public abstract void onKeyboardVisibilityChanged(boolean isVisible);
    }

    private static class ClearFocusKeyboardListener extends KeyboardVisibilityListener {

        private final EditText[] editTexts;

        public ClearFocusKeyboardListener(EditText... editTexts) {
            // The array is stored as passed. On every hide, each of its EditTexts loses focus.
            this.editTexts = editTexts;
        }

        @Override
        public void onKeyboardVisibilityChanged(boolean isVisible) {
            if (!isVisible) {
                for (EditText editText : editTexts) {
                    editText.clearFocus();
                }
            }
        }
    }
}
