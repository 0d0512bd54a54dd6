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
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as SuccessBinding;
        binding.closeButton.setOnClickListener(SuccessClickListener(this, 0));
        // The binding is read again here; either read throws if the binding has not been created.
        val binding1 = (this.binding ?: throw BindingErrors.notInitialized) as SuccessBinding;
        binding1.linkCardButton.setOnClickListener(SuccessClickListener(this, 1));
    }

    override fun injectDependencies() {
        val holder = AppInjector.componentHolder;
        if (holder != null) {
            val component = holder.instance as SdkComponent;
            this.viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelFactory;
            fragmentDelegate = component.fragmentDelegateProvider.get() as FragmentDelegate;
        }
    }

    override fun observeViewModel() {
        lifecycleScope.launch(block = SuccessStateObserver(this, viewModel.state, this));
        lifecycleScope.launch(block = SubtitleObserver(this, viewModel.subtitle, this));
    }

    override fun setUpViews() {
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as SuccessBinding;
        // If there are no arguments or no "subTitle" key, the text is set to an empty string
        // instead of null.
        binding.paymentStatus.text = this.arguments?.getString("subTitle") ?: "";

        val context = this.requireContext();
        // The player is not stored; it releases itself when playback completes. MediaPlayer.create
        // returns null when the resource cannot be played, and then nothing plays.
        MediaPlayer.create(context, 2131886085)?.run {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    override fun onStart() {
        super.onStart();
        // STARTED is sent after super.onStart and STOPPED before super.onStop, so the view model
        // sees the screen as started only while the fragment is started.
        viewModel.onScreenEvent(ScreenEvent.STARTED);
    }

    override fun onStop() {
        viewModel.onScreenEvent(ScreenEvent.STOPPED);
        super.onStop();
    }

    override fun createBinding(): SuccessBinding {
        val view = this.layoutInflater.inflate(2131558583, null, false);
        val textView = ViewLookup.findChild(view, 2131362625) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362625));
        val paymentStatus = ViewLookup.findChild(view, 2131362626) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362626));
        val subtitle = ViewLookup.findChild(view, 2131362627) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362627));
        val lottieAnimationView = ViewLookup.findChild(view, 2131362628) as LottieAnimationView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362628));
        val linkCardButton = ViewLookup.findChild(view, 2131362629) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362629));
        val closeButton = ViewLookup.findChild(view, 2131362630) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362630));
        // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
        val constraintLayout = view as ConstraintLayout;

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
