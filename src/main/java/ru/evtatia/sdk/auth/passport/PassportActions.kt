package ru.evtatia.sdk.auth.passport

import android.net.Uri

/** The user's actions on the passport (profile) screen. */
sealed interface PassportUserAction

/** The user picked the photo at uri. */
data class PassportPhotoSelected(val uri: Uri) : PassportUserAction

/** The user picked no photo. */
data object PassportPhotoCancelled : PassportUserAction

/** The user goes back. */
data object PassportBackAction : PassportUserAction

/** The user closes the kit. */
data object PassportCloseAction : PassportUserAction

/** The user tries loading the profile again. */
data object PassportRetryAction : PassportUserAction

/** The user signs out. */
data object PassportLogoutAction : PassportUserAction

/** The user changes the phone. */
data object PassportChangePhoneAction : PassportUserAction

/** The user changes the email. */
data object PassportChangeEmailAction : PassportUserAction

/** The user changes the password. */
data object PassportChangePasswordAction : PassportUserAction
