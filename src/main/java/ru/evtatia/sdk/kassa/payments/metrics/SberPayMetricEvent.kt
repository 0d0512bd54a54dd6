package ru.evtatia.sdk.kassa.payments.metrics

/** The metric parameter telling that the payment was confirmed in SberPay. */
class SberPayMetricEvent
