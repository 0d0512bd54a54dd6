package ru.evtatia.sdk.auth.confirmationHelp

/** The help store's state: the help has nothing that changes, so there is one. */
data object ConfirmationHelpState
