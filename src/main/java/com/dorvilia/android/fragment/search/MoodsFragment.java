package com.dorvilia.android.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.recycler.PushNavigationRecyclerView;
import com.mivirex.toolkit.recycler.RefreshableAdapter;
import com.dorvilia.android.adapter.moods.MoodsAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Mood;
import com.dorvilia.android.fragment.AdjustableBottomPaddingRecyclerFragment;
import com.dorvilia.android.mvp.presenter.fragment.Moods_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.Moods_MvpView;
import com.dorvilia.android.view.RefreshableRecycler;
import com.shutterstock.dorvilia.android.R;

import java.util.List;

import javax.inject.Inject;

/**
 * List of all moods. The presenter fetches them when the view attaches; pull to refresh fetches
 * them again. A mood opens the song list of that mood.
 */
public class MoodsFragment extends AdjustableBottomPaddingRecyclerFragment implements Moods_MvpView, MoodsAdapter.Listener {

    @BindView(R.id.recycler)
    protected RefreshableRecycler recycler;

    @Inject
    Moods_MvpPresenter presenter;

    private MoodsAdapter adapter;

    public static MoodsFragment newInstance() {
        return new MoodsFragment();
    }

    @Override
    public PushNavigationFragmentConfig initConfig(Context context) {
        // The title is also the tab label when this fragment is a page of the search screen.
        return PushNavigationFragmentConfig.with(context.getString(R.string.search_lbl_category_moods))
                .build();
    }

    @Override
    protected int adjustablePaddingView() {
        return R.id.recycler;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection and binding must come before the presenter is attached, because attaching
        // starts the fetch, whose result goes to the adapter.
        getFragmentComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_refreshable_recycler, container, false);
        ButterKnife.bind(this, view);

        adapter = new MoodsAdapter(getContext(), this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);

        presenter.attachView(this);

        return view;
    }

    @Override
    public String title() {
        return "Moods";
    }

    @Override
    protected PushNavigationRecyclerView getRecyclerView() {
        return recycler;
    }

    @Override
    protected RefreshableAdapter getAdapter() {
        return adapter;
    }

    /**
     * The moods come in one response, so only a refresh gets here.
     */
    @Override
    protected void loadItems(int offset, int limit) {
        presenter.fetchMoods();
    }

    @Override
    public void onMoodsReceived(List<Mood> moods) {
        // The whole list is one page, so its size is the total and paging stops.
        onObtainedItems(this, moods, moods.size());
    }

    @Override
    public void onMoodClicked(Mood mood) {
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.MOOD_CLICK.eventMap(title(), mood.getSlug()));
        pushNavigationFragment(SongListFragment.newInstance(mood.getName(), SearchRequest.searchSongByMoodRequest(mood.getSlug())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
