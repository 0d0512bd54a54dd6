/*
 * Shows the bonus summary screen. bind inflates the layout, checks that each required child view
 * exists, and builds a BonusOverallBinding from them. observeData connects four view-model flows
 * to the views while the fragment is at least STARTED. setListeners attaches the continue card's
 * click handler. playSound plays a one-off sound. observeData and setListeners both read the
 * stored binding, so they throw BindingErrors.NOT_INITIALIZED if called before it is set.
 */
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

class BonusOverallFragment : BaseVmFragment<BonusViewModel, BonusOverallBinding>() {

    /**
     * If AppInjector.component is null, neither repository nor analyticsTracker is assigned here,
     * and both keep whatever value they already held.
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
        // Fails fast when the binding has not been set yet, then casts it to this screen's binding
        // type.
        val binding = (this.binding ?: throw BindingErrors.NOT_INITIALIZED) as BonusOverallBinding
        // The context is read once here and reused by the title and subtitle collectors to resolve
        // the string resource IDs they emit.
        val ctx = requireContext()
        val titleState = WrappedFlow(viewModel().titleState, 1)
        // Each collector gets its own coroutine because collectStarted suspends until the
        // lifecycle is destroyed, so a second call in the same coroutine would never start.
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
        // Inflated with no parent and not attached; the root is then cast to ConstraintLayout for
        // the binding.
        val view = layoutInflater.inflate(R.layout.spay_fragment_bonus_overall, null, false)
        val layout = view as ConstraintLayout
        // id always holds the view currently being looked up. A successful find moves it to the
        // next one, so when a lookup fails, id names the missing view. For example, if title and
        // subtitle exist but amount does not, the message reports bonus_overall_amount.
        var id = R.id.bonus_overall_title
        val tvTitle = ChildViews.find<SPayTextView>(view, R.id.bonus_overall_title)
        if (tvTitle != null) {
            id = R.id.bonus_overall_subtitle
            val tvSubtitle = ChildViews.find<SPayTextView>(view, R.id.bonus_overall_subtitle)
            if (tvSubtitle != null) {
                id = R.id.bonus_overall_amount
                val tvAmount = ChildViews.find<SPayTextView>(view, R.id.bonus_overall_amount)
                if (tvAmount != null) {
                    id = R.id.bonus_overall_animation
                    // The animation and continue-text views are only checked for presence and are
                    // not stored in the binding.
                    if (ChildViews.find<LottieAnimationView>(view, R.id.bonus_overall_animation) != null) {
                        id = R.id.bonus_overall_view
                        val overallView = ChildViews.find<SpayBonusOverallCompositeView>(view, R.id.bonus_overall_view)
                        if (overallView != null) {
                            id = R.id.bonus_overall_continue_text
                            if (ChildViews.find<SPayTextView>(view, R.id.bonus_overall_continue_text) != null) {
                                id = R.id.bonus_overall_continue
                                val continueCard = ChildViews.find<CardView>(view, R.id.bonus_overall_continue)
                                if (continueCard != null) {
                                    // Reached only when all seven lookups succeed.
                                    return BonusOverallBinding(layout, tvTitle, tvSubtitle, tvAmount, overallView, continueCard)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setListeners() {
        val binding = (this.binding ?: throw BindingErrors.NOT_INITIALIZED) as BonusOverallBinding
        // Passes this fragment and the click code 10 to FragmentClickListener.
        binding.continueCard.setOnClickListener(FragmentClickListener(this, 10))
    }

    override fun playSound() {
        // MediaPlayer.create returns null when the player cannot be created, and then nothing
        // plays. Otherwise each call makes a new player that releases itself once playback
        // completes.
        MediaPlayer.create(requireContext(), R.raw.spay_bonus_sound)?.run {
            setOnCompletionListener { it.release() }
            start()
        }
    }

}
