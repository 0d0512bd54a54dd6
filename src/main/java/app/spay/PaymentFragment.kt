/*
 * Drives the payment screen through PaymentViewModel2. It takes its view-model factory, session
 * data and fragment delegate from the SDK component. It launches collectors in lifecycleScope for
 * screen data, error state and the bonus-button state. It wires clicks on the action button and
 * selectedCard, and bonus-switch changes. It reports start and stop to the view model.
 */
package app.spay

import androidx.lifecycle.lifecycleScope
import app.ui.watch.ActionClickListener
import flows.EventFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentFragment : BaseFragment<PaymentViewModel2, PaymentBinding>() {

    override fun getViewModelClass() = PaymentViewModel2::class.java

    // Dependencies are only taken once the SDK component holder exists.
    override fun injectDependencies() {
        val holder = AppInjector.holder
        if (holder != null) {
            // The cast throws if the holder's component is not an SdkComponent.
            val component = holder.component as SdkComponent
            viewModelFactory = component.viewModelFactoryProvider.get()
            sessionData = component.sessionDataProvider.get()
            fragmentDelegate = component.fragmentDelegateProvider.get()
        }
    }

    override fun createBinding(): PaymentBinding {
        return PaymentBinding.inflate(layoutInflater)
    }

    override fun observeState() {
        // The binding is read once and shared by both collectors launched below.
        val paymentBinding = binding
        val screenData = EventFlow(viewModel.screenDataFlow, 1)
        lifecycleScope.launch { PaymentStartCollector(this@PaymentFragment, screenData, this@PaymentFragment) }
        val events = viewModel.errorState
        lifecycleScope.launch(block = EventCollector(this, events, null, paymentBinding))
        lifecycleScope.launch(block = SpasiboCollector(this, viewModel.spasiboButtonState, null, paymentBinding))
    }

    override fun setupListeners() {
        // The two click listeners differ only in the number passed, 2 or 3.
        binding.actionButton.setOnClickListener(ActionClickListener(this, 2))
        binding.selectedCard.setOnClickListener(ActionClickListener(this, 3))
        // Each toggle copies the current bonus-button state with the new switch value. While the
        // state is null, it stays null.
        binding.bonusSwitch.setOnCheckedChangeListener { _, on -> viewModel.spasiboButtonState.update { it?.copy(isSwitcherOn = on) } }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the view model hears STARTED once the fragment has started.
        viewModel.onLifecycleChanged(ActionHost.STARTED)
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, reporting STOPPED after the superclass has stopped.
        viewModel.onLifecycleChanged(ActionHost.STOPPED)
    }

}
