/*
 * Result variant that carries only a form URL and compares by value, so two instances are equal
 * exactly when their formUrl strings are equal.
 */
package app.spay

internal class CheckTDsBinding(
    val formUrl: String
) : CheckTdsResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckTDsBinding) return false
        if (formUrl != other.formUrl) return false
        return true
    }

    override fun hashCode(): Int {
        return formUrl.hashCode()
    }

    override fun toString(): String {
        return "CheckTDsBinding(formUrl=$formUrl)"
    }
}
