/*
 * Holds the texts and validity flag for one screen state and gives it value semantics: instances
 * are equal exactly when all four fields match, and the hash is built from the same four fields.
 */
package app.spay

class DivaricationFragmentData(
    val title: String,
    val subtitle: String,
    val loginButtonText: String,
    val isDataValid: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DivaricationFragmentData) {
            return false
        }
        if (isDataValid != other.isDataValid) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (subtitle != other.subtitle) {
            return false
        }
        if (loginButtonText != other.loginButtonText) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash starts at 1 or 0 for the flag and folds in each string with factor 31. A valid
        // state with three empty strings hashes to 29791.
        var result = if (isDataValid) 1 else 0
        result = result * 31 + title.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + loginButtonText.hashCode()
        return result
    }

    override fun toString(): String =
        "DivaricationFragmentData(isDataValid=$isDataValid, title=$title, subtitle=$subtitle, loginButtonText=$loginButtonText)"
}
