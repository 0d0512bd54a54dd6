/*
 * Load result that carries the Spasibo bonuses response body.
 */
package app.spay

import spay.sdk.domain.model.response.SpasiboBonusesResponseBody

data class SpasiboBonusesResult(
    val spasiboBonusesResponseBody: SpasiboBonusesResponseBody
) : LoadResult()
