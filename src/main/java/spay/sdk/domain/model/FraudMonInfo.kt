package spay.sdk.domain.model

/**
 * Device data sent with a payment for fraud monitoring; [sensors] holds each sampled sensor's type, count of samples,
 * mean interval between them (ns) and value channels.
 */
data class FraudMonInfo(val deviceId: String?, val sensorSamples: Int = 0, val displayEvents: Int = 0, val sensors: List<Map<String, Any?>> = emptyList())
