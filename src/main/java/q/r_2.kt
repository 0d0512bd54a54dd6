package q

/** The biometric prompt's result under its compiled name. */
typealias r_2 = androidx.biometric.BiometricPrompt.AuthenticationResult
