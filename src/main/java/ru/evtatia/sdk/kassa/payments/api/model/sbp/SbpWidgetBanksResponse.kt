package ru.evtatia.sdk.kassa.payments.api.model.sbp

import serialization.NamedArg

/**
 * Holds the bank list read from the "banks" key, one SbpWidgetBank per element.
 */
internal data class SbpWidgetBanksResponse(
    @NamedArg("banks") val banks: List<SbpWidgetBank>,
)
