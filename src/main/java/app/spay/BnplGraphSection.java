/*
 * Value object around the single flag isCurrentPayment; equals, hashCode and toString all derive
 * from that flag alone.
 */
package app.spay;

public final class BnplGraphSection {
    public final boolean isCurrentPayment;

    public BnplGraphSection(boolean z) {
        this.isCurrentPayment = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BnplGraphSection)) {
            return false;
        }
        return this.isCurrentPayment == ((BnplGraphSection) obj).isCurrentPayment;
    }

    @Override
    public final int hashCode() {
        // True hashes to 1 and false to 0, so the two possible values get distinct codes that
        // agree with equals.
        return this.isCurrentPayment ? 1 : 0;
    }

    @Override
    public final String toString() {
        return A7.e_2.k("BnplGraphSection(isCurrentPayment=", ")", this.isCurrentPayment);
    }
}
