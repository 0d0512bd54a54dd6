/*
 * The session id a backend answer carries.
 */
package spay.sdk.domain.model.response

data class SessionIdResponseBody(val sessionId: String)
