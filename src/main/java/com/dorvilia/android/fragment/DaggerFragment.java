/*
 * Base fragment that builds a Dagger FragmentComponent on demand and holds analytics resources for
 * as long as it is attached. onAttach stores the application context, opens an analytics Realm and
 * builds AnalyticsUtils on it; onDetach closes the Realm and clears the context.
 * getFragmentComponent needs the application context, so a first call must come between onAttach
 * and onDetach.
 */
package com.dorvilia.android.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;

import com.dorvilia.android.DorviLiaApplication;
import com.dorvilia.android.analytics.AnalyticsUtils;
import com.dorvilia.android.dagger.component.DaggerFragmentComponent;
import com.dorvilia.android.dagger.component.FragmentComponent;

import io.realm.Realm;

public abstract class DaggerFragment extends Fragment {

    private FragmentComponent fragmentComponent;
    private Context applicationContext;

    protected AnalyticsUtils analyticsUtils;
    protected Realm analyticsRealm;

    protected FragmentComponent getFragmentComponent() {
        // Built once and cached; the cached component is kept after detach.
        if (fragmentComponent == null) {
            fragmentComponent = DaggerFragmentComponent.builder()
                    .applicationComponent(DorviLiaApplication.get(getApplicationContext()).getComponent())
                    .build();
        }

        return fragmentComponent;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // getApplicationContext returns null before this runs and again after onDetach.
        this.applicationContext = context.getApplicationContext();

        // A Realm instance is opened on each attach and closed in onDetach; @CallSuper keeps
        // subclasses from breaking that pairing.
        this.analyticsRealm = Realm.getInstance(
                DorviLiaApplication.get(getApplicationContext()).getComponent().analyticsRealmConfiguration()
        );
        this.analyticsUtils = new AnalyticsUtils(context, this.analyticsRealm);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();

        // Null when onAttach never ran, so there is nothing to close.
        if (this.analyticsRealm != null) {
            this.analyticsRealm.close();
        }

        this.applicationContext = null;
    }

}
