/*
 * Holds a LoggingContract and exposes four key names as a Java static field.
 */
package app.spay

class SensitiveDataFilter(val loggingContract: LoggingContract) : SensitiveFilterContract {

    companion object {
        @JvmField
        val SENSITIVE_KEYS: List<String> = listOf("authCode", "clientId", "dynatraceApplicationId", "client_id")
    }
}
