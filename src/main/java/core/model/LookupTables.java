/*
 * Holds three HashMaps fixed at construction; the fields cannot be reassigned, but the maps remain
 * mutable through them.
 */
package core.model;

import java.util.HashMap;

public final class LookupTables {

    public final HashMap first;

    public final HashMap second;

    public final HashMap third;

    public LookupTables(HashMap first, HashMap second, HashMap third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
