package app.spay

class OrderScreenData2(
    val mode: OrderScreenMode
) : ScreenData() {

    /**
     * Equality uses only mode, which matches hashCode, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderScreenData2) return false
        return mode == other.mode
    }

    // The selected card is always absent, so it adds nothing to the hash
    override fun hashCode(): Int = mode.hashCode() * 31

    override fun toString(): String = "OrderScreenData(mode=$mode, selectedCard=null)"
}
