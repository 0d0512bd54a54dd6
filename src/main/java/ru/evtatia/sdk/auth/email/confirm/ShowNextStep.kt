/*
 * Defines an effect that carries an auth process and the offers checkbox flag, with value equality
 * written by hand instead of a data class.
 */
package ru.evtatia.sdk.auth.email.confirm

import ru.evtatia.sdk.auth.api.AuthProcess

internal class ShowNextStep(
    val process: AuthProcess,
    val offersIsChecked: Boolean
) : EmailConfirmEffect() {
    /**
     * Two effects are equal only when both process and offersIsChecked match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowNextStep) return false

        if (process != other.process) return false
        if (offersIsChecked != other.offersIsChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = process.hashCode()
        // Mixes the same two fields that equals compares, so equal effects always hash alike.
        result = 31 * result + offersIsChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowNextStep(process=$process, offersIsChecked=$offersIsChecked)"
    }

}
