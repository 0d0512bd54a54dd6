/*
 * Value object pairing a KeyboardUtils pay status with a forceShowScreen flag; the flag is passed
 * to PayInfoBase and also kept here, where isForceShowScreen, equals and hashCode read it.
 */
package app.spay;

public final class PayInfo extends PayInfoBase {

    public final KeyboardUtils payStatus;
    public final boolean forceShowScreen;

    public PayInfo(KeyboardUtils payStatus, boolean forceShowScreen) {
        super(forceShowScreen);
        this.payStatus = payStatus;
        this.forceShowScreen = forceShowScreen;
    }

    @Override
    public final boolean isForceShowScreen() {
        return this.forceShowScreen;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayInfo)) {
            return false;
        }
        PayInfo payInfo = (PayInfo) obj;
        // payStatus must not be null: equals and hashCode call its methods without a check.
        return this.payStatus.equals(payInfo.payStatus) && this.forceShowScreen == payInfo.forceShowScreen;
    }

    @Override
    public final int hashCode() {
        // Example: a status hashing to 2 with the flag true gives 2*31+1 = 63.
        return (this.forceShowScreen ? 1 : 0) + (this.payStatus.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Pay(payStatus=" + this.payStatus + ", forceShowScreen=" + this.forceShowScreen + ")";
    }
}
