/*
 * Hosts the payment confirmation sheet as a dialog whose child container swaps fragments as the
 * view model's status state changes. setupViews first adds an EmptyFragment, so replaceFragment
 * has a current child to take its shared-element view from. A receipt error closes the sheet, and
 * each status event shows or hides loading. Both dismiss and onDismiss report a Cancel payment
 * status, and the shared dismissed flag makes sure it is sent only once.
 */
package app.spay

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.commit
import dialogs.ConfirmationViewDialogKeeper
import javax.inject.Inject

/** The sheet, under the name [DismissLambda] closes it by. */
typealias SdkBottomSheet = ConfirmationDialogFragment

class ConfirmationDialogFragment :
    BaseDialogFragment<ConfirmationFragmentViewModel, ConfirmationFragmentBinding>() {

    override fun isSwipeToDismissEnabled(): Boolean =
        FeatureChecker.isEnabled(viewModel.featureConfig, FeatureFlag.SWIPE_TO_DISMISS_ENABLED, null)

    @Inject
    lateinit var component: AppInjector

    var dismissed: Boolean = false

    init {
        ConfirmationViewDialogKeeper.attach(DialogKeeperKey.DEFAULT)
    }

    override fun inject() {
        AppInjector.component?.inject(this)
    }

    override fun createBinding(): ConfirmationFragmentBinding {
        return ConfirmationFragmentBinding.inflate(layoutInflater)
    }

    override fun observeViewModel() {
        observeState(viewModel.statusState) { state ->
            if (state == SdkPaymentState.Default) return@observeState
            replaceFragment(state.fragment, state.tag)
        }

        // Any receipt error closes the sheet through DismissLambda, even when no payment status
        // has been shown.
        observeState(viewModel.receiptState) { state ->
            if (state is ReceiptState.Error) DismissLambda(this, 1)()
        }

        observeEvents(viewModel.status) { event ->
            if (event is ConfirmationViewState.Loading) showLoading() else hideLoading()
        }
    }

    override fun setupViews() {
        addEmptyFragment()
    }

    private fun addEmptyFragment() {
        childFragmentManager.commit {
            add(R.id.fragment_container, EmptyFragment())
            addToBackStack("EmptyFragment")
        }
    }

    fun replaceFragment(fragment: BaseFragment<*, *>, tag: String) {
        // Reads child index 0, so it needs addEmptyFragment to have run. A tag equal to the
        // current child's tag is ignored, so repeated states don't rebuild the screen.
        if (childFragmentManager.fragments[0].tag == tag) return
        val view = childFragmentManager.fragments[0].requireView()
        val isLoader = fragment is LoaderFragment
        // The loader moves in with no delay, while any other screen waits 600 ms for its shared
        // element.
        fragment.sharedElementEnterTransition =
            DelayedChangeTransition(if (isLoader) 0L else 600L)
        val transaction = childFragmentManager.beginTransaction()
        transaction.addSharedElement(view, view.transitionName)
        transaction.setReorderingAllowed(true)
        transaction.replace(R.id.fragment_container, fragment, tag)
        // The loader is shown at once and is never kept on the back stack
        if (isLoader) transaction.commitNow() else transaction.commit()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(viewModel.isCanceledOnTouchOutside)
        }
    }

    override fun dismiss() {
        // The lock and flag make dismiss and onDismiss, which can both run for one close, send
        // Cancel only once between them.
        synchronized(this) {
            if (!dismissed) {
                dismissed = true
                viewModel.sendPaymentStatusEvent(SdkPaymentStatusTypeEvent.Cancel)
            }
        }
        // DialogFragment.dismiss commits a transaction, and doing so after state is saved would
        // throw, so it is skipped then.
        if (!parentFragmentManager.isStateSaved) super.dismiss()
    }

    /** Closing the sheet before the order is paid asks the user to confirm (ConfirmDialogBinding). */
    override fun onCancelRequested(): Boolean {
        if (viewModel.paid) return false
        ConfirmDialogBinding().show(childFragmentManager, "ConfirmDialog")
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        synchronized(this) {
            if (!dismissed) {
                dismissed = true
                viewModel.sendPaymentStatusEvent(SdkPaymentStatusTypeEvent.Cancel)
            }
        }
        super.onDismiss(dialog)
    }
}
