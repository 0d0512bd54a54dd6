package app.spay

import spay.sdk.domain.model.FraudMonInfo

/** What the SDK keeps about the user's session with the payment backend. */
interface SessionData

class SessionDataImpl(
    var pendingToken: String? = null,
    var fraudMonInfo: FraudMonInfo? = null,
) : SessionData
