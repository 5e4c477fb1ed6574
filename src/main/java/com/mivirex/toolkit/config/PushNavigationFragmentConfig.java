package com.mivirex.toolkit.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;

/**
 * Configuration class represents settings that might be provided upon pushing a new fragment into navigation.
 */
public class PushNavigationFragmentConfig {

    /**
     * Title that will be shown in new fragment's toolbar.
     */
    public String title;

    /**
     * True if the home/back button should be hidden and not clickable.
     */
    public boolean hasHomeIconHidden;

    /**
     * Toolbar color hex.
     */
    public int toolbarColor;

    /**
     * True if {@link #toolbarColor} was set in Builder.
     */
    public boolean toolbarColorSet;

    /**
     * True to indicate that the fragment draws over the toolbar, making it transparent.
     */
    public boolean isDrawingOutside;

    /**
     * pushBackConfig is not compared in equals or hashCode, so configs that differ only here are
     * equal.
     */
    public PushBackConfig pushBackConfig;

    public boolean clearParentOptionsMenu;

    @StyleRes
    public int titleExpandedStyleRes;

    public int collapsingToolbarState;

    @StyleRes
    public int titleCollapsedStyleRes;

    protected static final int PARAMETER_NOT_SET = -1;

    /**
     * Initializes a new instance of {@link PushNavigationFragmentConfig}
     * with the settings provided by the given Builder.
     */
    protected PushNavigationFragmentConfig(Builder builder) {
        this.title = builder.title;
        this.toolbarColor = builder.toolbarColor;
        this.toolbarColorSet = builder.toolbarColorSet;
        this.isDrawingOutside = builder.isDrawingOutside;
        this.pushBackConfig = builder.pushBackConfig;
        this.hasHomeIconHidden = builder.hasHomeIconHidden;
        this.titleExpandedStyleRes = builder.titleExpandedStyleRes;
        this.collapsingToolbarState = builder.collapsingToolbarState;
        this.titleCollapsedStyleRes = builder.titleCollapsedStyleRes;
        this.clearParentOptionsMenu = builder.clearParentOptionsMenu;
        // pushBackConfig is assigned the same builder value as above.
        this.pushBackConfig = builder.pushBackConfig;
    }

    public static Builder with(@NonNull Context context, @StringRes int titleRes) {
        // The title string is resolved from resources right away; the Context is not kept.
        return PushNavigationFragmentConfig.with(context.getResources().getString(titleRes));
    }

    public static Builder with(String title) {
        return new Builder(title);
    }

    /**
     * Needed because toolbarColor defaults to 0, which cannot tell an unset color from an explicit
     * 0.
     */
    public boolean hasToolbarColorSet() {
        return toolbarColorSet;
    }

    public boolean hasTitleTextAppearanceStyleRes() {
        return titleCollapsedStyleRes != PARAMETER_NOT_SET;
    }

    public boolean hasTitleTextExpandedAppearanceStyleRes() {
        return titleExpandedStyleRes != PARAMETER_NOT_SET;
    }

    /**
     * Provides a fluent builder for configuration.
     */
    public static class Builder {

        private final String title;

        private boolean clearParentOptionsMenu = false;

        private boolean hasHomeIconHidden = false;

        private boolean isDrawingOutside = false;

        private boolean toolbarColorSet = false;

        /**
         * Each Builder creates its own default PushBackConfig: enabled, both animations on, edge
         * mode on, fade color 0.
         */
        private PushBackConfig pushBackConfig = PushBackConfig.with().defaultConfig();

        private int toolbarColor = 0;

        @StyleRes
        private int titleCollapsedStyleRes = PARAMETER_NOT_SET;

        @StyleRes
        private int titleExpandedStyleRes = PARAMETER_NOT_SET;

        /**
         * Defaults to LOCKED_COLLAPSED (4) when collapsingToolbarState() is never called.
         */
        private int collapsingToolbarState = PushNavigationFragmentConfig.CollapsingToolbarState.LOCKED_COLLAPSED;

        /**
         * Initializes a new default instance of {@link PushNavigationFragmentConfig}.
         *
         * @param title the title text for the new fragment
         */
        public Builder(String title) {
            this.title = title;
        }

        /**
         * True if user wishes top hide the options menu of its parent fragment/activity
         *
         * @return this builder
         */
        public Builder clearParentOptionsMenu() {
            clearParentOptionsMenu = true;
            return this;
        }

        /**
         * Replaces the default PushBackConfig created by this builder.
         */
        public Builder configurePushBack(@NonNull PushBackConfig pushBackConfig) {
            this.pushBackConfig = pushBackConfig;
            return this;
        }

        /**
         * Specifies that home/back button should not be visible.
         *
         * @return this builder
         */
        public Builder hasHomeIconHidden() {
            hasHomeIconHidden = true;
            return this;
        }

        /**
         * Specifies a specific color for the toolbar background.
         *
         * @param toolbarColor color hex of the toolbar background
         * @return this builder
         */
        public Builder toolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            // The flag is set even for a value of 0, so an explicit 0 still counts as a chosen
            // color.
            this.toolbarColorSet = true;
            return this;
        }

        /**
         * Style for the toolbar title
         *
         * @param titleStyleRes
         * @return
         */
        public Builder titleStyleRes(@StyleRes int titleStyleRes) {
            // Writes the same field as titleCollapsedStyleRes(), so the last of the two calls
            // wins.
            this.titleCollapsedStyleRes = titleStyleRes;
            return this;
        }

        public Builder titleCollapsedStyleRes(@StyleRes int titleCollapsedStyleRes) {
            this.titleCollapsedStyleRes = titleCollapsedStyleRes;
            return this;
        }

        public Builder titleExpandedStyleRes(@StyleRes int titleExpandedStyleRes) {
            this.titleExpandedStyleRes = titleExpandedStyleRes;
            return this;
        }

        /**
         * Any int is stored as is. The meaningful values are the CollapsingToolbarState constants
         * 1 to 5.
         */
        public Builder collapsingToolbarState(int collapsingToolbarState) {
            this.collapsingToolbarState = collapsingToolbarState;
            return this;
        }

        /**
         * Creates {@link PushNavigationFragmentConfig} instance with given settings or default ones if no settings were provided.
         */
        public PushNavigationFragmentConfig build() {
            return new PushNavigationFragmentConfig(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so a subclass instance never equals a base instance
        // with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        PushNavigationFragmentConfig that = (PushNavigationFragmentConfig) o;

        if (hasHomeIconHidden != that.hasHomeIconHidden) return false;
        if (isDrawingOutside != that.isDrawingOutside) return false;
        if (clearParentOptionsMenu != that.clearParentOptionsMenu) return false;
        if (toolbarColor != that.toolbarColor) return false;
        if (toolbarColorSet != that.toolbarColorSet) return false;
        if (titleCollapsedStyleRes != that.titleCollapsedStyleRes) return false;
        if (titleExpandedStyleRes != that.titleExpandedStyleRes) return false;
        // Null-safe title check: two null titles are equal, null and non-null are not.
        return collapsingToolbarState == that.collapsingToolbarState &&
                !(title != null ? !title.equals(that.title) : that.title != null);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal configs hash alike. Example: null title, flags
        // false, color 0, styles -1 and -1, state 4 gives 0, then -1, -32, and finally 31 * -32 +
        // 4 = -988.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (hasHomeIconHidden ? 1 : 0);
        result = 31 * result + (isDrawingOutside ? 1 : 0);
        result = 31 * result + (clearParentOptionsMenu ? 1 : 0);
        result = 31 * result + (toolbarColorSet ? 1 : 0);
        result = 31 * result + toolbarColor;
        result = 31 * result + titleCollapsedStyleRes;
        result = 31 * result + titleExpandedStyleRes;
        result = 31 * result + collapsingToolbarState;
        return result;
    }

    /**
     * Plain int constants, not an enum, so the fields holding these values accept any int.
     */
    public static abstract class CollapsingToolbarState {
        public static final int EXPANDABLE_UNMODIFIED_AT_START = 1;
        public static final int EXPANDABLE_COLLAPSED_AT_START = 2;
        public static final int EXPANDABLE_EXPANDED_AT_START = 3;
        public static final int LOCKED_COLLAPSED = 4;
        public static final int LOCKED_EXPANDED = 5;
    }
}
