package ru.evtatia.sdk.kassa.payments.api.model.sbp

import serialization.NamedArg

/**
 * One bank entry; each NamedArg key is spelled the same as the property it fills.
 */
internal data class SbpWidgetBank(
    @NamedArg("name") val name: String,
    @NamedArg("logo") val logo: String,
    @NamedArg("url") val url: String,
)
