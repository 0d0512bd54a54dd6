/*
 * Asks which session types a process offers and opens the screen of the first one. One effect runs
 * the request each time attempt changes, then either navigates through open or stores the failure.
 * Another effect turns each change of failure into an EntryPoint state for ConfirmStateBinder.
 * Progress shows while failure is null, and the message with a retry while it is set. open passes
 * the session names through phoneNumbers, and what is left of that list goes on to the SMS screen.
 */
package ru.evtatia.sdk.auth.router.account

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.lifecycle.j0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.core.CoreTimeSource
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.Route
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.impl.ConfirmStateBinder
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointDeps
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointViewModel2
import ru.evtatia.sdk.two_fa.exception.EntryPointFailure

/**
 * The first destination: asks which sessions the process offers and opens the screen of the
 * first one; the second one, if any, is where the phone call screen may switch to. It shows a
 * retry when the question fails (its failure is saved, ConfirmStateBinder's entry point kind) and
 * closes the flow when nothing is offered.
 */
internal class EntryPointRoute(
    val config: Config,
    val entryPointDeps: EntryPointViewModel2?,
    val authApi: CoreTimeSource,
    val phoneNumbers: MutableList<String>,
    val navController: NavController,
    val onConfirmSuccess: () -> Unit,
    val onConfirmClosed: () -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, backStackEntry: NavBackStackEntry) {
        // Bumped by the retry button; each new value restarts the fetch effect, and 0 marks the
        // first run.
        var attempt by remember { mutableIntStateOf(0) }
        val handle = remember(backStackEntry) { j0_2(backStackEntry.savedStateHandle) }
        // Starts from what the handle gives for FAILURE_KEY, so a failure kept across recreation
        // shows at once.
        var failure by remember { mutableStateOf(handle.a(EntryPointDeps.FAILURE_KEY) as Throwable?) }
        // Only an EntryPointFailure becomes InitialError; null or any other Throwable binds Init.
        LaunchedEffect(failure) {
            val state = (failure as? EntryPointFailure)?.let { EntryPoint.State.InitialError(it) } ?: EntryPoint.State.Init
            ConfirmStateBinder(handle, 1)(state)
        }
        LaunchedEffect(attempt) {
            // A failure saved before the activity was recreated shows with its retry
            if (attempt == 0 && failure != null) return@LaunchedEffect
            // Clearing first brings back the progress indicator and rebinds Init before the new
            // request.
            failure = null
            // Throws IllegalArgumentException when no entryPointDeps was given.
            val sessions = requireNotNull(entryPointDeps).sessionTypes(config.processId)
            // Navigation belongs to the main thread, whichever thread the answer came on.
            withContext(Dispatchers.Main.immediate) { sessions.fold({ open(it) }, { failure = it }) }
        }
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            // A local copy lets the delegated state be smart cast to non-null.
            val shown = failure
            if (shown == null) {
                CircularProgressIndicator(Modifier.testTag("progress"))
            } else {
                Text(authApi.map(shown, null), Modifier.testTag("error"))
                // After a tap attempt is above 0, so the saved-failure guard no longer skips the
                // fetch.
                Button(onClick = { attempt++ }) { Text(stringResource(R.string.sbpSdk_common_retry)) }
            }
        }
    }

    /**
     * An empty answer closes the flow without navigating anywhere.
     */
    private fun open(sessions: List<SessionType>) {
        if (sessions.isEmpty()) {
            onConfirmClosed()
            return
        }
        // Names are appended after anything phoneNumbers already holds. For SMS, TOTP, PHONE on an
        // empty list, first is SMS, second is TOTP, and SmsConfirm gets the list left as PHONE.
        // For PHONE alone, PhoneCall gets UNKNOWN_ENUM.
        phoneNumbers.addAll(sessions.map { it.name })
        val first = SessionType.valueOf(phoneNumbers.removeAt(0))
        val second = phoneNumbers.removeFirstOrNull()?.let { SessionType.valueOf(it) } ?: SessionType.UNKNOWN_ENUM
        // A first type other than these three throws IllegalArgumentException.
        val route: Route = when (first) {
            SessionType.SMS -> Route.SmsConfirm(SessionType.SMS, phoneNumbers)
            SessionType.TOTP -> Route.EmailConfirm
            SessionType.PHONE -> Route.PhoneCall(second)
            else -> throw IllegalArgumentException("this SessionType not supported")
        }
        // Popping up to the entry point inclusively takes it off the back stack, so going back
        // from the next screen skips it.
        navController.navigate(route) { popUpTo<Route.EntryPoint> { inclusive = true } }
    }
}
