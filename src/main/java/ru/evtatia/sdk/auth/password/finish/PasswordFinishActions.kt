package ru.evtatia.sdk.auth.password.finish

import android.content.Intent

/** The user's actions on the password finish screen. */
sealed interface PasswordFinishUserAction

/** The screen the user was sent to came back with data. */
data class PasswordFinishResult(val data: Intent) : PasswordFinishUserAction

/** The screen the user was sent to was cancelled. */
data object PasswordFinishCancelled : PasswordFinishUserAction

/** The user closes the kit. */
data object PasswordFinishCloseAction : PasswordFinishUserAction
