package com.mivirex.toolkit.utils;

/**
 * Maps a value linearly from the range [fromMin, fromMax] to the range [toMin, toMax]. Values
 * outside the source range map outside the target range; callers clamp if they need to.
 */
public class ValueInterpolator {

    private final float fromMin;
    private final float fromMax;
    private final float toMin;
    private final float toMax;

    public ValueInterpolator(float fromMin, float fromMax, float toMin, float toMax) {
        this.fromMin = fromMin;
        this.fromMax = fromMax;
        this.toMin = toMin;
        this.toMax = toMax;
    }

    /**
     * For example, with [100, 300] mapped to [0, 1], 200 gives 0.5.
     */
    public float map(float value) {
        return toMin + (value - fromMin) * (toMax - toMin) / (fromMax - fromMin);
    }
}
