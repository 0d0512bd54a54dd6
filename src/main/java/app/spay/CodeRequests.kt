package app.spay

// The code confirmation that CountryCodeCoroutine (kind 0) sends.

/** Asks for a code to be confirmed. */
interface CodeRequester

/** Sends a code to be confirmed. */
interface CodeRequestSender {
    fun send(request: ConfirmCodeRequest)
}

/** The code to confirm. */
data class ConfirmCodeRequest(val code: String?)

/** The code and who sends it. */
class ConfirmCodeArgs(@JvmField val codeRequester: CodeRequester, @JvmField val code: String?)
