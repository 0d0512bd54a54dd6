package ru.evtatia.sdk.kassa.payments.metrics

import reporting.ExceptionMetric

/** Sends the metric name with its params to the SDK's metrics. */
interface MetricsReporter {
    fun report(name: String, params: List<Any>)

    fun report(metric: ExceptionMetric) = report("exception", listOf(metric.exception))
}
