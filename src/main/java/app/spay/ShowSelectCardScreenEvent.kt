/*
 * Event carrying a card screen mode and card list, under ConfirmOtpCodeActionBase.
 */
package app.spay

internal data class ShowSelectCardScreenEvent(
    val mode: CardScreenMode,
    val listOfCards: CardList,
) : ConfirmOtpCodeActionBase()
