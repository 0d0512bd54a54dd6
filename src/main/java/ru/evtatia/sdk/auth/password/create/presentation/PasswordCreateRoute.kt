package ru.evtatia.sdk.auth.password.create.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.MultiPurposeHandler
import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.AuthConfig
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory
import ru.evtatia.sdk.auth.email.confirm.presentation.ConfirmActionMapper
import ru.evtatia.sdk.auth.email.confirm.presentation.NavigateAction
import ru.evtatia.sdk.auth.oauth.notFound.presentation.NotFoundStateMapper
import ru.evtatia.sdk.auth.password.create.PasswordCreateBackAction
import ru.evtatia.sdk.auth.password.create.PasswordCreateFailure
import ru.evtatia.sdk.auth.password.create.PasswordCreateSubmit
import ru.evtatia.sdk.auth.password.create.PasswordCreateSuccess
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.collectState
import tb.s_2

/**
 * The new password of a registration or a recovery, drawn by PasswordCreateScreen on the
 * PasswordCreate store (AuthViewModelFactory case 7): the backend's refusal shows as a notice, its
 * next step opens with the news and offers choice in resultData.
 */
@Composable
internal fun passwordCreateRoute(
    route: AuthRoute.PasswordCreate,
    config: Config,
    repository: MultiPurposeHandler,
    router: AuthRouter,
    resultData: ResultData,
    message: (Throwable) -> String
) {
    val store: s_2 = viewModel(key = route.toString(), factory = AuthViewModelFactory(7, repository, route))
    val notices = remember { Channel<Any?>(Channel.UNLIMITED) }
    remember(route) { router.navigator.routes.filterIsInstance<AuthRoute.EmailConfirm>().lastOrNull()?.let { AuthConfig.email.value = it.email } }
    CollectEffects(store.c) {
        when (it) {
            is PasswordCreateFailure -> notices.send(message(it.failure))
            is PasswordCreateSuccess -> {
                resultData.marketingNewsLetterByEmailAccepted = it.offersIsChecked
                router.openNextStep(it.process, route)
            }
            PasswordCreateBackAction -> router.back()
        }
    }
    val state = collectState(store.b, PasswordCreateContent(false)) { NotFoundStateMapper(2)(it) as PasswordCreateContent }
    val onBack = remember(store) { NavigateAction(store, 19) }
    val onFirst = remember(store) { ConfirmActionMapper(store, 5) }
    val onSecond = remember(store) { ConfirmActionMapper(store, 6) }
    val onOffers = remember(store) { ConfirmActionMapper(store, 8) }
    BackHandler(onBack = onBack::invoke)
    // A generated password fills both fields: the screen starts again from it (and with the offers ticked)
    val generated = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    key(generated.value) {
        PasswordCreateScreen(
            if (generated.value.isEmpty()) state else state.copy(firstPassword = generated.value, secondPassword = generated.value),
            notices, route.isEmailSet, RemoteConfig(), route.processType, config.productType,
            { onBack() }, { onFirst(it) }, { onSecond(it) }, {},
            { scope.launch { generatedPassword().let { password -> generated.value = password; takeOneByOne(store, { onFirst(password) }, { onSecond(password) }, { onOffers(true) }) } } },
            { store.e(PasswordCreateSubmit) }, { onOffers(it) }
        )
    }
}

// The store's port keeps only the latest action (a conflated channel): each is sent once the one before was taken
private suspend fun takeOneByOne(store: s_2, vararg sends: () -> Unit) = sends.forEach { send ->
    send()
    while (!store.e.channel.isEmpty) delay(10)
}

// A password that keeps the rules: 8 or more characters, small and capital letters and a digit
private fun generatedPassword(random: Random = SecureRandom().asKotlinRandom()) =
    listOf("abcdefghijkmnpqrstuvwxyz" to 5, "ABCDEFGHJKLMNPQRSTUVWXYZ" to 3, "23456789" to 2)
        .flatMap { (chars, count) -> List(count) { chars.random(random) } }.shuffled(random).joinToString("")
