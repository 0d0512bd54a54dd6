/*
 * Shows the payment success screen. createBinding inflates spay_fragment_success into a
 * SuccessBinding, setUpViews fills the status text from the fragment arguments and plays a success
 * sound, and setUpListeners wires the close and link-card buttons. observeViewModel starts
 * collectors for the view model's state and subtitle streams, and the fragment reports STARTED and
 * STOPPED lifecycle events to the view model. Dependencies come from the SDK component when a
 * holder exists.
 */
package app.spay

import android.media.MediaPlayer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.launch
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView
import views.ViewLookup

class SuccessFragment : BaseFragment<SuccessViewModel, SuccessBinding>() {
    override fun getViewModelClass(): Class<SuccessViewModel> {
        return SuccessViewModel::class.java;
    }

    override fun setUpListeners() {
        // Each binding read throws BindingErrors.notInitialized when none is stored; the close
        // button gets SuccessClickListener action 0 and the link-card button action 1.
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as SuccessBinding;
        binding.closeButton.setOnClickListener(SuccessClickListener(this, 0));
        val binding1 = (this.binding ?: throw BindingErrors.notInitialized) as SuccessBinding;
        binding1.linkCardButton.setOnClickListener(SuccessClickListener(this, 1));
    }

    override fun injectDependencies() {
        val holder = AppInjector.componentHolder;
        // With no component holder nothing is injected, and the existing factory and delegate stay
        // in place.
        if (holder != null) {
            val component = holder.instance as SdkComponent;
            this.viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelFactory;
            fragmentDelegate = component.fragmentDelegateProvider.get() as FragmentDelegate;
        }
    }

    override fun observeViewModel() {
        // Both observers run in the fragment's lifecycleScope, not the view's, and receive the
        // fragment itself.
        lifecycleScope.launch(block = SuccessStateObserver(this, viewModel.state, this));
        lifecycleScope.launch(block = SubtitleObserver(this, viewModel.subtitle, this));
    }

    override fun setUpViews() {
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as SuccessBinding;
        // Absent arguments or an absent subTitle key both leave the status text empty; the key is
        // case-sensitive.
        binding.paymentStatus.text = this.arguments?.getString("subTitle") ?: "";

        val context = this.requireContext();
        // The player is not stored; it releases itself when playback completes. MediaPlayer.create
        // returns null when the resource cannot be played, and then nothing plays.
        MediaPlayer.create(context, R.raw.spay_success_sound)?.run {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    override fun onStart() {
        super.onStart();
        // super runs first, so the view model hears STARTED only once the fragment has started.
        viewModel.onScreenEvent(ScreenEvent.STARTED);
    }

    override fun onStop() {
        // The event is sent before super.onStop, while the fragment is still in the started state.
        viewModel.onScreenEvent(ScreenEvent.STOPPED);
        super.onStop();
    }

    override fun createBinding(): SuccessBinding {
        // Inflated with no parent and not attached; the root must be a ConstraintLayout for the
        // cast below to succeed.
        val view = this.layoutInflater.inflate(R.layout.spay_fragment_success, null, false);
        val textView = ViewLookup.findChild(view, R.id.success_title) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.success_title));
        val paymentStatus = ViewLookup.findChild(view, R.id.payment_status) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.payment_status));
        val subtitle = ViewLookup.findChild(view, R.id.success_subtitle) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.success_subtitle));
        val lottieAnimationView = ViewLookup.findChild(view, R.id.success_animation) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.success_animation));
        // The layout id success_link_card_button becomes the binding's linkCardButton; each
        // missing id throws NullPointerException naming the resource.
        val linkCardButton = ViewLookup.findChild(view, R.id.success_link_card_button) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.success_link_card_button));
        val closeButton = ViewLookup.findChild(view, R.id.close_button) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.close_button));
        val constraintLayout = view as ConstraintLayout;

        // Arguments are positional and have to follow the SuccessBinding constructor's parameter
        // order.
        return SuccessBinding(
            constraintLayout,
            textView,
            paymentStatus,
            subtitle,
            linkCardButton,
            closeButton
        )
    }
}
