/*
 * Value object for a pair of ints, firstIndex and lastIndex, compared and hashed field by field;
 * no order or range between the two is enforced.
 */
package app.spay;

public final class SubstringIndexes {
    public final int firstIndex;
    public final int lastIndex;

    public SubstringIndexes(int i, int i2) {
        this.firstIndex = i;
        this.lastIndex = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubstringIndexes)) {
            return false;
        }
        SubstringIndexes substringIndexes = (SubstringIndexes) obj;
        if (this.firstIndex == substringIndexes.firstIndex) {
            return this.lastIndex == substringIndexes.lastIndex;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so first 2 and last 5 hash to 2*31+5 = 67.
        return Integer.hashCode(this.lastIndex) + (Integer.hashCode(this.firstIndex) * 31);
    }

    @Override
    public final String toString() {
        return A7.e_2.g(this.firstIndex, this.lastIndex, "SubstringIndexes(firstIndex=", ", lastIndex=", ")");
    }
}
