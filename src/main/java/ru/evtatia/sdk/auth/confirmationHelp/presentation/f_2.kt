package ru.evtatia.sdk.auth.confirmationHelp.presentation

/**
 * The name EmailConfirmScreens gives ScreenContent where it draws the email code screen's top bar
 * action (case 11).
 */
typealias f_2 = ScreenContent
