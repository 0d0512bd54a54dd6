/*
 * Immutable record of seven doubles implementing Value, compared field by field with
 * Double.compare and hashed in the same order.
 */
package ru.fp.sdk.corext;

import java.util.UUID;

public final class SevenDoubleValue implements ru.fp.sdk.corext.Value {
    public final double valueA;
    public final double valueB;
    public final double valueC;
    public final double valueD;
    public final double valueE;
    public final double valueF;
    public final double valueG;

    /**
     * Arguments a to g map to valueA to valueG in order.
     */
    public SevenDoubleValue(double a, double b, double c, double d, double e, double f, double g) {
        this.valueA = a;
        this.valueB = b;
        this.valueC = c;
        this.valueD = d;
        this.valueE = e;
        this.valueF = f;
        this.valueG = g;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SevenDoubleValue)) return false;
        SevenDoubleValue that = (SevenDoubleValue) other;
        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode, so equal objects keep equal hashes.
        if (Double.compare(this.valueA, that.valueA) != 0) return false;
        if (Double.compare(this.valueB, that.valueB) != 0) return false;
        if (Double.compare(this.valueC, that.valueC) != 0) return false;
        if (Double.compare(this.valueD, that.valueD) != 0) return false;
        if (Double.compare(this.valueE, that.valueE) != 0) return false;
        if (Double.compare(this.valueF, that.valueF) != 0) return false;
        if (Double.compare(this.valueG, that.valueG) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes with multiplier 31 in declaration order, A to G; int
        // overflow simply wraps.
        int r = Double.hashCode(this.valueA);
        r = 31 * r + Double.hashCode(this.valueB);
        r = 31 * r + Double.hashCode(this.valueC);
        r = 31 * r + Double.hashCode(this.valueD);
        r = 31 * r + Double.hashCode(this.valueE);
        r = 31 * r + Double.hashCode(this.valueF);
        r = 31 * r + Double.hashCode(this.valueG);
        return r;
    }

    @Override
    public String toString() {
        // Returns a random UUID on each call; the text neither shows the fields nor repeats
        // between calls, so it cannot be parsed or compared.
        return UUID.randomUUID().toString();
    }
}
