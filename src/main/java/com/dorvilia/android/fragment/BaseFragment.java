/*
 * Base for pushed fragments that logs page-view begin and end analytics events and supplies a
 * lazily built dependency component. An analytics Realm opened in onAttach feeds AnalyticsUtils
 * and is closed in onDetach. The isOnTop flag, raised when the view is created or returns on top
 * and cleared when covered or popped, gates both tracking calls, so resume and pause log only for
 * the top fragment. A null title from a subclass turns tracking off.
 */
package com.dorvilia.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivirex.toolkit.push.PushNavigationFragment;
import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.analytics.AnalyticsUtils;
import com.dorvilia.android.analytics.ScreenTimeTracker;
import com.dorvilia.android.dagger.component.DaggerFragmentComponent;
import com.dorvilia.android.dagger.component.FragmentComponent;

import io.realm.Realm;

public abstract class BaseFragment extends PushNavigationFragment {

    private FragmentComponent fragmentComponent;

    protected AnalyticsUtils analyticsUtils;
    protected Realm analyticsRealm;

    private boolean isOnTop;

    /**
     * Built on the first call and cached, so every later call on this fragment instance returns
     * the same component.
     */
    protected FragmentComponent getFragmentComponent() {
        if (fragmentComponent == null) {
            fragmentComponent = DaggerFragmentComponent.builder()
                    .applicationComponent(DorviLiaApplication.get(getApplicationContext()).getComponent())
                    .build();
        }

        return fragmentComponent;
    }

    @Override @CallSuper
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Each getInstance here is paired with the close in onDetach, keeping the Realm's
        // reference count balanced across attach and detach.
        analyticsRealm = Realm.getInstance(DorviLiaApplication.get(getApplicationContext())
                .getComponent()
                .analyticsRealmConfiguration());

        analyticsUtils = new AnalyticsUtils(context, analyticsRealm);
    }

    @Nullable @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        isOnTop = true;

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenStart();
    }

    @Override
    public void onCovered() {
        super.onCovered();
        // The end event is tracked before the flag is cleared, since trackScreenEnd does nothing
        // once isOnTop is false.
        trackScreenEnd();
        isOnTop = false;
    }

    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        isOnTop = true;
        trackScreenStart();
    }

    @Override
    public void onPopped() {
        super.onPopped();
        trackScreenEnd();
        isOnTop = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        trackScreenEnd();
    }

    private void trackScreenStart() {
        if (isOnTop && title() != null) {
            ScreenTimeTracker.setCurrentScreenName(title());
            analyticsUtils.trackAilyticsEvent(AilyticsEvent.VIEWING_PAGE_BEGIN
                    .eventMap(" ", title(), title()));
        }
    }

    private void trackScreenEnd() {
        final long timeOnScreen = ScreenTimeTracker.getTimeSpentOnScreen();
        // Logs an end only if the tracker still names this title: if this title is "Search" but
        // the current name is "Home", nothing is sent.
        if (isOnTop && title() != null && title().equals(ScreenTimeTracker.getCurrentScreenName())) {
            analyticsUtils.trackAilyticsEvent(AilyticsEvent.VIEWING_PAGE_END
                    .eventMap(" ", title(), title(), timeOnScreen));
        }
    }

    @CallSuper @Override
    public void onDetach() {
        super.onDetach();

        if (analyticsRealm != null) {
            analyticsRealm.close();
        }
    }

    public abstract String title();
}
