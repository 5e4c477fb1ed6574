/*
 * Runs a five-button navigation bar that keeps one selected index, marks that button as selected
 * and slides a glow image under it. Clicks arrive through the generated binding class at the
 * on*Clicked handlers. Each handler saves the old index, calls setSelection and then passes the
 * old tab's label to the listener. setSelection hands this view to ViewUtils.onLayout as the
 * layout callback, and the onLayout override animates the glow to the new slot.
 */
package com.dorvilia.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shutterstock.dorvilia.android.R;

import java.util.List;

public class HomeNavigationBar extends FrameLayout implements ViewUtils.OnLayoutCallback {

    @BindView(R.id.image_glow)
    ImageView glowImage;

    @BindViews({R.id.button_search, R.id.button_discover, R.id.button_favourites, R.id.button_playlists, R.id.button_settings})
    List<ImageButton> buttons;

    /**
     * Marks that nothing is selected yet, so the first setSelection call has no previous button to
     * deselect.
     */
    private static final int NOT_SELECTED = -1;

    private Listener listener;
    private int currentSelection = NOT_SELECTED;

    public HomeNavigationBar(Context context) {
        super(context);
        init();
    }

    public HomeNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated into this view before binding, because the binding looks up
        // its required views inside it.
        inflate(getContext(), R.layout.layout_home_navigation_bar, this);
        ButterKnife.bind(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * There is no bounds check, so index must be 0 to 4. Passing the current index again does
     * nothing and does not re-animate.
     */
    public void setSelection(int index) {
        if (currentSelection != index) {
            if (currentSelection != NOT_SELECTED) {
                buttons.get(currentSelection).setSelected(false);
            }
            currentSelection = index;
            buttons.get(currentSelection).setSelected(true);
            ViewUtils.onLayout(this, this);
        }
    }

    @Override
    public void onLayout(int width, int height) {
        // Centres the glow in its slot using measured sizes rather than the width and height
        // arguments. For example, width 1000 with 5 buttons gives a 200 slot; a glow 80 wide gives
        // offset (200-80)/2 = 60; selection 2 then moves it to 60 + 2*1000/5 = 460. The
        // multiplication runs before the integer division.
        int initialOffset = (((getMeasuredWidth() / buttons.size()) - glowImage.getMeasuredWidth()) / 2);
        glowImage.animate()
                .translationX(initialOffset + (currentSelection * getMeasuredWidth() / buttons.size()))
                .setDuration(200)
                .start();
    }

    /**
     * Case 4 and NOT_SELECTED (-1) both fall to the default, so both map to "Profile".
     */
    private String getNameForPosition(int position) {
        String name;
        switch (position) {
            case 0:
                name = "Search";
                break;
            case 1:
                name = "Discovery";
                break;
            case 2:
                name = "Favorites";
                break;
            case 3:
                name = "Playlists";
                break;
            default:
                name = "Profile";
        }
        return name;
    }

    @OnClick(R.id.button_search)
    public void onSearchClicked() {
        // Read before setSelection overwrites it. Clicking the already-selected tab still notifies
        // the listener, with that tab's own name.
        final int oldSelection = currentSelection;

        setSelection(0);
        if (listener != null) {
            listener.onSearchClicked(getNameForPosition(oldSelection));
        }
    }

    @OnClick(R.id.button_discover)
    public void onDiscoverClicked() {
        final int oldSelection = currentSelection;
        setSelection(1);
        if (listener != null) {
            listener.onDiscoverClicked(getNameForPosition(oldSelection));
        }
    }

    @OnClick(R.id.button_favourites)
    public void onFavouritesClicked() {
        final int oldSelection = currentSelection;
        setSelection(2);
        if (listener != null) {
            listener.onFavouritesClicked(getNameForPosition(oldSelection));
        }
    }

    @OnClick(R.id.button_playlists)
    public void onPlaylistsClicked() {
        final int oldSelection = currentSelection;
        setSelection(3);
        if (listener != null) {
            listener.onPlaylistsClicked(getNameForPosition(oldSelection));
        }
    }

    @OnClick(R.id.button_settings)
    public void onSettingsClicked() {
        final int oldSelection = currentSelection;
        setSelection(4);
        if (listener != null) {
            listener.onSettingsClicked(getNameForPosition(oldSelection));
        }
    }

    /**
     * Each callback receives the label of the tab that was selected before the click.
     */
    public interface Listener {
        void onSearchClicked(String previousTab);
        void onDiscoverClicked(String previousTab);
        void onFavouritesClicked(String previousTab);
        void onPlaylistsClicked(String previousTab);
        void onSettingsClicked(String previousTab);
    }
}
