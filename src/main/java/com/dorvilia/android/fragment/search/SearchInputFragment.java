/*
 * A search-input screen that sends autocomplete requests while the user types. Each edit cancels
 * any pending request and schedules a new one 300 ms later. While a request runs, the loader
 * replaces the search icon. Results come back through onAutocompleteResultsReceived and are shown
 * only if they still match the current text. Tapping a suggestion pushes a detail or song-list
 * screen, and the keyboard search action pushes a results screen for the whole query. The query
 * field, the handler and the adapter are shared by the text watcher, the delayed runnable and the
 * result callback. onDestroyView cancels pending work and detaches the presenter.
 */
package com.dorvilia.android.fragment.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.config.PushBackConfig;
import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.utils.KeyboardUtils;
import com.mivirex.toolkit.utils.TextUtils;
import com.dorvilia.android.activity.HomeActivity;
import com.dorvilia.android.adapter.search.SearchAdapter;
import com.dorvilia.android.analytics.AilyticsEvent;
import com.dorvilia.android.data.remote.api.request.SearchRequest;
import com.dorvilia.android.data.remote.api.response.Artist;
import com.dorvilia.android.data.remote.api.response.Genre;
import com.dorvilia.android.data.remote.api.response.Mood;
import com.dorvilia.android.data.remote.api.response.SearchResponse;
import com.dorvilia.android.data.remote.api.response.Song;
import com.dorvilia.android.fragment.AdjustableBottomPaddingFragment;
import com.dorvilia.android.fragment.details.ArtistDetailsFragment;
import com.dorvilia.android.fragment.details.SongDetailsFragment;
import com.dorvilia.android.mvp.presenter.fragment.SearchInput_MvpPresenter;
import com.dorvilia.android.mvp.view.fragment.SearchInput_MvpView;
import com.dorvilia.android.view.CustomBackFontEditText;
import com.dorvilia.android.view.Loader;
import com.shutterstock.dorvilia.android.R;

import javax.inject.Inject;

public class SearchInputFragment extends AdjustableBottomPaddingFragment implements SearchInput_MvpView, SearchAdapter.Listener {

    /**
     * Debounce window in milliseconds. Each keystroke restarts it, so typing "abc" quickly sends a
     * single request for "abc" 300 ms after the last key.
     */
    private static final int AUTOCOMPLETE_DELAY = 300;
    @BindView(R.id.layout_search)
    protected LinearLayout searchLayout;
    @BindView(R.id.image_search_icon)
    protected ImageView searchIcon;
    @BindView(R.id.search_loader)
    protected Loader searchLoader;
    @BindView(R.id.edit_search)
    protected CustomBackFontEditText searchEdit;
    @BindView(R.id.button_close)
    protected ImageButton closeButton;
    @BindView(R.id.recycler)
    protected RecyclerView recyclerView;
    @Inject
    SearchInput_MvpPresenter presenter;
    /**
     * Latest field text, set only by performSearch. It is read by the delayed runnable, by the
     * search key action and by the result callback to drop stale results.
     */
    private String query;
    private SearchAdapter adapter;
    /**
     * Created in onCreateFragmentView on the thread running it. The delayed autocomplete runnable
     * is posted here and cancelled by performSearch and onDestroyView.
     */
    private Handler autocompleteDelayHandler;
    /**
     * Runs after the debounce delay and does nothing once the presenter is missing or detached.
     * The query is lowercased for both analytics and the request, which is why the result callback
     * compares against the lowercased text.
     */
    private Runnable requestAutocomplete = () -> {
        if (presenter != null && presenter.isViewAttached()) {
            if (!query.isEmpty()) {
                //SHOW LOADER
                searchLoader.setVisibility(View.VISIBLE);
                searchLoader.showLoader();
                searchIcon.setVisibility(View.GONE);
                analyticsUtils.trackEvent("autocompleteRequest", title(), "searchTerm", query.toLowerCase());
                presenter.requestAutocomplete(SearchRequest.searchAutocomplete(query.toLowerCase()));
            }
        }
    };

    public static SearchInputFragment newInstance() {
        return new SearchInputFragment();
    }

    /**
     * Screen config: a titled screen with push-back disabled, a transparent toolbar and no home
     * icon.
     */
    @Override
    public PushNavigationFragmentConfig initConfig(final Context context) {
        return PushNavigationFragmentConfig.with(context.getString(R.string.search_title_input))
                .configurePushBack(PushBackConfig.with()
                        .disabled())
                .toolbarColor(ContextCompat.getColor(context, android.R.color.transparent))
                .hasHomeIconHidden()
                .build();
    }

    /**
     * The recycler list is the view that receives the adjustable bottom padding.
     */
    @Override
    protected int adjustablePaddingView() {
        return R.id.recycler;
    }

    @Nullable
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes first because the presenter is used further down in this method.
        getFragmentComponent().inject(this);

        final View view = inflater.inflate(R.layout.fragment_search_input, container, false);

        // Binding must come before setupViews, which configures the bound views.
        ButterKnife.bind(this, view);

        setupViews();

        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).hideToolbar(false);

        autocompleteDelayHandler = new Handler();

        presenter.attachView(this);

        analyticsUtils.trackScreen(getActivity(), title());

        return view;
    }

    @Override
    public String title() {
        return "Search";
    }

    private void setupViews() {
        adapter = new SearchAdapter(getContext(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Starting a drag on the list hides a visible keyboard. If the field is empty at that
        // moment, the screen is also popped.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (searchEdit != null && KeyboardUtils.isKeyboardVisible(SearchInputFragment.this)) {
                        KeyboardUtils.hide(searchEdit);
                        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                            popNavigationFragment();
                        }
                    }
                }
            }
        });

        searchEdit.setEmptyBackAction(this::popNavigationFragment);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, goes through performSearch.
                performSearch();
            }
        });

        // With a non-empty query, the search key hides the keyboard and pushes a results screen
        // titled with the raw query. It returns true for the search action even when the query is
        // empty, and false for other actions.
        searchEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(query)) {
                    KeyboardUtils.hide(searchEdit);
                    pushNavigationFragment(SearchResultsFragment.newInstance(query, SearchRequest.searchSongByQuery(query)));
                }
                handled = true;
            }

            return handled;
        });

        animateStart();
    }

    /**
     * Cancels everything pending on the handler before reading the new text. Non-empty text
     * schedules a request, while empty text clears the list at once without a request.
     */
    private void performSearch() {
        autocompleteDelayHandler.removeCallbacksAndMessages(null);
        query = searchEdit.getText().toString();

        if (!TextUtils.isEmpty(query)) {
            autocompleteDelayHandler.postDelayed(requestAutocomplete, AUTOCOMPLETE_DELAY);
        } else {
            adapter.clear();
        }
    }

    @OnClick(R.id.button_close)
    public void onCloseButtonClicked() {
        popNavigationFragment();
    }

    /**
     * Hides the keyboard whenever this screen leaves the stack.
     */
    @Override
    public void onPopped() {
        super.onPopped();
        KeyboardUtils.hide(searchEdit);
    }


    /**
     * Interpolates the layout over 300 ms as the ratio goes from 0 to 1. Margins shrink from
     * size_60 to size_24, text from 20 to 16 sp and the icon from size_24 to size_20. The close
     * button fades in and the search bar moves up. At ratio 0.5 the text is 20 - 4 * 0.5 = 18 sp.
     */
    private void animateStart() {
        final int fromMargin = getResources().getDimensionPixelSize(R.dimen.size_60);
        final int toMargin = getResources().getDimensionPixelSize(R.dimen.size_24);
        final float fromTextSize = 20f;
        final float toTextSize = 16f;
        final int fromIconSize = getResources().getDimensionPixelSize(R.dimen.size_24);
        final int toIconSize = getResources().getDimensionPixelSize(R.dimen.size_20);
        final int toTranslation;

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Target travel distance is the display height minus size_4.
        toTranslation = size.y - getResources().getDimensionPixelSize(R.dimen.size_4);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            // A null layout means the views are no longer bound, so the frame is skipped.
            if (searchLayout != null) {
                float ratio = (float) animation.getAnimatedValue();
                int updatedMargin = (int) (fromMargin - (fromMargin - toMargin) * ratio);
                float updatedTextSize = fromTextSize - (fromTextSize - toTextSize) * ratio;
                int updatedIconSize = (int) (fromIconSize - (fromIconSize - toIconSize) * ratio);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchLayout.getLayoutParams();
                lp.setMargins(updatedMargin, 0, updatedMargin, 0);
                searchLayout.setLayoutParams(lp);
                searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, updatedTextSize);
                closeButton.setAlpha(ratio);
                FrameLayout.LayoutParams iconLP = (FrameLayout.LayoutParams) searchIcon.getLayoutParams();
                iconLP.width = updatedIconSize;
                iconLP.height = updatedIconSize;
                searchIcon.setLayoutParams(iconLP);
                // Recomputed each frame from the layout's current height. With toTranslation 1900
                // and height 100, this gives (1900 - 300) / 2 = 800, so at ratio 1 the bar sits at
                // -800 px.
                int translation = (toTranslation - searchLayout.getHeight() * 3) / 2;
                searchLayout.setTranslationY(-(int) ((translation) * ratio));
            }
        });
        valueAnimator.start();

        searchEdit.requestFocus();
        // Showing the keyboard is posted to the field's queue rather than run right after
        // requestFocus.
        searchEdit.post(() -> KeyboardUtils.show(searchEdit));
    }


    /**
     * results may be null. In that case 0 is logged as the count and null is still handed to the
     * adapter. The loader is swapped back for the search icon, undoing the autocomplete runnable.
     * Results reach the list only while the field still holds the text they were asked for.
     */
    @Override
    public void onAutocompleteResultsReceived(String userQuery, SearchResponse results) {
        int resultsCount = 0;
        if (results != null)
            resultsCount = results.getResultsCount();

        analyticsUtils.trackAilyticsEvent(
                AilyticsEvent.SEARCH.eventMap(resultsCount, title(), userQuery, "autocomplete"));

        searchLoader.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        // Comparison is case-insensitive on the current text. A request for "rock" whose answer
        // arrives after the user has typed "Rocks" is dropped, because "rock" does not equal
        // "rocks".
        if (userQuery.equals(query.toLowerCase())) {
            adapter.setResults(results);
        }
    }

    /**
     * Each click handler follows the same order: hide the keyboard, log a resultPressed event and
     * a click event built from the slug plus "?auto" and the typed text, then push the target
     * screen.
     */
    @Override
    public void onSongClicked(Song song) {
        KeyboardUtils.hide(searchEdit);
        analyticsUtils.trackEvent("resultPressed",//search analytics
                title(), "category", "songs", "itemName", song.getTitle(), "itemId", song.getId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.AUTOCOMPLETE_CLICK_RESULT.eventMap("/" + song.getSlug() + "?auto", searchEdit.getText().toString(), song.getTitle()));//ailytics
        pushNavigationFragment(SongDetailsFragment.newInstance(song, false));
    }

    @Override
    public void onArtistClicked(Artist artist) {
        KeyboardUtils.hide(searchEdit);
        analyticsUtils.trackEvent("resultPressed",//search analytics
                title(), "category", "artists", "itemName", artist.getName(), "itemId", artist.getId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.AUTOCOMPLETE_CLICK_RESULT.eventMap("/" + artist.getSlug() + "?auto", searchEdit.getText().toString(), artist.getName()));//ailytics
        pushNavigationFragment(ArtistDetailsFragment.newInstance(artist.getSlug(), false));
    }

    @Override
    public void onGenreClicked(Genre genre) {
        KeyboardUtils.hide(searchEdit);
        analyticsUtils.trackEvent("resultPressed",//search analytics
                title(), "category", "genres", "itemName", genre.getName(), "itemId", genre.getId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.AUTOCOMPLETE_CLICK_RESULT.eventMap("/" + genre.getSlug() + "?auto", searchEdit.getText().toString(), genre.getName()));//ailytics
        // Genres and moods open a song list titled with their name, queried by slug.
        pushNavigationFragment(SongListFragment.newInstance(genre.getName(), SearchRequest.searchSongByGenreRequest(genre.getSlug())));
    }

    @Override
    public void onMoodClicked(Mood mood) {
        KeyboardUtils.hide(searchEdit);
        analyticsUtils.trackEvent("resultPressed",//search analytics
                title(), "category", "moods", "itemName", mood.getName(), "itemId", mood.getId());
        analyticsUtils.trackAilyticsEvent(AilyticsEvent.AUTOCOMPLETE_CLICK_RESULT.eventMap("/" + mood.getSlug() + "?auto", searchEdit.getText().toString(), mood.getName()));//ailytics
        pushNavigationFragment(SongListFragment.newInstance(mood.getName(), SearchRequest.searchSongByMoodRequest(mood.getSlug())));
    }

    /**
     * Logs the screen again when the user returns to it from a pushed screen.
     */
    @Override
    public void onBackOnTop() {
        super.onBackOnTop();
        analyticsUtils.trackScreen(getActivity(), title());
    }

    @Override
    public void onDestroyView() {
        analyticsUtils.trackEvent("searchExit", title());
        super.onDestroyView();
        // Cancels a pending autocomplete so the runnable cannot fire after the view is gone.
        // Detaching the presenter makes the runnable's isViewAttached check fail.
        if (autocompleteDelayHandler != null) {
            autocompleteDelayHandler.removeCallbacksAndMessages(null);
        }
        presenter.detachView();
    }
}
