/*
 * Carries the title, description and action visibility that the confirmation help screen renders,
 * typed as a UiState.
 */
package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

internal data class ConfirmationHelpUiContent(
    val title: String,
    val description: String,
    val isActionVisible: Boolean
) : UiState {
    // Printed under the state's short name
    override fun toString(): String =
        "Content(title=" + title + ", description=" + description + ", isActionVisible=" + isActionVisible + ")"
}
