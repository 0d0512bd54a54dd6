package providers

import app.core.MultiPurposeHandler
import app.navigation.AcceptTermsState
import ru.evtatia.sdk.auth.Config
import logic.PayloadUpdates
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsLogic
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterInteractor
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterLogic
import ru.evtatia.sdk.auth.loading.impl.Dispatcher
import ru.evtatia.sdk.auth.loading.impl.LoadingReducer
import ru.evtatia.sdk.auth.login.impl.LoginReducer
import ru.evtatia.sdk.auth.nickname.impl.NicknameLogic
import ru.evtatia.sdk.auth.oauth.notFound.impl.NotFoundReducer
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateLogic
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterLogic
import ru.evtatia.sdk.auth.password.finish.impl.PasswordFinishLogic
import ru.evtatia.sdk.auth.router.AuthRoute
import repository.RegistrationV2Repository
import tb.t_2

/**
 * Makes the logic of a screen's store from its context: kind 17 the terms' acceptance, 19 the email confirmation, 20 the
 * email entry, 23 the loading, 24 the login entry, 25 the nickname, 26 the oauth not-found, 27 the password creation,
 * 28 the password entry, 29 the password finish. factory holds what the logic needs: first the calls it makes,
 * second the route.
 */
class BusinessLogicProvider(val factory: AuthViewModelFactory, val kind: Int) : o8.j {
    override fun invoke(context: Any?): Any? {
        val runtime = context as t_2
        return when (kind) {
            17 -> AcceptTermsLogic(PayloadUpdates(factory.first as MultiPurposeHandler, runtime.events, runtime.dependency))
            19 -> AcceptTermsState(
                runtime.dependency, runtime.events, runtime.config, factory.first as EmailConfirmParams, factory.second, 19
            )
            20 -> EmailEnterLogic(runtime, factory.first as EmailEnterInteractor, factory.second as AuthRoute.EmailEnter)
            23 -> LoadingReducer(runtime, factory.first as Dispatcher, factory.second as Config)
            24 -> LoginReducer(runtime, factory.first as MultiPurposeHandler, factory.second as AuthRoute.LoginEnter)
            25 -> NicknameLogic(runtime, factory.first as MultiPurposeHandler)
            26 -> NotFoundReducer(runtime, factory.first as RegistrationV2Repository, factory.second as AuthRoute.OauthNotFound)
            27 -> PasswordCreateLogic(runtime, factory.first as MultiPurposeHandler, factory.second as AuthRoute.PasswordCreate)
            28 -> PasswordEnterLogic(runtime, factory.first as MultiPurposeHandler, factory.second as AuthRoute.PasswordEnter)
            29 -> PasswordFinishLogic(runtime)
            else -> throw IllegalStateException("No store logic of kind $kind in this build")
        }
    }
}
