/*
 * Fragment whose layout must hold two text views and a card view; only the root frame and the card
 * are kept in the binding. inject fills viewModelFactory and dependencies from the SDK component
 * when a holder is present. setupListeners gives the card a click listener built from a new state
 * object and this fragment.
 */
package app.spay

import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayTextView

internal class ServiceBinding : BaseVmFragment<ServiceViewModel, PaymentCardBinding>() {
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558590, null, false)
        // id names the view being checked; the last text view's ID is assigned only after its
        // lookup fails, so the message still names it.
        var id = 2131362653
        if (e4.n_2.t<SPayTextView>(view, 2131362653) != null) {
            id = 2131362654
            val card = e4.n_2.t<CardView>(view, 2131362654)
            if (card != null) {
                val root = view as FrameLayout
                if (e4.n_2.t<SPayTextView>(view, 2131362656) != null) {
                    return PaymentCardBinding(root, card)
                }
                id = 2131362656
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun viewModelClass(): Class<*> = ServiceViewModel::class.java

    override fun inject() {
        val holder = SdkComponentHolder.holder
        if (holder != null) {
            val component = holder.b as SdkComponent
            viewModelFactory = component.viewModelFactoryProvider.get()
            dependencies = component.dependenciesProvider.get()
        }
    }

    override fun setupListeners() {
        val card = (binding ?: throw MissingBinding.error).card
        // Shared state for the click listener
        val clickState = kotlin.jvm.internal.y_2()
        card.setOnClickListener(ServiceCardClickListener(clickState, this, 1))
    }
}
