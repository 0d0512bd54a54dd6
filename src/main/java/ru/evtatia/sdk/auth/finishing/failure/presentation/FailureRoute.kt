/*
 * Draws the finishing failure and sends each choice, as a FailureEvent, to a FailureEffectHandler
 * in its own coroutine. The handler gets both the notices channel and the dismissed state. Notices
 * it sends are read here into the visible notice, and dismissed decides whether that notice shows.
 * Back and the finish button both send Finish.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import notice.Notice
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.finishing.failure.CallSupport
import ru.evtatia.sdk.auth.finishing.failure.Dismissed
import ru.evtatia.sdk.auth.finishing.failure.FailureContent
import ru.evtatia.sdk.auth.finishing.failure.FailureEvent
import ru.evtatia.sdk.auth.finishing.failure.Finish
import ru.evtatia.sdk.auth.finishing.failure.WriteSupport
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthRouter
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions

/**
 * The finishing failure: asks the user to call or write to support, or to finish; each choice goes
 * to FailureEffectHandler, whose notices show until dismissed.
 */
@Composable
internal fun failureRoute(route: AuthRoute.AuthFinishingFailure, router: AuthRouter) {
    val context = LocalContext.current
    val notices = remember { Channel<Any?>(Channel.UNLIMITED) }
    val dismissed = remember { mutableStateOf<Boolean?>(null) }
    // The handler is built once. The cast requires the screen's context to be an Activity, or it
    // throws ClassCastException.
    val handler = remember {
        FailureEffectHandler(
            context, context.getString(R.string.ym_auth_support_phone), notices,
            context.getString(R.string.ym_auth_support_email), dismissed, context as Activity, DefaultNavigationActions(router)
        )
    }
    // Reads notices for as long as the screen is shown. Each new notice replaces the previous one
    // and resets dismissed to false, so it shows even after an earlier notice was dismissed.
    val notice by produceState<Notice?>(null) {
        for (shown in notices) {
            // Anything sent to notices must be a Notice, or this cast throws.
            value = shown as Notice
            dismissed.value = false
        }
    }
    val scope = rememberCoroutineScope()
    // Each event runs in its own coroutine in the screen's scope, so a click never blocks drawing.
    val send: (FailureEvent) -> Unit = { event -> scope.launch { handler.handle(event) } }
    val content = FailureContent(route.showSupportButton)
    BackHandler { send(Finish) }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.ym_contact_technical_support), style = MaterialTheme.typography.h6, modifier = Modifier.testTag("failure"))
        // The call and write buttons appear only when the route asks for them.
        if (content.showSupportButton) {
            Button(onClick = { send(CallSupport) }) { Text(stringResource(R.string.ym_auth_call_support)) }
            Button(onClick = { send(WriteSupport) }) { Text(stringResource(R.string.ym_auth_write_support)) }
        }
        // The notice shows while dismissed is not true, which covers both null and false.
        notice?.takeIf { dismissed.value != true }?.let {
            Text(it.text, color = MaterialTheme.colors.error, modifier = Modifier.testTag("error"))
            TextButton(onClick = { send(Dismissed) }) { Text(stringResource(R.string.ym_auth_ok)) }
        }
        TextButton(onClick = { send(Finish) }) { Text(stringResource(R.string.ym_auth_finish)) }
    }
}
