/*
 * Click listener for AddBankFragment that ignores rapid repeat clicks. An accepted click hides the
 * soft keyboard and sends ActionEvent.PRIMARY to the view model when clickType is 0, or
 * ActionEvent.SECONDARY for any other value. The last accepted time lives in a shared Ref.LongRef,
 * so listeners given the same ref debounce each other.
 */
package app.spay

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: AddBankFragment,
    private val clickType: Int
) : View.OnClickListener {

    // Clicks within 400 ms of the previously accepted one are ignored.
    override fun onClick(v: View?) {
        if (clickType == 0) {
            // elapsedRealtime is monotonic, so wall-clock changes do not affect the gap. For
            // example, if the last accepted click was at 1000 ms, a click at 1300 is ignored and
            // one at 1400 is accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime.element >= 400L) {
                lastClickTime.element = SystemClock.elapsedRealtime()
                val activity = fragment.requireActivity()
                // When nothing has focus, a new unattached View is passed to KeyboardUtils.hide.
                val focusView = activity.currentFocus ?: View(activity)
                KeyboardUtils.hide(activity, focusView)
                fragment.viewModel().handle(ActionEvent.PRIMARY)
            }
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime.element >= 400L) {
                lastClickTime.element = SystemClock.elapsedRealtime()
                val activity = fragment.requireActivity()
                val focusView = activity.currentFocus ?: View(activity)
                KeyboardUtils.hide(activity, focusView)
                fragment.viewModel().handle(ActionEvent.SECONDARY)
            }
        }
    }
}
