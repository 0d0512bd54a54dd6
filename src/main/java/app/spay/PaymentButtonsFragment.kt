/*
 * Fragment that inflates a layout with two text views, an animation view and two buttons, and
 * throws if any of them is missing. Only the root and the two buttons are kept in the binding.
 * inject pulls viewModelFactory and dependencies from the SDK component when a holder exists, and
 * setupListeners attaches click listeners to both buttons.
 */
package app.spay

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

internal class PaymentButtonsFragment : BaseFragment<ResourceSync, PaymentButtonsBinding>() {
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558589, null, false)
        // id tracks the view being checked, so the NullPointerException names the first missing
        // one, e.g. 2131362498 if the animation view is absent.
        var id = 2131362496
        if (e4.n_2.t<SPayTextView>(view, 2131362496) != null) {
            id = 2131362497
            if (e4.n_2.t<SPayTextView>(view, 2131362497) != null) {
                id = 2131362498
                if (e4.n_2.t<LottieAnimationView>(view, 2131362498) != null) {
                    id = 2131362499
                    val firstButton = e4.n_2.t<SPayMaterialButton>(view, 2131362499)
                    if (firstButton != null) {
                        id = 2131362500
                        val secondButton = e4.n_2.t<SPayMaterialButton>(view, 2131362500)
                        if (secondButton != null) {
                            val root = view as ConstraintLayout
                            return PaymentButtonsBinding(root, firstButton, secondButton)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun viewModelClass(): Class<*> = ResourceSync::class.java

    override fun inject() {
        val holder = SdkComponentHolder.holder
        if (holder != null) {
            // No prepare call follows here, unlike CardRequest; a non-SdkComponent value throws
            // ClassCastException.
            val component = holder.b as SdkComponent
            viewModelFactory = component.viewModelFactoryProvider.get()
            dependencies = component.dependenciesProvider.get()
        }
    }

    /**
     * Both buttons get the same listener class and differ only by the integer argument; a missing
     * binding throws MissingBinding.error.
     */
    override fun setupListeners() {
        (binding ?: throw MissingBinding.error).secondButton.setOnClickListener(PaymentButtonsClickListener(this, 0))
        (binding ?: throw MissingBinding.error).firstButton.setOnClickListener(PaymentButtonsClickListener(this, 1))
    }
}
