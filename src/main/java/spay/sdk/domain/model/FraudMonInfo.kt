package spay.sdk.domain.model

/** Device data sent with a payment for fraud monitoring. */
data class FraudMonInfo(val deviceId: String?, val sensorSamples: Int = 0, val displayEvents: Int = 0)
