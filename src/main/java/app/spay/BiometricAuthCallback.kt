/*
 * Turns biometric prompt outcomes into a single AuthResult for a suspended caller. Each callback
 * resumes the continuation only while it is still active, because a continuation can be resumed
 * just once, and each then logs an analytics event through the shared state object. That state
 * also carries the failed-attempt counter and the session flag set on success.
 */
package app.spay

import androidx.biometric.BiometricPrompt
import kotlinx.coroutines.CancellableContinuation
import app.spay.BiometricPromptNames as v0
import app.spay.TypedAnalyticsEvent as AnalyticsEvent

class BiometricAuthCallback(
    val promptCallback: CancellableContinuation<AuthResult>,
    val attemptCounter: BiometricAuthState
) : v0.c_2() {

    override fun F(errString: CharSequence) {
        val result = AuthResult("Authentication error: $errString", false, 1)
        if (promptCallback.isActive) {
            promptCallback.resume(result, null)
        }
        attemptCounter.analytics.track(
            AnalyticsEvent(AnalyticsEventType.LC_FAIL_BIO_AUTH, 5, 12)
        )
    }

    /**
     * The counter is incremented before the comparison, so a stored value of 2 becomes 3 and
     * resolves the wait. Nothing here resets it, so later failures also pass the check, but
     * isActive blocks a second resume.
     */
    override fun G() {
        // The prompt is resolved as failed on the third failed attempt
        if (++attemptCounter.failedAttempts >= 3) {
            val result = AuthResult("Authentication failed", false, 1)
            if (promptCallback.isActive) {
                promptCallback.resume(result, null)
            }
        }
        attemptCounter.analytics.track(
            AnalyticsEvent(AnalyticsEventType.LC_FAIL_BIO_AUTH, 5, 12)
        )
    }

    override fun H(result: BiometricPrompt.AuthenticationResult) {
        // The flag is set before resuming, so the resumed caller already sees the session as
        // confirmed.
        attemptCounter.authSession.isBiometricConfirmed = true
        val authResult = AuthResult(null, true, 3)
        if (promptCallback.isActive) {
            promptCallback.resume(authResult, null)
        }
        attemptCounter.analytics.track(
            AnalyticsEvent(AnalyticsEventType.LC_GOOD_BIO_AUTH, 5, 12)
        )
    }
}
