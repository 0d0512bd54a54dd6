/*
 * Holds the shared LocationDependencies and builds it on the first call to provideHeaderManager.
 */
package ru.evtatia.sdk.auth.location.di;

import i.j;

public abstract class LocationHeaderManagerHolder {

    public static final LocationDependencyFactory factory = new LocationDependencyFactory(0);
    public static volatile LocationDependencies instance;

    // Lazily creates the shared instance on first request
    public static LocationDependencies provideHeaderManager(j host) {
        LocationDependencies result;
        // The check and the assignment run under one lock on LocationDependencies.class, so
        // concurrent first calls all receive the same object.
        synchronized (LocationDependencies.class) {
            result = instance;
            if (result == null) {
                result = new LocationDependencies(0);
                instance = result;
            }
        }
        return result;
    }
}
