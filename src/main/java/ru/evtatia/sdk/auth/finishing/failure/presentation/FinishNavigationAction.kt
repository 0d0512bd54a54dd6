/*
 * Ends the authorization flow with finishEntry when the host activity is AuthEntryActivity, and
 * with finishFlow otherwise. Because it is a () -> Unit, it can be passed wherever a plain
 * callback is expected.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import android.app.Activity

import ru.evtatia.sdk.auth.AuthEntryActivity
import ru.evtatia.sdk.auth.router.auth.DefaultNavigationActions

internal class FinishNavigationAction(
    private val activity: Activity,
    private val navigation: DefaultNavigationActions
) : () -> Unit {
    override fun invoke() {
        if (activity is AuthEntryActivity) {
            navigation.finishEntry()
        } else {
            navigation.finishFlow()
        }
    }
}
