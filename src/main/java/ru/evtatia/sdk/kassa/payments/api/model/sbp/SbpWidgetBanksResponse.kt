/*
 * Jackson-bound response body holding the list of banks under the "banks" key.
 */
package ru.evtatia.sdk.kassa.payments.api.model.sbp

import com.fasterxml.jackson.annotation.JsonProperty

internal data class SbpWidgetBanksResponse(
    @JsonProperty("banks") val banks: List<SbpWidgetBank>,
)
