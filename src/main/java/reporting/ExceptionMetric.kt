package reporting

/** A failure reported to the metrics. */
class ExceptionMetric(val exception: Throwable)
