package spay.sdk.domain.model.response

/** An error the backend answered with: HTTP status, its code and message. */
data class ErrorEntity(val code: Int, val error: String?, val message: String?)
