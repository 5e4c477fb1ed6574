/*
 * Extends the pushed-fragment configuration with settings for a view-pager screen: a side padding
 * dimension, a tab background colour, evenly distributed tabs and a flag for using the page
 * fragment config. Its Builder reuses the parent builder for the shared fields and adds its own;
 * build() hands it to the constructor, where the parent constructor copies the shared fields
 * before the four new ones are filled in. equals and hashCode extend the parent's with the tab and
 * padding fields, and copyFrom lets an existing instance take over shared display fields from any
 * plain fragment config.
 */
package com.mivirex.toolkit.config;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;

public class ViewPagerPushNavigationFragmentConfig extends PushNavigationFragmentConfig {

    @DimenRes
    public int sidePaddingRes;

    public int tabsBackgroundColorRes;

    public boolean usePageFragmentConfig;

    public boolean hasEvenlyDistributedTabs;

    protected ViewPagerPushNavigationFragmentConfig(Builder builder) {
        // Must run first; because this builder is a subclass of the parent builder, the parent
        // constructor reads the shared fields from the same object.
        super(builder);
        this.hasEvenlyDistributedTabs = builder.hasEvenlyDistributedTabs;
        this.sidePaddingRes = builder.sidePaddingRes;
        this.tabsBackgroundColorRes = builder.tabsBackgroundColorRes;
        this.usePageFragmentConfig = builder.usePageFragmentConfig;
    }

    /**
     * Resolves the title string from resources once, then continues as with(String).
     */
    public static ViewPagerPushNavigationFragmentConfig.Builder with(@NonNull Context context, @StringRes int titleRes) {
        return ViewPagerPushNavigationFragmentConfig.with(context.getResources().getString(titleRes));
    }

    public static ViewPagerPushNavigationFragmentConfig.Builder with(@Nullable String title) {
        return new ViewPagerPushNavigationFragmentConfig.Builder(title);
    }

    /**
     * The builder starts tabsBackgroundColorRes at PARAMETER_NOT_SET (-1), so this is true only
     * after tabsBackgroundColorRes() was called with a value other than -1.
     */
    public boolean hasCustomBackgroundColorRes() {
        return tabsBackgroundColorRes != PARAMETER_NOT_SET;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() comparison means an instance of this class never equals a plain
        // PushNavigationFragmentConfig, even when all the shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ViewPagerPushNavigationFragmentConfig that = (ViewPagerPushNavigationFragmentConfig) o;

        if (hasEvenlyDistributedTabs != that.hasEvenlyDistributedTabs) return false;
        if (sidePaddingRes != that.sidePaddingRes) return false;
        return tabsBackgroundColorRes == that.tabsBackgroundColorRes;
    }

    @Override
    public int hashCode() {
        // Starts from the parent's hash and folds in the same three fields that equals compares,
        // so equal objects get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (hasEvenlyDistributedTabs ? 1 : 0);
        result = 31 * result + sidePaddingRes;
        result = 31 * result + tabsBackgroundColorRes;
        return result;
    }

    /**
     * Overwrites the title, the home icon flag, the drawing-outside flag, both toolbar colour
     * fields, both title styles and the collapsing state; the four view-pager fields and every
     * other field keep their current values.
     */
    public void copyFrom(PushNavigationFragmentConfig copyFrom) {
        this.title = copyFrom.title;
        this.hasHomeIconHidden = copyFrom.hasHomeIconHidden;
        this.isDrawingOutside = copyFrom.isDrawingOutside;
        this.toolbarColor = copyFrom.toolbarColor;
        this.toolbarColorSet = copyFrom.toolbarColorSet;
        this.titleCollapsedStyleRes = copyFrom.titleCollapsedStyleRes;
        this.titleExpandedStyleRes = copyFrom.titleExpandedStyleRes;
        this.collapsingToolbarState = copyFrom.collapsingToolbarState;
    }

    public static class Builder extends PushNavigationFragmentConfig.Builder {

        /**
         * Both flags start false and only their setters turn them on.
         */
        private boolean hasEvenlyDistributedTabs;
        private boolean usePageFragmentConfig;
        @DimenRes
        private int sidePaddingRes = PARAMETER_NOT_SET;
        private int tabsBackgroundColorRes = PARAMETER_NOT_SET;

        /**
         * Initializes a new default instance of {@code ViewPagerPushNavigationFragmentConfig}.
         *
         * @param title the title text for the new fragment
         */
        public Builder(String title) {
            super(title);
        }

        /**
         * If the tabs in ViewPager's layout have no definite widths set, and shall be evenly distributed, this property should be set to true.
         *
         * @return this builder
         */
        public Builder hasEvenlyDistributedTabs() {
            this.hasEvenlyDistributedTabs = true;
            return this;
        }

        public Builder sidePaddingDimen(@DimenRes int sidePaddingDimenId) {
            this.sidePaddingRes = sidePaddingDimenId;
            return this;
        }

        public Builder tabsBackgroundColorRes(@ColorRes int tabsBackgroundColorRes) {
            this.tabsBackgroundColorRes = tabsBackgroundColorRes;
            return this;
        }

        public Builder usePageFragmentConfig() {
            this.usePageFragmentConfig = true;
            return this;
        }

        /**
         * Each override calls the parent setter and returns this typed as the subclass Builder, so
         * a chain such as with(title).toolbarColor(c).hasEvenlyDistributedTabs() still compiles
         * after a shared setter.
         */
        @Override
        public Builder hasHomeIconHidden() {
            super.hasHomeIconHidden();
            return this;
        }

        @Override
        public Builder toolbarColor(int toolbarColor) {
            super.toolbarColor(toolbarColor);
            return this;
        }

        @Override
        public Builder titleStyleRes(@StyleRes int titleStyleRes) {
            super.titleStyleRes(titleStyleRes);
            return this;
        }

        @Override
        public Builder titleCollapsedStyleRes(@StyleRes int titleCollapsedStyleRes) {
            super.titleCollapsedStyleRes(titleCollapsedStyleRes);
            return this;
        }

        @Override
        public Builder clearParentOptionsMenu() {
            super.clearParentOptionsMenu();
            return this;
        }

        @Override
        public Builder titleExpandedStyleRes(@StyleRes int titleExpandedStyleRes) {
            super.titleExpandedStyleRes(titleExpandedStyleRes);
            return this;
        }

        @Override
        public Builder collapsingToolbarState(int collapsingToolbarState) {
            super.collapsingToolbarState(collapsingToolbarState);
            return this;
        }

        /**
         * Creates {@link ViewPagerPushNavigationFragmentConfig} instance with given settings.
         */
        @Override
        public ViewPagerPushNavigationFragmentConfig build() {
            // The covariant return type lets callers of build() on this builder get the subclass
            // without a cast.
            return new ViewPagerPushNavigationFragmentConfig(this);
        }
    }
}
