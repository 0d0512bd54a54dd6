/*
 * A confirm action carrying a validation error description, compared by that description.
 */
package app.spay

internal data class ConfirmValidationError(
    val description: ValidationErrorDescription,
) : ConfirmAction()
