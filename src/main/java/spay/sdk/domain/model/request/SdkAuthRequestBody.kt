package spay.sdk.domain.model.request

import app.spay.LoginFlowType

/** How the sheet signs the user in. */
class SdkAuthRequestBody {
    /** The flow of the sign-in: by the bank app, or through the web. */
    data class AuthMethod(val flowType: LoginFlowType)
}
