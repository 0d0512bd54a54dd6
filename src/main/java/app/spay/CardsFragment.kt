/*
 * Wires the cards payment screen. createBinding inflates spay_fragment_cards and resolves every
 * required view into a CardsBinding. setUpListeners attaches click and checked handlers to that
 * binding, and observeViewModel starts one coroutine per view-model stream, each pushing updates
 * back into the same binding. Both setUpListeners and observeViewModel read the stored binding and
 * throw BindingErrors.notInitialized when it is null, so createBinding's result has to be stored
 * before either runs. injectDependencies takes viewModelFactory and fragmentDelegate from the SDK
 * component.
 */
package app.spay

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView
import streams.EventFlow
import views.ViewLookup

/**
 * Ties CardsViewModel to CardsBinding through the base fragment's hooks; getViewModelClass names
 * the view model type the base obtains.
 */
class CardsFragment : BaseFragment<CardsViewModel, CardsBinding>() {
    override fun getViewModelClass(): Class<CardsViewModel> {
        return CardsViewModel::class.java;
    }

    override fun setUpListeners() {
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as CardsBinding;
        // One CardsClickListener class serves every clickable target, and the integer is what
        // distinguishes them: 0 footer, 1 link-card button, 2 cards widget, 3 BNPL block, 5
        // profile button, 6 SBP payment.
        binding.linkCardFooter.setOnClickListener(CardsClickListener(this, 0));
        binding.linkCardButton.setOnClickListener(CardsClickListener(this, 1));
        binding.cardsWidget.setOnClickListener(CardsClickListener(this, 2));
        // The checked listener gets the binding as well as the fragment, so it can reach other
        // views when the checkbox toggles.
        binding.notSaveCardCheckbox.setOnCheckedChangeListener(SaveCardCheckedListener(binding, this));
        binding.cardsMainBnpl.setOnClickListener(CardsClickListener(this, 3));
        // profile_button and pay_by_sbp are not CardsBinding fields, so they are looked up from
        // the root; requireViewById throws IllegalArgumentException instead of returning null when
        // an id is absent.
        binding.root.requireViewById<android.view.View>(R.id.profile_button).setOnClickListener(CardsClickListener(this, 5));
        binding.root.requireViewById<android.view.View>(R.id.pay_by_sbp).setOnClickListener(CardsClickListener(this, 6));
    }

    override fun injectDependencies() {
        // When componentHolder is null the method returns without assigning anything, so
        // viewModelFactory and fragmentDelegate keep whatever values they already had.
        val holder = AppInjector.componentHolder;
        if (holder != null) {
            // The holder's instance is cast to SdkComponent, which throws ClassCastException if it
            // holds another type.
            val component = holder.instance as SdkComponent;
            this.viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelFactory;
            fragmentDelegate = component.fragmentDelegateProvider.get() as FragmentDelegate;
        }
    }

    override fun observeViewModel() {
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as CardsBinding;

        // The first five streams are each wrapped in an EventFlow with argument 1 before reaching
        // their observer; loading, payButton and the BNPL streams below are passed unwrapped.
        val screenState = EventFlow(viewModel.screenState, 1);
        // These launches use the fragment's lifecycleScope, so they are tied to the fragment's
        // lifetime rather than its view's, and each observer holds the binding captured above.
        lifecycleScope.launch(block = ScreenStateObserver(screenState, this, binding));

        val cardSaving = EventFlow(viewModel.cardSaving, 1);
        lifecycleScope.launch(block = CardSavingObserver(cardSaving, this, binding));

        val cardSavingError = EventFlow(viewModel.cardSavingError, 1);
        lifecycleScope.launch { CardsStartCollector(this@CardsFragment, cardSavingError, this@CardsFragment) };

        val cardError = EventFlow(viewModel.cardError, 1);
        lifecycleScope.launch(block = CardErrorObserver(this, cardError, this));

        val linkedCardState = EventFlow(viewModel.linkedCardState, 1);
        lifecycleScope.launch { lifecycleLaunchSuspend(this@CardsFragment, linkedCardState, binding, this@CardsFragment) };

        lifecycleScope.launch(block = LoadingObserver(this, viewModel.loading, this));

        lifecycleScope.launch(block = PayButtonObserver(this, viewModel.payButton, binding));

        // screenState is observed a second time here, as the raw view-model stream rather than
        // through the EventFlow wrapper used for the first observer.
        lifecycleScope.launch(block = BnplPlanObserver(this, viewModel.screenState, binding));
        lifecycleScope.launch(block = BnplButtonObserver(viewModel.bnplButton, binding));
        // The last three collectors use viewLifecycleOwner's scope and stop when the view is
        // destroyed; BindingCollector's integer tells which stream it renders: 0 paying in parts,
        // 1 plan total, 2 plan.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.payingInParts.collect(BindingCollector(binding, 0)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.planTotal.collect(BindingCollector(binding, 1)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.plan.collect(BindingCollector(binding, 2)) }
    }

    override fun setUpViews() {
        // View setup consists only of wiring the listeners.
        setUpListeners();
    }

    override fun createBinding(): CardsBinding {
        // Inflated with no parent and attachToRoot false, so the root is not attached here and its
        // layout params are not resolved against a parent.
        val view = this.layoutInflater.inflate(R.layout.spay_fragment_cards, null, false);
        // Every lookup follows one pattern: findChild searches below the given view, the cast
        // checks the widget type and throws ClassCastException on a mismatch, and a missing id
        // throws NullPointerException naming the resource, so a layout change fails at creation.
        val linkCardButton = ViewLookup.findChild(view, R.id.link_card_button) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.link_card_button));
        val cardsWidget = ViewLookup.findChild(view, R.id.cards_widget) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cards_widget));
        val bnplToRbsInfo = ViewLookup.findChild(view, R.id.bnpl_to_rbs_info) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bnpl_to_rbs_info));
        val linkCardFooter = ViewLookup.findChild(view, R.id.link_card_footer) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.link_card_footer));
        val linkedCardList = ViewLookup.findChild(view, R.id.linked_card_list) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.linked_card_list));

        val viewById = ViewLookup.findChild(view, R.id.secondary_card)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.secondary_card));
        // The included secondary and primary card layouts are turned into nested bindings instead
        // of being kept as raw views.
        val cardViewBinding = CardViewBinding.bindSecondary(viewById);

        val viewById1 = ViewLookup.findChild(view, R.id.primary_card)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.primary_card));
        val cardViewBinding1 = CardViewBinding.bindPrimary(viewById1);

        val payWithNewCardInfo = ViewLookup.findChild(view, R.id.pay_with_new_card_info)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pay_with_new_card_info));
        // These three children are searched only inside pay_with_new_card_info, so they must sit
        // in that subtree or creation throws.
        ViewLookup.findChild(payWithNewCardInfo, R.id.new_card_image) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + payWithNewCardInfo.resources.getResourceName(R.id.new_card_image));
        ViewLookup.findChild(payWithNewCardInfo, R.id.new_card_title) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + payWithNewCardInfo.resources.getResourceName(R.id.new_card_title));
        ViewLookup.findChild(payWithNewCardInfo, R.id.new_card_subtitle) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + payWithNewCardInfo.resources.getResourceName(R.id.new_card_subtitle));
        val layoutPayWithNewCardInfo = payWithNewCardInfo as ConstraintLayout;

        val savingThisCardLabel = ViewLookup.findChild(view, R.id.saving_this_card_label) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.saving_this_card_label));
        val savingThisCardInfo = ViewLookup.findChild(view, R.id.saving_this_card_info) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.saving_this_card_info));
        val bnplInfo = ViewLookup.findChild(view, R.id.bnpl_info) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bnpl_info));
        val notSaveCardCheckbox = ViewLookup.findChild(view, R.id.not_save_card_checkbox) as AppCompatCheckBox?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.not_save_card_checkbox));

        val userAgreementBnplToSbpModal = ViewLookup.findChild(view, R.id.user_agreement_bnpl_to_sbp_modal) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.user_agreement_bnpl_to_sbp_modal));
        val cardsMainBnpl = ViewLookup.findChild(view, R.id.cards_main_bnpl) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cards_main_bnpl));
        // The BNPL checkbox, total and header are searched only under cards_main_bnpl, so they
        // must stay inside that block in the layout; the error message still resolves the name
        // through the root's resources.
        val spaySlobCheckbox = ViewLookup.findChild(cardsMainBnpl, R.id.spay_slob_checkbox) as AppCompatCheckBox?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spay_slob_checkbox));
        val spaySlobActvTotal = ViewLookup.findChild(cardsMainBnpl, R.id.spay_slob_actv_total) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spay_slob_actv_total));
        val spaySlobBnplHeader = ViewLookup.findChild(cardsMainBnpl, R.id.spay_slob_bnpl_header) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spay_slob_bnpl_header));

        // The root must be a NestedScrollView or the cast throws; arguments are positional, with
        // the secondary card binding placed before the primary one.
        return CardsBinding(
            view as NestedScrollView,
            linkCardButton,
            cardsWidget,
            bnplToRbsInfo,
            linkCardFooter,
            linkedCardList,
            cardViewBinding,
            cardViewBinding1,
            savingThisCardLabel,
            savingThisCardInfo,
            bnplInfo,
            notSaveCardCheckbox,
            userAgreementBnplToSbpModal,
            cardsMainBnpl,
            spaySlobCheckbox,
            spaySlobActvTotal,
            spaySlobBnplHeader
        )
    }
}
