/*
 * Base screen whose hooks come in two spellings, and both of each pair run. onCreate runs
 * injectDependencies and then inject before super.onCreate. onCreateView keeps the binding.
 * onViewCreated calls the view hooks in a fixed order. The view model is lazy, so injection must
 * set viewModelFactory before anything reads viewModel.
 */
package app.spay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A screen of the sheet: it takes its dependencies, makes its view binding, then sets up its
 * views and listeners and observes its view model, which the injected factory makes.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding> : Fragment() {
    /**
     * Must be set by one of the injection hooks; reading viewModel before that throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var fragmentDelegate: FragmentDelegate
    var sessionData: SessionData? = null
    lateinit var binding: B

    /**
     * Created on first read and then cached; ViewModelProvider returns the fragment's existing
     * instance on later creations.
     */
    val viewModel: VM by lazy { ViewModelProvider(this, viewModelFactory)[getViewModelClass()] }

    abstract fun getViewModelClass(): Class<VM>

    abstract fun createBinding(): ViewBinding

    open fun injectDependencies() {}

    open fun inject() {}

    open fun setupViews() {}

    open fun setUpViews() {}

    open fun setupListeners() {}

    open fun setUpListeners() {}

    open fun observeState() {}

    open fun observeViewModel() {}

    /** Hands each value of the flow to [action] while the view is started. */
    fun <T> Flow<T>.collectState(action: (T) -> Unit) {
        // Uses the view's lifecycle, not the fragment's, so collection stops when the view is
        // destroyed. repeatOnLifecycle cancels collection on stop and restarts it on each start,
        // so a state flow redelivers its current value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }
        }
    }

    /**
     * Events are collected the same way, so a flow that replays values delivers them again after
     * each restart.
     */
    fun <T> Flow<T>.collectEvents(action: (T) -> Unit) = collectState(action)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        inject()
        super.onCreate(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // B is erased, so this cast checks nothing here.
        binding = createBinding() as B
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs before the listeners, and the listeners before the observers, so observers
        // fill views that are already set up.
        setupViews()
        setUpViews()
        setupListeners()
        setUpListeners()
        observeState()
        observeViewModel()
    }
}
