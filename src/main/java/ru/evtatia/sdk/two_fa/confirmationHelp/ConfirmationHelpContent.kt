/*
 * Holds the session type and whether the help action is shown; the view model factory seeds the
 * confirmation help store with it.
 */
package ru.evtatia.sdk.two_fa.confirmationHelp

import ru.evtatia.sdk.two_fa.domain.SessionType

internal data class ConfirmationHelpContent(
    val sessionType: SessionType,
    val isActionVisible: Boolean
) {
    // Printed under the state's short name
    override fun toString(): String =
        "Content(sessionType=" + sessionType + ", isActionVisible=" + isActionVisible + ")"
}
