/*
 * Both methods send a LoadAction for the same request to dispatcher, differing only by the integer
 * argument.
 */
package app.spay

class ConfirmationLoader(
    val dispatcher: M9.m0_2,
    val request: ConfirmationDialogFragment
) {
    suspend fun loadOne() =
        dispatcher.a(LoadAction(request, 1))

    suspend fun loadAll() =
        dispatcher.a(LoadAction(request, 2))
}
