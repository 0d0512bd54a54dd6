package ru.evtatia.sdk.kassa.payments.metrics

/** Sends the metric name with its params to the SDK's metrics. */
interface MetricsReporter {
    fun report(name: String, params: List<Any>)
}
