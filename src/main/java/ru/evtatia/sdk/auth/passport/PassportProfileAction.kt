package ru.evtatia.sdk.auth.passport

import android.net.Uri
import androidx.activity.result.ActivityResult
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** What the passport (profile) screen sends its store (viewmodel.EventSink). */
sealed interface PassportProfileAction {
    /** The result of a confirmation the screen started. */
    data class ConfirmResult(val result: ActivityResult) : PassportProfileAction
    data object ChangePhone : PassportProfileAction
    data object ChangeEmail : PassportProfileAction
    data object ChangePassword : PassportProfileAction
    /** Load the profile again. */
    data object Retry : PassportProfileAction
    /** The user turned the social account of provider on (bind) or off (unbind). */
    data class SwitchSocialAccount(val provider: OauthServiceProvider, val enabled: Boolean) : PassportProfileAction
    /** The user wants to sign in to another account (whose login is an email when isEmail). */
    data class ChangeLogin(val isEmail: Boolean, val config: Config) : PassportProfileAction
    data object Logout : PassportProfileAction
    data object DeleteAccount : PassportProfileAction
    data object RevokeSessions : PassportProfileAction
    /** The user confirmed unbinding provider. */
    data class UnbindSocialAccount(val provider: OauthServiceProvider) : PassportProfileAction
    /** The user confirmed binding provider: its sign-in opens. */
    data class BindSocialAccount(val provider: OauthServiceProvider) : PassportProfileAction
    /** The provider's sign-in came back with uri, which carries its OAuth code. */
    data class BindResult(val uri: Uri) : PassportProfileAction
}
