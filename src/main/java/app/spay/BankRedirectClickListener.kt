/*
 * Handles clicks on the redirect payment screen, with the action number fixed at construction
 * choosing the behaviour. Action 0 asks the view model for a bank URI, opens it through an
 * ACTION_VIEW intent limited to the bank's package, and reports whether that worked; every other
 * action reports a cancel event.
 */
package app.spay

import android.content.Intent
import android.view.View

class BankRedirectClickListener(
    val fragment: BaseFragment<RedirectPaymentViewModel, *>,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // A null URI and any exception from building or starting the intent both end as
                // opened = false, so the view model always gets a result.
                val opened = runCatching {
                    val viewModel = fragment.getViewModel<RedirectPaymentViewModel>()
                    val bankUri = viewModel.getBankUri(fragment.requireContext())

                    Logger.log(6, "open bankUri: ${bankUri?.uri}", "RedirectPayment")
                    if (bankUri != null) {
                        fragment.requireActivity().startActivity(
                            Intent(Intent.ACTION_VIEW, bankUri.uri).apply {
                                setPackage(bankUri.packageName)
                            }
                        )
                        true
                    } else {
                        false
                    }
                }.getOrElse { e ->
                    Logger.log(6, "open bankUri failed: $e", "RedirectPayment")
                    false
                }

                fragment.getViewModel<RedirectPaymentViewModel>().onEvent(RedirectResult(opened))
            }
            else -> {
                fragment.getViewModel<RedirectPaymentViewModel>().onEvent(RedirectEvent.Cancelled)
            }
        }
    }
}
