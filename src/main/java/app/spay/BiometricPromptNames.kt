package app.spay

import androidx.biometric.BiometricPrompt

/**
 * The biometric prompt's callback under its compiled names. The build's `v0.c_2` is a Compose helper, so
 * [BiometricAuthCallback] imports this object as `v0`.
 */
object BiometricPromptNames {
    abstract class c_2 : BiometricPrompt.AuthenticationCallback() {
        open fun F(errString: CharSequence) {}
        open fun G() {}
        open fun H(result: BiometricPrompt.AuthenticationResult) {}
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) = F(errString)
        override fun onAuthenticationFailed() = G()
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = H(result)
    }
}
