/*
 * Creates view models by looking up the requested class in an injected map of Providers and
 * returning whatever that Provider gives.
 */
package app.spay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only an exact class key matches; subclasses or supertypes of a registered class are not
        // looked up.
        return viewModels[modelClass]?.get() as T
    }
}
