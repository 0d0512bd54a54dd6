/*
 * Shows an informational screen backed by InfoViewModel, with LimitRequest as its binding. bind
 * inflates the layout and checks four child views, keeping only the text view and the button.
 * observeData navigates back to the root when the view model emits ShowErrorDialog and shows the
 * info text it publishes. setListeners attaches a FragmentClickListener with code 5 to the button.
 * observeData and setListeners throw BindingErrors.NOT_INITIALIZED if the binding is not set.
 */
package app.spay

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import clicks.FragmentClickListener
import flows.WrappedFlow
import kotlinx.coroutines.launch
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView
import viewutil.ChildViews

class PaymentInfoFragment : ActionFragment<InfoViewModel, LimitRequest>() {

    override fun injectDependencies() {
        // If AppInjector.component is null, no dependencies are assigned.
        AppInjector.component?.let {
            val appComponent = it.appComponent as AppComponent
            repository = appComponent.profileRepositoryProvider.get()
            analyticsTracker = appComponent.analyticsTrackerProvider.get()
        }
    }

    // Reports the resource name of the first required child view that is missing.
    override fun bind(): LimitRequest {
        val view = layoutInflater.inflate(2131558575, null, false)
        val layout = view as ConstraintLayout
        // id tracks the lookup in progress, so the exception names the first missing view. The
        // first two views are only checked for presence and not kept.
        var id = 2131362484
        if (ChildViews.find<AppCompatImageView>(view, 2131362484) != null) {
            id = 2131362485
            if (ChildViews.find<SPayTextView>(view, 2131362485) != null) {
                id = 2131362486
                val tvText = ChildViews.find<SPayTextView>(view, 2131362486)
                if (tvText != null) {
                    id = 2131362487
                    val button = ChildViews.find<SPayMaterialButton>(view, 2131362487)
                    if (button != null) {
                        return LimitRequest(layout, tvText, button)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun provideClass(): Class<InfoViewModel> = InfoViewModel::class.java

    override fun setListeners() {
        // Fails fast when the binding is not set, then casts it to LimitRequest.
        val binding = (this.binding ?: throw BindingErrors.NOT_INITIALIZED) as LimitRequest
        binding.button.setOnClickListener(FragmentClickListener(this, 5))
    }

    override fun observeData() {
        val binding = (this.binding ?: throw BindingErrors.NOT_INITIALIZED) as LimitRequest
        val uiEvents = viewModel().uiEvents
        // Separate coroutines are needed because collectStarted suspends until the lifecycle is
        // destroyed.
        lifecycleScope.launch {
            // Event types other than ShowErrorDialog match no branch and are ignored.
            uiEvents.collectStarted(this@PaymentInfoFragment) { event ->
                when (event) {
                    is ActionUiState.ShowErrorDialog -> navigateToRoot()
                }
            }
        }
        val infoText = WrappedFlow(viewModel().infoText, 1)
        lifecycleScope.launch {
            // The emitted value is assigned directly as the text, unlike the resource IDs resolved
            // in BonusOverallFragment.
            infoText.collectStarted(this@PaymentInfoFragment) { text ->
                binding.tvText.text = text
            }
        }
    }
}
