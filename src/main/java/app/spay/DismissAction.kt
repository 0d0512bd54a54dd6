/*
 * Invoking it sends InvoiceEvent.Dismiss to the owner's InvoiceViewModel.
 */
package app.spay

class DismissAction(
    val owner: InvoiceRequest,
) : Function0<Unit> {
    override fun invoke() {
        (owner.getViewModel() as InvoiceViewModel).handleEvent(InvoiceEvent.Dismiss)
    }
}
