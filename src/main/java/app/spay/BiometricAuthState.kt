package app.spay

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.suspendCancellableCoroutine

/** One biometric confirmation of [authSession]: its failed attempts and where they are tracked. */
class BiometricAuthState(val analytics: AnalyticsTracker, val authSession: AuthSession) {
    var failedAttempts = 0
}

/** How a biometric confirmation ended: the error it showed, whether the user was confirmed, and its status. */
data class AuthResult(val errorMessage: String?, val isSuccess: Boolean, val status: Int)

/**
 * Asks the device's biometrics on [activity] to confirm the user; a prompt that didn't confirm them is closed
 * through a callback of its own, so that the close's error isn't tracked as one more failed attempt.
 */
suspend fun BiometricAuthState.confirm(activity: FragmentActivity): AuthResult {
    val result = suspendCancellableCoroutine { continuation ->
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), BiometricAuthCallback(continuation, this)).authenticate(
            BiometricPrompt.PromptInfo.Builder().setTitle(activity.getString(R.string.spay_biometric_title))
                .setNegativeButtonText(activity.getString(R.string.spay_biometric_other_way)).build()
        )
    }
    if (!result.isSuccess) BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {}).cancelAuthentication()
    return result
}
