package ru.fp.sdk.corext;

/**
 * Shared instance of {@link Marker}.
 */
public final class DefaultInstance implements Marker {

    /**
     * The single, shared instance of {@link DefaultInstance}.
     */
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
