package ru.evtatia.sdk.kassa.payments.model

/** A payment's settings; `HtmlSpanUtils` only names the type. */
interface PaymentSettings
