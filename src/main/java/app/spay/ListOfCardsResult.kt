/*
 * Wraps a list-of-cards response body as one CheckTdsResult outcome; equality compares that body.
 */
package app.spay

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

data class ListOfCardsResult(
    val listOfCardsResponseBody: ListOfCardsResponseBody
) : CheckTdsResult()
