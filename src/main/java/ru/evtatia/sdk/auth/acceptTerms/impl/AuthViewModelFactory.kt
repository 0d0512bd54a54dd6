/*
 * Builds the ViewModel for one auth screen when a ViewModelProvider asks: caseIndex picks the
 * screen name, the state mapper and the logic provider passed to
 * EmailConfirmScreens.createViewModel. Every logic provider receives the factory itself, which
 * exposes the two untyped constructor values first and second as dependency and config. A factory
 * serves only the screen fixed by its caseIndex.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import providers.BusinessLogicProvider
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.registrationV2.ResultMapper
import ru.evtatia.sdk.auth.loading.impl.Dispatcher
import ru.evtatia.sdk.auth.oauth.notFound.presentation.NotFoundStateMapper
import ru.evtatia.sdk.auth.phone.confirm.impl.ConfirmActionDispatcher
import ru.evtatia.sdk.auth.ui.compose.EmailConfirmScreens
import state.InitialStateProvider

class AuthViewModelFactory(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : ViewModelProvider.Factory {

    /** first and second under the names the screens' logic reads them by. */
    val dependency get() = first
    val config get() = second

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (caseIndex) {
        0 -> EmailConfirmScreens.createViewModel("AcceptTerms", InitialStateProvider(24), BusinessLogicProvider(this, 17))
        1 -> EmailConfirmScreens.createViewModel("EmailConfirm", ResultMapper(15), BusinessLogicProvider(this, 19))
        2 -> EmailConfirmScreens.createViewModel("EmailEnter", ResultMapper(16), BusinessLogicProvider(this, 20))
        3 -> EmailConfirmScreens.createViewModel(
            "AuthFinishingSuccess", ResultMapper(19),
            BusinessLogicProvider(this, 22)
        )
        4 -> EmailConfirmScreens.createViewModel("AuthLoading", ResultMapper(21), BusinessLogicProvider(this, 23))
        5 -> EmailConfirmScreens.createViewModel("LoginEnter", ResultMapper(22), BusinessLogicProvider(this, 24))
        6 -> EmailConfirmScreens.createViewModel("SetNickname", ResultMapper(24), BusinessLogicProvider(this, 25))
        7 -> EmailConfirmScreens.createViewModel(
            "PasswordCreate", NotFoundStateMapper(1),
            BusinessLogicProvider(this, 27)
        )
        8 -> EmailConfirmScreens.createViewModel(
            "PasswordEnter", NotFoundStateMapper(3),
            BusinessLogicProvider(this, 28)
        )
        9 -> EmailConfirmScreens.createViewModel(
            "PasswordFinish", NotFoundStateMapper(5),
            BusinessLogicProvider(this, 29)
        )
        // Both phone screens and SelectAccount take a ConfirmActionDispatcher instead of a
        // BusinessLogicProvider, again built on this factory.
        10 -> EmailConfirmScreens.createViewModel(
            "PhoneConfirm", NotFoundStateMapper(7),
            ConfirmActionDispatcher(this, 0)
        )
        11 -> EmailConfirmScreens.createViewModel(
            "PhoneEnter", NotFoundStateMapper(9),
            ConfirmActionDispatcher(this, 3)
        )
        // Index 12, like any index above 13 or below 0, has no branch and builds the SelectAccount
        // model.
        13 -> EmailConfirmScreens.createViewModel("OauthNotFound", ResultMapper(29), BusinessLogicProvider(this, 26))
        else -> EmailConfirmScreens.createViewModel(
            "SelectAccount", NotFoundStateMapper(27),
            ConfirmActionDispatcher(this, 8)
        )
    } as T

    /**
     * Builds a factory for the AuthLoading screen, index 4, holding dispatcher as first and config
     * as second.
     */
    constructor(dispatcher: Dispatcher?, config: Config) : this(4, dispatcher, config)
}
