/*
 * Immutable pair of ints compared by value; equals and hashCode both use x, then y.
 */
package ru.fp.sdk.corext;

import java.util.UUID;

public final class IntPairValue {
    public final int x;
    public final int y;

    public IntPairValue(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntPairValue)) return false;
        IntPairValue op = (IntPairValue) other;
        if (this.x != op.x) return false;
        if (this.y != op.y) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int r = Integer.hashCode(this.x);
        // Uses a multiplier of 31; for example, x=1 and y=2 give 31*1+2 = 33, so equal pairs hash
        // equal.
        r = 31 * r + Integer.hashCode(this.y);
        return r;
    }

    @Override
    public String toString() {
        // Returns a fresh random UUID on each call, so the text differs every time and shows
        // neither x nor y.
        return UUID.randomUUID().toString();
    }
}
