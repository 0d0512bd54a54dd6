/*
 * Shows the profile of the user signed in to the session. ProfileViewModel requests it once on
 * creation into a StateFlow that starts null, ProfileFragment starts a collector over that flow,
 * and show writes a response into ProfileBinding's views. The fragment takes its factory and
 * delegate from AppInjector and its ProfileMode from the arguments, which decides the screen Back
 * returns to.
 */
package app.spay

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.UserProfileResponseBody

/** The profile screen, as its collector names it. */
typealias ProfileLifecycleOwner = ProfileFragment

/** The sheet's profile screen: the user's name, phone and email from the backend, or why it refused them. */
class ProfileFragment : BaseFragment<ProfileViewModel, ProfileBinding>() {
    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun createBinding(): ProfileBinding = ProfileBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        val holder = AppInjector.componentHolder
        // With no component holder nothing is injected, and viewModelFactory and fragmentDelegate
        // keep their earlier values.
        if (holder != null) {
            viewModelFactory = holder.instance.viewModelFactoryProvider.get()
            fragmentDelegate = holder.instance.fragmentDelegateProvider.get()
        }
    }

    override fun setupListeners() {
        // MODE must hold a ProfileMode name: no arguments throws IllegalStateException, a missing
        // value throws NullPointerException, and an unknown name throws IllegalArgumentException.
        val mode = ProfileMode.valueOf(requireArguments().getString(MODE)!!)
        binding.back.setOnClickListener { fragmentDelegate.show(mode.returnTo) }
    }

    override fun observeViewModel() {
        lifecycleScope.launch { ProfileStartCollector(this@ProfileFragment, J7.B_2(viewModel.profile, 1), this@ProfileFragment) }
    }

    fun show(profile: ContentResponse<UserProfileResponseBody>) {
        // A Success fills the three fields and hides the error; a Failure clears them and shows
        // its message, or "HTTP <code>", so a 500 without a message shows "HTTP 500".
        val user = (profile as? ContentResponse.Success)?.data
        binding.name.text = user?.name
        binding.phone.text = user?.phone
        binding.email.text = user?.email
        binding.error.isVisible = profile is ContentResponse.Failure
        binding.error.text = (profile as? ContentResponse.Failure)?.let { it.message ?: "HTTP ${it.code}" }
    }

    companion object {
        const val MODE = "mode"
    }
}

/** The profile screen's view model: it asks the backend for the profile of the user of the sheet's session. */
class ProfileViewModel(sdkViewModel: SdkViewModel) : ViewModel() {
    /**
     * Stays null until the load ends, so not-yet-loaded differs from a Failure.
     */
    val profile = MutableStateFlow<ContentResponse<UserProfileResponseBody>?>(null)

    init {
        viewModelScope.launch {
            // Reads sessionIdFlow's value once, when the view model is created; clearing the view
            // model cancels a request still running.
            profile.value = sdkViewModel.paymentRepository.userProfile(sdkViewModel.merchantData(), sdkViewModel.sessionIdFlow.value.sessionId)
        }
    }
}

/** The profile screen's views. */
class ProfileBinding(
    private val rootView: LinearLayout,
    val name: TextView,
    val phone: TextView,
    val email: TextView,
    val error: TextView,
    val back: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ProfileBinding {
            val view = inflater.inflate(R.layout.spay_fragment_profile, null, false)
            return ProfileBinding(view as LinearLayout, view.requireViewById(R.id.profile_name), view.requireViewById(R.id.profile_phone),
                view.requireViewById(R.id.profile_email), view.requireViewById(R.id.profile_error), view.requireViewById(R.id.profile_back))
        }
    }
}
