/*
 * Hosts payment screens in a fragment container. It inflates a FragmentContainerView as its
 * binding and takes the profile repository and analytics tracker from the SDK component. It then
 * collects the view model's SDK state through a collector bound to the fragment's lifecycle.
 */
package app.spay

import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import events.EventFlow
import kotlinx.coroutines.launch

class ContainerFragment : BaseFragment<PaymentViewModel, ContainerBinding>() {

    override fun createBinding(): ContainerBinding {
        // The layout is inflated without a parent, and the cast below throws if its root is not a
        // FragmentContainerView.
        val view = layoutInflater.inflate(2131558556, null, false)
            ?: throw NullPointerException("rootView")
        return ContainerBinding(view as FragmentContainerView)
    }

    override fun injectDependencies() {
        val holder = AppInjector.componentHolder
        // When there is no component holder, both dependencies stay unassigned.
        if (holder != null) {
            val component = holder.value as SdkComponent
            profileRepository = component.profileRepositoryProvider.get() as ProfileRepository
            analyticsTracker = component.analyticsTrackerProvider.get() as AnalyticsTracker
        }
    }
    override val viewModelClass = PaymentViewModel::class.java

    override fun observeState() {
        val flow = EventFlow(viewModel.sdkState, 1)
        // The collector runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch(block = ContainerStateCollector(this, flow, null, this))
    }
}
