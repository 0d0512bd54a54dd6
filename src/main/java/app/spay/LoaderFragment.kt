/*
 * Shows a progress spinner or a text message on the sheet, chosen once in setupViews from the
 * fragment's arguments; LoaderBinding inflates the loader layout and finds both views.
 */
package app.spay

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayTextView

/**
 * The sheet while it waits: a progress, or, with a MESSAGE argument, the message of what stopped
 * it.
 */
class LoaderFragment : BaseFragment<ViewModel, LoaderBinding>() {
    override fun getViewModelClass(): Class<ViewModel> = ViewModel::class.java

    override fun createBinding(): LoaderBinding = LoaderBinding.inflate(layoutInflater)

    override fun setupViews() {
        // A missing argument bundle or key leaves message null, which shows the progress; any
        // string, even an empty one, shows the message instead.
        val message = arguments?.getString(MESSAGE)
        binding.progress.isVisible = message == null
        binding.message.isVisible = message != null
        binding.message.text = message
    }

    companion object {
        const val MESSAGE = "message"
    }
}

class LoaderBinding(
    private val rootView: FrameLayout,
    val progress: ProgressBar,
    val message: SPayTextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): LoaderBinding {
            val view = inflater.inflate(R.layout.spay_fragment_loader, null, false)
            // Both views are looked up by id on inflation, so a layout without either one throws
            // here rather than later.
            return LoaderBinding(view as FrameLayout, view.requireViewById<ProgressBar>(R.id.loader_progress), view.requireViewById<SPayTextView>(R.id.loader_message))
        }
    }
}
