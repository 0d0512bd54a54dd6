package app.spay

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PaymentToolInfo.Tool

/** Keeps the card the user pays with for the sheet's life. */
interface ToolRepository

/** The kept card: [selection] shows [mutableSelection], a [ToolSelection]. */
class ToolRepositoryImpl : ToolRepository {
    @JvmField val mutableSelection = M9.o0_2(ToolSelection(null, null, false))
    @JvmField val selection = M9.X_2(mutableSelection.flow)

    /** The user chose [tool]. */
    fun choose(tool: Tool, isFirstTool: Boolean) =
        mutableSelection.k(null, ToolSelection(CardSelectionData(CardSelectionMode.USER), tool, isFirstTool))
}

/** How the card was chosen. */
enum class CardSelectionMode { USER }

/** The cards a selection offers: name and id of each. */
fun interface CardsSource {
    fun getCards(): Iterable<CardEntry>
}

class CardEntry(@JvmField val name: String, @JvmField val id: String)

data class SelectableTool(val name: String, val id: String)

/**
 * The cards screen's choice of the card to pay with ([ToolSelectionCoroutine]): the kept one, else
 * the priority card, else the first of [cardsFlow]; [selectedToolsFlow] gets the cards offered.
 */
class ToolSelectionViewModel(
    @JvmField val repository: ToolRepository,
    @JvmField val cardsFlow: M9.X_2,
    @JvmField val useFirstTool: Boolean,
    @JvmField val cardsSource: CardsSource,
    @JvmField val selectedToolsFlow: M9.o0_2,
)

/** Where the cards screen opened for a choice goes back to. */
enum class CardScreenMode { PAYMENT }

typealias CardList = List<Tool>
