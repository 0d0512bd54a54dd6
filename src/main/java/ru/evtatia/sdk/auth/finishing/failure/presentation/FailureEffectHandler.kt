/*
 * Carries out the side effects of failure-screen events. Dismissed sets the shared stateFlag to
 * true, and CallSupport and WriteSupport start the dialer or the mail app for phoneNumber or
 * extra. Finish hands off to FinishNavigationAction. When no app can handle a support intent, the
 * localized error text goes to messageSink instead of the exception escaping.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import L9.j
import Y7.k

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.channels.Channel

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.finishing.failure.CallSupport
import ru.evtatia.sdk.auth.finishing.failure.Dismissed
import ru.evtatia.sdk.auth.finishing.failure.FailureEvent
import ru.evtatia.sdk.auth.finishing.failure.Finish
import ru.evtatia.sdk.auth.finishing.failure.WriteSupport
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions

internal class FailureEffectHandler(
    private val context: Context,
    private val phoneNumber: String,
    private val messageSink: Channel<Any?>,
    private val extra: String,
    private val stateFlag: MutableState<Boolean?>,
    private val activity: Activity,
    private val navigation: DefaultNavigationActions
) {
    suspend fun handle(eventValue: FailureEvent) {
        when (eventValue) {
            is Dismissed -> {
                stateFlag.value = true
            }

            is CallSupport -> {

                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                try {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", phoneNumber, null)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    messageSink.j(context.getString(R.string.yoo_unable_to_handle_response).k())
                }
            }

            is WriteSupport -> {
                // The mailto URI uses extra as the recipient address.
                try { context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$extra"))) }
                catch (e: ActivityNotFoundException) { messageSink.j(context.getString(R.string.yoo_unable_to_handle_response).k()) }
            }

            is Finish -> {
                // A new action is built for each Finish event, and it picks the finishing route
                // from the activity type.
                val action = FinishNavigationAction(activity, navigation)
                action.invoke()
            }
        }
    }
}
