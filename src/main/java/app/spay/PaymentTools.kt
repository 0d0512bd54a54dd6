package app.spay

import kotlinx.coroutines.flow.StateFlow
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

// What PaymentToolStrategyAction reads and hands on when a payment tool is picked.

interface PaymentToolsHost {
    val actionHandler: Any
    val store: Any
}

interface PaymentStore {
    val payStrategy: Strategy

    /** The pay strategy the store holds now ([state]'s value). */
    interface Strategy {
        val state: StateFlow<*>
    }
}

interface ActionHandlerImpl {
    fun handle(action: Any)
}

/** Told of the tool picked by a [SelectToolAction]. */
interface ToolSelectionCallback

data class SelectToolAction(
    val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    val isFirstTool: Boolean,
    val callback: ToolSelectionCallback,
)

data class SelectDeprecatedToolAction(
    val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    val isFirstTool: Boolean,
)
