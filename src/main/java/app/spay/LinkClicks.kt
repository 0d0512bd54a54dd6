package app.spay

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** A tap on the link at [index] of the cards screen's text, leading to [deeplink]. */
data class CardsLinkClick(val index: Int, val deeplink: String)

/** A tap on the link at [index] of the agreement screen's text, leading to [deeplink]. */
data class AgreementLinkClick(val index: Int, val deeplink: String)

/** The agreement as a screen of its own, whose links [LinkSpan] hands to its view model; the sheet shows it over the cards instead. */
abstract class AgreementFragment : BaseFragment<AgreementViewModel, ViewBinding>()

/** The agreement screen's view model, taking its links' taps. */
abstract class AgreementViewModel : ViewModel() {
    abstract fun handleEvent(event: AgreementLinkClick)
}

/** The screen's view model, as the compiled code asks for it. */
fun <VM : ViewModel> BaseFragment<VM, *>.getViewModel(): VM = viewModel
