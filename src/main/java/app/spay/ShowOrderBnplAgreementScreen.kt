/*
 * A screen command carrying an agreement uri, with the mode fixed to BnplAgreementMode.ORDER for
 * every instance.
 */
package app.spay

class ShowOrderBnplAgreementScreen(val uri: String) : ScreenCommand() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (other !is ShowOrderBnplAgreementScreen) return false;
        val casted = other;
        // The mode is the same constant on both sides, so equality comes down to comparing uri.
        if (!BnplAgreementMode.ORDER.equals(BnplAgreementMode.ORDER)) return false;
        if (this.uri != casted.uri) return false;
        return true;
    }

    override fun hashCode(): Int {
        // Starts from the fixed mode's hash and mixes in the uri hash, so equal uris give equal
        // hashes, which matches equals.
        var result = BnplAgreementMode.ORDER.hashCode();
        result = (31 * result) + this.uri.hashCode();
        return result;
    }

    override fun toString(): String {
        return "ShowOrderBnplAgreementScreen(mode=" +
            BnplAgreementMode.ORDER + ", uri=" +
            uri + ")";
    }
}
