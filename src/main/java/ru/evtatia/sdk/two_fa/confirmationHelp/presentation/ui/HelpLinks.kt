package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

/** The help page's address for the running confirmation, from Config.helpUrl; null when the host set none. */
internal object HelpLinks {
    var url: String? = null
}
