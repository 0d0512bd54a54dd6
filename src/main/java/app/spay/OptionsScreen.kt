/*
 * Fragment that inflates its layout into a ProfileRequestParams binding and takes a profile
 * repository and an analytics tracker from the app component. It wires three views to
 * OptionsClickListener. It launches two collectors in the view lifecycle scope: one renders
 * uiState into the binding, and the other handles actionState on the fragment. onStart and onStop
 * report screenStarted and screenStopped to the view model. setupListeners and setupObservers need
 * the binding to exist and otherwise throw NullChecks.missingBinding.
 */
package app.spay

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import flows.EventFlow
import kotlinx.coroutines.launch
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

class OptionsScreen : BaseFragment<OptionsViewModel, ProfileRequestParams>() {

    override fun inflateBinding(): ProfileRequestParams {
        // With a null parent, the root's layout params are not resolved against a container and
        // the view is not attached here.
        val view = layoutInflater.inflate(2131558568, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = 2131362464
        // The lookups run in a fixed order, and the first missing child ends them, so only that
        // one view is named in the exception.
        val actionText = ViewBindings.findChildViewById<SPayTextView>(view, 2131362464)
        if (actionText != null) {
            id = 2131362465
            val titleText = ViewBindings.findChildViewById<SPayTextView>(view, 2131362465)
            if (titleText != null) {
                id = 2131362466
                val descriptionText = ViewBindings.findChildViewById<SPayTextView>(view, 2131362466)
                if (descriptionText != null) {
                    // The root is cast without a check, so a layout whose root is not a
                    // LinearLayoutCompat fails here with a ClassCastException rather than the
                    // missing-view error.
                    val root = view as LinearLayoutCompat
                    id = 2131362468
                    val secondaryButton = ViewBindings.findChildViewById<SPayMaterialButton>(view, 2131362468)
                    if (secondaryButton != null) {
                        id = 2131362469
                        val primaryButton = ViewBindings.findChildViewById<SPayMaterialButton>(view, 2131362469)
                        if (primaryButton != null) {
                            return ProfileRequestParams(
                                root,
                                actionText,
                                titleText,
                                descriptionText,
                                secondaryButton,
                                primaryButton
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModelClass(): Class<OptionsViewModel> = OptionsViewModel::class.java

    override fun injectDependencies() {
        // With no component holder, both fields keep their previous values and nothing is thrown.
        val holder = AppInjector.componentHolder
        if (holder != null) {
            val ac = holder.owner as AppComponent
            profileRepository = ac.profileRepositoryProvider.get() as ProfileRepository
            analyticsTracker = ac.analyticsTrackerProvider.get() as AnalyticsTracker
        }
    }

    override fun setupListeners() {
        val binding = this.binding ?: throw NullChecks.missingBinding
        // The second argument is the only thing that sets the three listeners apart: 0 for the
        // primary button, 1 for the secondary button and 2 for the action text.
        binding.primaryButton.setOnClickListener(OptionsClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(OptionsClickListener(this, 1))
        binding.actionText.setOnClickListener(OptionsClickListener(this, 2))
    }

    override fun setupObservers() {
        val binding = this.binding ?: throw NullChecks.missingBinding
        val flow1 = getViewModel().uiState
        // Both collectors run in the view lifecycle scope, so they are cancelled when the
        // fragment's view is destroyed and relaunched by the next setupObservers call.
        viewLifecycleOwner.lifecycleScope.launch(
            block = OptionsStateCollector(
                this,
                EventFlow(flow1, 1),
                null,
                binding
            )
        )
        val flow = getViewModel().actionState
        viewLifecycleOwner.lifecycleScope.launch(
            block = OptionsEventCollector(
                this,
                EventFlow(flow, 1),
                null,
                this
            )
        )
    }

    override fun onStart() {
        super.onStart()
        getViewModel().handleEvent(OptionsEvent.screenStarted)
    }

    override fun onStop() {
        super.onStop()
        getViewModel().handleEvent(OptionsEvent.screenStopped)
    }
}
