package app.spay

import android.media.MediaPlayer
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import clicks.FragmentClickListener
import com.airbnb.lottie.LottieAnimationView
import flows.WrappedFlow
import kotlinx.coroutines.launch
import spay.sdk.view.SPayTextView
import spay.sdk.view.SpayBonusOverallCompositeView
import viewutil.ChildViews

/**
 * Shows the title, subtitle, amount and overall bonus card; the continue card reports click type
 * 10 to FragmentClickListener.
 */
class BonusOverallFragment : BaseVmFragment<BonusViewModel, BonusOverallBinding>() {

    /**
     * If AppInjector.component is null, repository and analyticsTracker are left unset.
     */
    override fun injectDependencies() {
        AppInjector.component?.let {
            val appComponent = it.appComponent as AppComponent
            repository = appComponent.profileRepositoryProvider.get()
            analyticsTracker = appComponent.analyticsTrackerProvider.get()
        }
    }

    override fun provideClass(): Class<BonusViewModel> = BonusViewModel::class.java

    override fun observeData() {
        // Throws BindingErrors.NOT_INITIALIZED if the binding does not exist yet.
        val binding = (this.binding ?: throw BindingErrors.NOT_INITIALIZED) as BonusOverallBinding
        val ctx = requireContext()
        val titleState = WrappedFlow(viewModel().titleState, 1)
        // Each flow runs in its own coroutine, so a slow collector never holds up the others.
        // Collection pauses below STARTED and resumes afterwards.
        lifecycleScope.launch {
            titleState.collectStarted(this@BonusOverallFragment) { title ->
                binding.tvTitle.text = ctx.getString(title)
            }
        }
        val subtitleState = WrappedFlow(viewModel().subtitleState, 1)
        lifecycleScope.launch {
            subtitleState.collectStarted(this@BonusOverallFragment) { subtitle ->
                binding.tvSubtitle.text = ctx.getString(subtitle)
            }
        }
        val bnplBonusCard = viewModel().bnplBonusCard
        lifecycleScope.launch {
            bnplBonusCard.collectStarted(this@BonusOverallFragment) { card ->
                binding.overallView.setupOverallBonus(card)
            }
        }
        val bnplBonusAmount = viewModel().bnplBonusAmount
        lifecycleScope.launch {
            bnplBonusAmount.collectStarted(this@BonusOverallFragment) { amount ->
                binding.tvAmount.text = amount
            }
        }
    }

    // Reports the resource name of the first required child view that is missing.
    override fun bind(): BonusOverallBinding {
        // With a null root, the root element's layout_ attributes are not applied until the view
        // is attached.
        val view = layoutInflater.inflate(2131558591, null, false)
        val layout = view as ConstraintLayout
        // id is updated before each lookup, so after a failed lookup it names the missing view.
        var id = 2131362646
        val tvTitle = ChildViews.find<SPayTextView>(view, 2131362646)
        if (tvTitle != null) {
            id = 2131362647
            val tvSubtitle = ChildViews.find<SPayTextView>(view, 2131362647)
            if (tvSubtitle != null) {
                id = 2131362648
                val tvAmount = ChildViews.find<SPayTextView>(view, 2131362648)
                if (tvAmount != null) {
                    id = 2131362649
                    // This view is only checked for presence and is not kept in the binding.
                    if (ChildViews.find<LottieAnimationView>(view, 2131362649) != null) {
                        id = 2131362650
                        val overallView = ChildViews.find<SpayBonusOverallCompositeView>(view, 2131362650)
                        if (overallView != null) {
                            id = 2131362651
                            // This view is only checked for presence and is not kept in the
                            // binding.
                            if (ChildViews.find<SPayTextView>(view, 2131362651) != null) {
                                id = 2131362652
                                val continueCard = ChildViews.find<CardView>(view, 2131362652)
                                if (continueCard != null) {
                                    return BonusOverallBinding(layout, tvTitle, tvSubtitle, tvAmount, overallView, continueCard)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setListeners() {
        val binding = (this.binding ?: throw BindingErrors.NOT_INITIALIZED) as BonusOverallBinding
        binding.continueCard.setOnClickListener(FragmentClickListener(this, 10))
    }

    override fun playSound() {
        // MediaPlayer.create returns an already prepared player, so start() can follow directly.
        MediaPlayer.create(requireContext(), 2131886100)?.run {
            setOnCompletionListener { it.release() }
            start()
        }
    }

}
