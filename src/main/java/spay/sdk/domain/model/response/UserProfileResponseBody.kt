package spay.sdk.domain.model.response

/** The signed-in user's profile as the backend keeps it. */
data class UserProfileResponseBody(val name: String, val phone: String?, val email: String?)
