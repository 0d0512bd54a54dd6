/*
 * Turns each nickname effect into feedback for the user. An error effect is mapped to a message
 * and shown through the view host. A success effect first marks the account as updated in the
 * shared result data. It then picks the changed or saved text and hands the account and that text
 * to the callback.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import ui.ViewHost
import android.content.Context
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.nickname.NicknameEffect
import ru.evtatia.sdk.auth.nickname.NicknameSuccess
import ru.evtatia.sdk.auth.nickname.ShowError
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.utils.AuthComposeUtils
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver

/**
 * Handler of [NicknameEffect].
 */
internal class NicknameResultHandler(
    private val host: ViewHost,
    private val resultData: ResultData,
    private val onResult: (UserAccount, message: String) -> Unit,
    private val errorMapper: ErrorMessageResolver,
    private val context: Context,
    private val route: AuthRoute.Nickname
) {

    suspend fun handle(effect: NicknameEffect) {
        when (effect) {
            is ShowError -> {
                val message = when {
                    // Only a parameter failure whose names include "value" gets the nickname-check
                    // text. Any other failure, including one with null parameter names, falls
                    // through to the general resolver.
                    effect.failure is IllegalParametersFailure &&
                            effect.failure.parameterNames?.contains("value") == true -> {
                        context.getString(R.string.ym_check_nickname_error)
                    }
                    else -> errorMapper.getFailureMessage(failure = effect.failure)
                }
                AuthComposeUtils.showMessage(host, message)
            }

            is NicknameSuccess -> {
                // The flag lives in the shared result data, so it is set before onResult runs.
                resultData.userAccountWasUpdated = true
                // A route carrying a nickname selects the changed text, and a null one selects the
                // saved text.
                val message = if (route.nickname != null) {
                    context.getString(R.string.ym_nickname_changed)
                } else {
                    context.getString(R.string.ym_nickname_saved)
                }
                onResult(effect.account, message)
            }
        }
    }
}
