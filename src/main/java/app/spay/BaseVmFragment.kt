package app.spay

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * A sheet screen in the form whose parts are named bind, provideClass, observeData and
 * setListeners; it takes the sheet's view model factory and plays its sound once its views are set.
 */
abstract class BaseVmFragment<VM : ViewModel, B : ViewBinding> : BaseFragment<VM, B>() {
    var repository: PaymentRepository? = null
    var analyticsTracker: Any? = null

    abstract fun provideClass(): Class<VM>

    abstract fun bind(): B

    open fun observeData() {}

    open fun setListeners() {}

    open fun playSound() {}

    fun viewModel(): VM = viewModel

    override fun getViewModelClass(): Class<VM> = provideClass()

    override fun createBinding(): ViewBinding = bind()

    override fun inject() {
        AppInjector.component?.let { viewModelFactory = it.viewModelFactoryProvider.get() }
    }

    override fun setupViews() = playSound()

    override fun setupListeners() = setListeners()

    override fun observeViewModel() = observeData()
}
