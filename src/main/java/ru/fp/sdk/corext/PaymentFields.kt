/*
 * Holds eight nullable payment-form values and compares instances by value: equals and hashCode
 * both cover all eight fields in the same order, and null equals only null. toString returns a new
 * random UUID on each call, so even equal instances print differently.
 */
package ru.fp.sdk.corext

import java.util.UUID

class PaymentFields(
    val token: String?,
    val email: String?,
    val phone: String?,
    val cardLength: Int?,
    val title: String?,
    val saveCard: Boolean?,
    val cardNumber: String?,
    val description: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentFields) return false
        if (token != other.token) return false
        if (email != other.email) return false
        if (phone != other.phone) return false
        if (cardLength != other.cardLength) return false
        if (title != other.title) return false
        if (saveCard != other.saveCard) return false
        if (cardNumber != other.cardNumber) return false
        if (description != other.description) return false
        return true
    }

    /**
     * Each step multiplies the running result by 31 and adds the field's hash, with null adding 0
     * and Int overflow wrapping around. If only token is set, the result is token.hashCode() times
     * 31 to the seventh power.
     */
    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (cardLength?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (saveCard?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    // Returns a random identifier rather than the field values.
    override fun toString(): String = UUID.randomUUID().toString()
}
