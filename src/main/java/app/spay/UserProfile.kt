/*
 * CheckTdsResult case holding a ProfileMode. Its equals, hashCode and toString depend only on
 * mode, so two instances with the same mode are equal.
 */
package app.spay

class UserProfile(
    val mode: ProfileMode
) : CheckTdsResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserProfile) return false

        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return "UserProfile(mode=$mode)"
    }
}
