package app.spay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * A dialog over the sheet: it takes its dependencies, makes its view binding, then sets its click
 * listeners and observes its view model, which the injected factory makes.
 */
abstract class BaseDialogBinding<VM : ViewModel, B : ViewBinding> : AppCompatDialogFragment() {
    lateinit var viewModelFactory: ViewModelFactory
    var eventLogger: EventLogger? = null
    lateinit var binding: B

    val viewModel: VM by lazy { ViewModelProvider(this, viewModelFactory)[getViewModelClass()] }

    abstract fun inflate(): B

    abstract fun getViewModelClass(): Class<VM>

    abstract fun setClickListeners()

    abstract fun inject()

    abstract fun setObservers()

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        setObservers()
    }
}
