/*
 * Collects the resource ids a navigation activity needs: toolbar, layout, fragment container, home
 * and back icons, plus optional collapsing-toolbar ids and title styles. Builder takes the five
 * required ids in its constructor, reached through with(), and the optional ones through chained
 * setters; build() copies every builder field into the public fields of the config. The style
 * fields use PARAMETER_NOT_SET (-1) to mean not given, while the three collapsing ids rely on
 * zero, their int default, so the has checks test different sentinels.
 */
package com.mivirex.toolkit.config;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;

public class PushNavigationActivityConfig {

    public int coordinatorLayoutRes;

    public int appBarLayoutRes;

    public int collapsingToolbarRes;

    public int titleCollapsedStyleRes = PARAMETER_NOT_SET;

    public int titleExpandedStyleRes = PARAMETER_NOT_SET;

    public int toolbarIdRes;

    public int activityLayoutIdRes;

    public int fragmentContainerIdRes;

    public int homeIconDrawableRes;

    public int backIconDrawableRes;

    public boolean passHomeEvent;

    /**
     * Marks a title style that was never given; both has...StyleRes checks compare against it.
     */
    protected static final int PARAMETER_NOT_SET = -1;


    /**
     * Initializes a new instance of {@link PushNavigationActivityConfig} from the given builder.
     *
     * @param builder
     */
    public PushNavigationActivityConfig(Builder builder) {
        // Each builder field is copied one to one, and all of them are primitives, so later
        // changes to the builder do not reach this instance.
        this.toolbarIdRes = builder.toolbarIdRes;
        this.activityLayoutIdRes = builder.activityLayoutIdRes;
        this.fragmentContainerIdRes = builder.fragmentContainerIdRes;
        this.homeIconDrawableRes = builder.homeIconDrawableRes;
        this.backIconDrawableRes = builder.backIconDrawableRes;
        this.titleCollapsedStyleRes = builder.titleCollapsedStyleRes;
        this.titleExpandedStyleRes = builder.titleExpandedStyleRes;
        this.passHomeEvent = builder.passHomeEvent;
        this.collapsingToolbarRes = builder.collapsingToolbarRes;
        this.appBarLayoutRes = builder.appBarLayoutRes;
        this.coordinatorLayoutRes = builder.coordinatorLayoutRes;
    }

    /**
     * Shorthand for the Builder constructor, taking the same five ids in the same order.
     */
    public static Builder with(@IdRes int toolbarIdRes, @LayoutRes int activityLayoutIdRes, @IdRes int fragmentContainerIdRes, @DrawableRes int homeIconDrawableRes, @DrawableRes int backIconDrawableRes) {
        return new Builder(toolbarIdRes, activityLayoutIdRes, fragmentContainerIdRes, homeIconDrawableRes, backIconDrawableRes);
    }

    /**
     * True only when collapsible() received three nonzero ids; for example, collapsible(a, b, 0)
     * leaves coordinatorLayoutRes at zero and this returns false.
     */
    public boolean hasCollapsingToolbar() {
        return coordinatorLayoutRes != 0 && appBarLayoutRes != 0 && collapsingToolbarRes != 0;
    }

    /**
     * Checks the collapsed style, which both titleStyleRes() and titleCollapsedStyleRes() write.
     */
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

        private final int toolbarIdRes;

        private final int activityLayoutIdRes;

        private final int fragmentContainerIdRes;

        private final int homeIconDrawableRes;

        private final int backIconDrawableRes;

        private int titleCollapsedStyleRes = PARAMETER_NOT_SET;

        private int titleExpandedStyleRes = PARAMETER_NOT_SET;

        /**
         * Stays false unless isPassingHomeEvent() is called; no setter turns it back to false.
         */
        private boolean passHomeEvent = false;

        private int coordinatorLayoutRes;

        private int appBarLayoutRes;

        private int collapsingToolbarRes;

        /**
         * Initializes a new builder for {@link PushNavigationActivityConfig}.
         */
        public Builder(@IdRes int toolbarIdRes, @LayoutRes int activityLayoutIdRes, @IdRes int fragmentContainerIdRes, @DrawableRes int homeIconDrawableRes, @DrawableRes int backIconDrawableRes) {
            this.toolbarIdRes = toolbarIdRes;
            this.activityLayoutIdRes = activityLayoutIdRes;
            this.fragmentContainerIdRes = fragmentContainerIdRes;
            this.homeIconDrawableRes = homeIconDrawableRes;
            this.backIconDrawableRes = backIconDrawableRes;
        }

        /**
         * Style for the toolbar title
         *
         * @param titleStyleRes
         * @return
         */
        public Builder titleStyleRes(@StyleRes int titleStyleRes) {
            // Writes the same field as titleCollapsedStyleRes(), so whichever of the two is called
            // last wins.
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

        public Builder isPassingHomeEvent() {
            this.passHomeEvent = true;
            return this;
        }

        /**
         * The parameter order is collapsing toolbar, app bar, then coordinator, the reverse of how
         * hasCollapsingToolbar() tests them; passing zero for any of them disables the collapsing
         * setup.
         */
        public Builder collapsible(@IdRes int collapsingToolbarRes, int appBarLayoutRes, int coordinatorLayoutRes) {
            this.collapsingToolbarRes = collapsingToolbarRes;
            this.appBarLayoutRes = appBarLayoutRes;
            this.coordinatorLayoutRes = coordinatorLayoutRes;

            return this;
        }


        /**
         * Creates {@link PushNavigationActivityConfig} instance with given settings or default ones if no settings were provided.
         */
        public PushNavigationActivityConfig build() {
            // Options never set reach the config as -1 for the two styles, zero for the three
            // collapsing ids and false for passHomeEvent.
            return new PushNavigationActivityConfig(this);
        }
    }
}
