/*
 * Dialog screen that inflates its confirm-message layout and turns taps on its buttons and image
 * into events on the PresenterView model. It takes its view-model factory and event logger from
 * the shared SDK component, and redraws from the model's dialog state flow while started.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.launch

internal class ConfirmDialogBinding : BaseDialogBinding<PresenterView, ConfirmDialogViewBinding>() {

    override fun inflate(): ConfirmDialogViewBinding {
        // The layout is inflated with a null parent and attachToRoot false, so the view comes back
        // detached and the binding wraps it.
        val rootView = layoutInflater.inflate(R.layout.square_fragment_dialog_confirm_message, null, false)
        return ConfirmDialogViewBinding.bind(rootView)
    }

    override fun getViewModelClass(): Class<PresenterView> = PresenterView::class.java

    override fun setClickListeners() {
        binding.positiveButton.setOnClickListener {
            viewModel.onEvent(AppEvent.OnConfirmPositiveClick)
        }
        binding.negativeButton.setOnClickListener {
            viewModel.onEvent(AppEvent.OnConfirmNegativeClick)
        }
        binding.confirmationDialogImage.setOnClickListener {
            viewModel.onEvent(AppEvent.CloseConfirmDialog)
        }
    }

    /**
     * If ComponentHolder.component is null, neither viewModelFactory nor eventLogger is assigned
     * here, so both keep whatever value they already had.
     */
    override fun inject() {
        val holder = ComponentHolder.component
        if (holder != null) {
            val component = holder.b as SdkComponent
            viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelFactory
            eventLogger = component.eventLoggerProvider.get() as EventLogger
        }
    }

    override fun setObservers() {
        val stateFlow = viewModel.dialogFragmentStateFlow
        lifecycleScope.launch {
            // Collection stops when the dialog drops below STARTED and starts again when it
            // returns, so renderState does not run while the dialog is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state -> renderState(state) }
            }
        }
    }
}
