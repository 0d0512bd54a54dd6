package app.spay

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The sheet: a bottom sheet dialog whose view model class is its first type argument. A view
 * with the id sheet_progress in its binding shows while it loads.
 */
abstract class BaseDialogFragment<VM : ViewModel, B : ViewBinding> : BottomSheetDialogFragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var binding: B

    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        val type = javaClass.genericSuperclass as ParameterizedType
        ViewModelProvider(this, viewModelFactory)[type.actualTypeArguments[0] as Class<VM>]
    }

    abstract fun isSwipeToDismissEnabled(): Boolean

    abstract fun inject()

    abstract fun createBinding(): B

    abstract fun observeViewModel()

    abstract fun setupViews()

    /** The user's close (back, a tap outside, a swipe) asks this first: true keeps the sheet open. */
    open fun onCancelRequested(): Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : BottomSheetDialog(requireContext(), theme) {
        override fun cancel() {
            // Kept open after a swipe hid it, the sheet shows again
            if (onCancelRequested()) behavior.state = BottomSheetBehavior.STATE_EXPANDED else super.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = isSwipeToDismissEnabled()
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /** Runs action on each value of flow while the view is started. */
    fun <T> observeState(flow: Flow<T>, action: (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { action(it) } }
        }
    }

    fun <T> observeEvents(flow: Flow<T>, action: (T) -> Unit) = observeState(flow, action)

    fun showLoading() {
        binding.root.findViewById<View>(R.id.sheet_progress)?.isVisible = true
    }

    fun hideLoading() {
        binding.root.findViewById<View>(R.id.sheet_progress)?.isVisible = false
    }
}
