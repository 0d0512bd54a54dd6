package ru.evtatia.sdk.kassa.payments.api.model.sbp

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One bank entry; each JsonProperty key is spelled the same as the property it fills.
 */
internal data class SbpWidgetBank(
    @JsonProperty("name") val name: String,
    @JsonProperty("logo") val logo: String,
    @JsonProperty("url") val url: String,
)
