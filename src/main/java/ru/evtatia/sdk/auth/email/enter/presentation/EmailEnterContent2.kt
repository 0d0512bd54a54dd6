package ru.evtatia.sdk.auth.email.enter.presentation

/**
 * Only isProgress has no default. The rest start empty, invalid, unchecked and with no error.
 */
data class EmailEnterContent2(
    val isProgress: Boolean,
    val email: String = "",
    val emailIsValid: Boolean = false,
    val offersIsChecked: Boolean = false,
    val error: String? = null
) {
    // The string form names the state by its short name
    override fun toString(): String =
        "Content(isProgress=$isProgress, email=$email, emailIsValid=$emailIsValid, " +
            "offersIsChecked=$offersIsChecked, error=$error)"
}
