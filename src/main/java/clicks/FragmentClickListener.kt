package clicks

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** A click on a sheet screen, by kind: 10, the bonus summary's continue, closes the sheet. */
class FragmentClickListener(
    val fragment: Fragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            10 -> (fragment.parentFragment as? DialogFragment)?.dismiss()
        }
    }
}
