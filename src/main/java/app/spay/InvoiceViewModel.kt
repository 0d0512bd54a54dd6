package app.spay

/** The invoice screen's events ([DismissAction]). */
sealed class InvoiceEvent {
    object Dismiss : InvoiceEvent()
}

/** Handles the invoice screen's events. */
interface InvoiceViewModel {
    fun handleEvent(event: InvoiceEvent)
}

/** The invoice screen, by its view model. */
interface InvoiceRequest {
    fun getViewModel(): Any
}
