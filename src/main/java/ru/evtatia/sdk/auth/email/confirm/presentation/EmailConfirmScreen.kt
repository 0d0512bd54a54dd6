/*
 * Hosts the email confirmation step. It reads a view host, an external-effect stream and a failure
 * stream from the event sink. External effects turn into navigation, a result published to
 * resultData, snackbar texts, or dialog flags, while EmailConfirmEvent values go to
 * ConfirmEffectHandler. View-model state is mapped into the view state that the scaffold draws,
 * and user actions go back to the event sink. The process dialog and the resend timer sheet are
 * shown only while their remembered flags are set.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.utils.CollectEffects
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.collectState
import ru.evtatia.sdk.auth.waitConfirm.presentation.ResendTimerDialog
import ru.evtatia.sdk.auth.waitConfirm.presentation.ResendTimerState
import tb.EventSink
import app.ui.ShowProcessDialog
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmEvent
import view.ViewHost

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EmailConfirmScreen(
    eventSink: EventSink,
    route: AuthRoute.EmailConfirm,
    resultData: ResultData,
    config: RemoteConfig,
    errorMessageResolver: ErrorMessageResolver,
    productType: Config.ProductType,
    authRouter: AuthRouter,
    showHelp: () -> Unit,
) {
    val context = LocalContext.current
    val viewHost = eventSink.b
    val externalViewHost = eventSink.c
    // A default MutableSharedFlow has no replay, so a text emitted while nothing collects it is
    // dropped.
    val snackbarHostState = remember { MutableSharedFlow<CharSequence>() }
    val coroutineScope = rememberCoroutineScope()
    // A non-null value opens the resend timer sheet below, and setting it back to null closes it.
    val resendTimer = remember { mutableStateOf<ResendTimerState?>(null) }
    val sheetState = rememberModalBottomSheetState()
    // rememberSaveable keeps the process dialog open across configuration changes.
    val processDialogVisible = rememberSaveable { mutableStateOf(false) }
    // The logic's own events (the next step, failures, leaving) go through ConfirmEffectHandler,
    // and the messages it shows to the snackbar.
    val notices = remember { ViewHost() }
    // Created once when the screen enters composition, so it keeps the route and callbacks it was
    // given at that point.
    val effectHandler = remember {
        ConfirmEffectHandler(
            notices, errorMessageResolver, resultData, authRouter, route, authRouter::back, resendTimer, processDialogVisible
        )
    }
    // Each non-null notice is sent to the snackbar flow and then cleared with null. This stops the
    // same notice from being sent again, and the null that follows is skipped.
    LaunchedEffect(notices) {
        notices.notice.collect { notice ->
            if (notice != null) {
                snackbarHostState.emit(notice.text)
                notices.showMessage(null)
            }
        }
    }

    CollectEffects(externalViewHost) { external ->
        when (external) {
            is EmailConfirm.External.Back -> {
                authRouter.back()
            }

            is EmailConfirm.External.EmailChanged,
            is EmailConfirm.External.ProcessSuccess,
            -> {
                // A changed email and a successful process both publish a result before going
                // back, so the previous screen receives it.
                resultData.emit(Unit)
                authRouter.back()
            }

            is EmailConfirm.External.ShowHelp -> {
                showHelp()
            }

            is EmailConfirm.External.ShowResendTimer -> {
                resendTimer.value = external.timer
            }

            is EmailConfirm.External.ProcessError -> {
                // Process errors become readable text through the resolver and are not shown as a
                // dialog.
                snackbarHostState.emit(errorMessageResolver.resolveErrorMessage(external.process))
            }

            is EmailConfirmEvent -> effectHandler.handle(external)

            is EmailConfirm.External.ProcessStatus -> {
                // This only opens the dialog; its onDismiss below closes it.
                processDialogVisible.value = true
            }
        }
    }

    // Failures reported by the view model are shown as notices
    CollectEffects(eventSink.d) { failure ->
        snackbarHostState.emit(failure.toErrorMessage(context))
    }

    // Until the view host produces a state, the screen shows EmailConfirmInitialState, and the
    // body draws nothing for it.
    val state = collectState(viewHost, EmailConfirmInitialState) { viewModelState ->
        viewModelState.mapToViewState(errorMessageResolver, route)
    }
    val isCurrentUserAccountEmail = route.isCurrentUserAccountEmail
    val processType = route.processType

    EmailConfirmScaffold(
        state = state,
        snackbarHostState = snackbarHostState,
        isCurrentUserAccountEmail = isCurrentUserAccountEmail,
        remoteConfig = config,
        processType = processType,
        productType = productType,
        onHelp = { eventSink.onHelp() },
        onEmailChange = { email -> eventSink.onEmailChange(route, email) },
        onCodeChange = { code -> eventSink.onConfirm(code) },
        onResend = { eventSink.onResend(route) },
        onSignUp = { eventSink.onSignUp(route) },
        onSignIn = { eventSink.onDismiss() },
        onVerifiedEmail = { eventSink.onVerifiedEmail(route) },
        onBack = authRouter::back,
    )

    if (processDialogVisible.value) {
        ShowProcessDialog(
            errorMessageResolver = errorMessageResolver,
            processType = processType,
            onRetry = { eventSink.onBack() },
            onDismiss = { processDialogVisible.value = false },
        )
    }
    // Dismissing starts hiding the sheet and clears the timer state, which takes the dialog out of
    // composition.
    resendTimer.value?.let { timerState ->
        ResendTimerDialog(
            resendState = timerState,
            sheetState = sheetState,
            onDismiss = {
                coroutineScope.launch { sheetState.hide() }
                resendTimer.value = null
            },
        )
    }
    // Keyed on Unit, so the open event is sent once when the screen enters composition and not
    // again on recomposition.
    LaunchedEffect(Unit) {
        eventSink.onScreenOpened(route)
    }
}
