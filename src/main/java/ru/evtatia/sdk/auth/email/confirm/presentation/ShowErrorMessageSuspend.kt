package ru.evtatia.sdk.auth.email.confirm.presentation

import android.content.Context
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsUtils
import view.ViewHost

/**
 * The Context is used only to resolve the message text shown through scope.
 */
internal class ShowErrorMessageSuspend(
    private val scope: ViewHost,
    private val context: Context,
) {
    // Shows a fixed string resource whatever the error was
    suspend operator fun invoke(error: Throwable) {
        scope.showMessage(AcceptTermsUtils.getLocalizedText(context, 2131951736, "getString(...)"))
    }
}
