package ru.evtatia.sdk.two_fa.confirmationHelp

/** What the two-factor help store asks its screen to do; the user sends the same as actions. */
internal sealed interface ConfirmationHelpEffect {
    /** Open the help page that the host set (Config.helpUrl). */
    data object OpenHelpLink : ConfirmationHelpEffect
}
