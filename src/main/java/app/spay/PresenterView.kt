package app.spay

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The leave dialog's answers: leave the payment, stay, or close the dialog (stay). */
enum class AppEvent { OnConfirmPositiveClick, OnConfirmNegativeClick, CloseConfirmDialog }

/** The leave dialog: asking, or answered by leaving or staying. */
enum class ConfirmDialogState { Shown, Leave, Stay }

/** The leave dialog's view model: it turns the user's answer into the dialog's state. */
class PresenterView : ViewModel() {
    val dialogFragmentStateFlow = MutableStateFlow(ConfirmDialogState.Shown)

    fun onEvent(event: AppEvent) {
        dialogFragmentStateFlow.value = if (event == AppEvent.OnConfirmPositiveClick) ConfirmDialogState.Leave else ConfirmDialogState.Stay
    }
}

/** Leaving closes the sheet under the dialog (the payment is cancelled); staying closes the dialog only. */
internal fun ConfirmDialogBinding.renderState(state: ConfirmDialogState) {
    if (state == ConfirmDialogState.Leave) (parentFragment as? SdkBottomSheet)?.let { DismissLambda(it, 1)() }
    if (state != ConfirmDialogState.Shown) dismiss()
}
