package com.mivirex.toolkit.api;

/**
 * Interface used to enhance Parse and Retrofit callbacks.
 * Because callbacks are considered as nested classes and the underlying object can not be destroyed by Garbage Collector if asynchronous operations are still running, it will be useful to
 * hold a {@link java.lang.ref.WeakReference} of it and use as {@link com.mivirex.toolkit.api.Obtainable} object. When dispatching the network result, returning false from the {@link #isObtainable()}
 * method will make the callback to skip. The nullability of the underlying object should then be assured by the implementation of {@link #isObtainable()}.
 * Remember to dereference the {@link java.lang.ref.WeakReference} before checking it with {@link #isObtainable()} because the GC will try to not collect it.
 */
public interface Obtainable {

    /**
     * Returns whether this object can accept the result of a asynchronous operation or not.
     * Implement a null-check on the underlying object and return accordingly.
     */
    boolean isObtainable();
}
