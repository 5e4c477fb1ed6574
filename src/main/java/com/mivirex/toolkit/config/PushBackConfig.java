/*
 * Holds settings for a push-back effect: whether it is enabled, a fade colour, a background
 * resource for the back view, and flags for push animation, pop animation and edge mode. Instances
 * come only from Builder, reached through with(), because both constructors are private; the
 * fields stay public and writable after building.
 */
package com.mivirex.toolkit.config;

public class PushBackConfig {

    // public fields below
    public boolean isEnabled;
    public int fadeColor;
    public int backViewBackgroundResource;
    public boolean animatePush;
    public boolean animatePop;
    public boolean edgeModeEnabled;

    public static Builder with() {
        return new Builder();
    }

    private PushBackConfig(Builder builder) {
        this.isEnabled = builder.isEnabled;
        this.fadeColor = builder.fadeColor;
        this.backViewBackgroundResource = builder.backViewBackgroundResource;
        this.animatePush = builder.animatePush;
        this.animatePop = builder.animatePop;
        this.edgeModeEnabled = builder.edgeModeEnabled;
    }

    /**
     * Sets only isEnabled, so every other field keeps its Java default: false for the three flags
     * and zero for both ints.
     */
    private PushBackConfig(boolean isEnabled) {
        this.isEnabled = isEnabled;

    }


    public static class Builder {
        /**
         * Defaults: every flag on, fade colour zero and a transparent back view.
         */
        boolean isEnabled = true;
        boolean animatePush = true;
        boolean animatePop = true;
        boolean edgeModeEnabled = true;
        int fadeColor = 0;
        int backViewBackgroundResource = android.R.color.transparent;

        public PushBackConfig disabled() {
            return new PushBackConfig(false);
        }

        /**
         * Gives the same result as build(); on an untouched builder that is the defaults above.
         */
        public PushBackConfig defaultConfig() {
            return new PushBackConfig(this);
        }

        /**
         * Unlike disabled(), this keeps any colour, resource or flag already set on this builder
         * and only turns isEnabled off before building.
         */
        public PushBackConfig setDisabled() {
            this.isEnabled = false;
            return build();
        }

        public Builder setFadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public Builder setBackViewBackgroundResource(int backViewBackgroundResource) {
            this.backViewBackgroundResource = backViewBackgroundResource;
            return this;
        }

        public Builder disableEdgeMode() {
            this.edgeModeEnabled = false;
            return this;
        }

        public Builder disableAnimatePush() {
            this.animatePush = false;
            return this;
        }

        public Builder disableAnimatePop() {
            this.animatePop = false;
            return this;
        }

        public PushBackConfig build() {
            return new PushBackConfig(this);
        }
    }

}
