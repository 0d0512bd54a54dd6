package ru.evtatia.sdk.auth.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import callbacks.ValueCallback
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.R

/**
 * Tells a screen how long is left until a time (kind 0, the only one): once a second it hands
 * onValue the text (a string resource) that estimates the wait, and when the time has come it runs
 * onDone instead.
 */
class CallbackBinder(val onValue: ValueCallback<Int>, val onDone: () -> Unit, val kind: Int) {

    @Composable
    fun bind(until: OffsetDateTime) {
        val currentOnValue by rememberUpdatedState(onValue)
        val currentOnDone by rememberUpdatedState(onDone)
        LaunchedEffect(until) {
            while (true) {
                val left = Duration.between(OffsetDateTime.now(), until)
                if (left.toMillis() <= 0) {
                    currentOnDone()
                    break
                }
                currentOnValue.onValue(
                    when {
                        left.seconds < 60 -> R.string.ym_auth_wait_seconds
                        left.toMinutes() < 10 -> R.string.ym_auth_wait_minutes
                        else -> R.string.ym_auth_wait_long
                    }
                )
                delay(1000)
            }
        }
    }
}
