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

class CardsFragment : BaseFragment<CardsViewModel, CardsBinding>() {
    override fun getViewModelClass(): Class<CardsViewModel> {
        return CardsViewModel::class.java;
    }

    override fun setUpListeners() {
        // Throws BindingErrors.notInitialized if the binding has not been created yet.
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as CardsBinding;
        // The int given to CardsClickListener picks which action the shared listener runs, so each
        // clickable view needs its own index.
        binding.linkCardFooter.setOnClickListener(CardsClickListener(this, 0));
        binding.linkCardButton.setOnClickListener(CardsClickListener(this, 1));
        binding.cardsWidget.setOnClickListener(CardsClickListener(this, 2));
        binding.notSaveCardCheckbox.setOnCheckedChangeListener(SaveCardCheckedListener(binding, this));
        binding.cardsMainBnpl.setOnClickListener(CardsClickListener(this, 3));
        binding.root.requireViewById<android.view.View>(R.id.profile_button).setOnClickListener(CardsClickListener(this, 5));
        binding.root.requireViewById<android.view.View>(R.id.pay_by_sbp).setOnClickListener(CardsClickListener(this, 6));
    }

    override fun injectDependencies() {
        val holder = AppInjector.componentHolder;
        // With no component holder, nothing is injected and viewModelFactory and fragmentDelegate
        // keep their previous values.
        if (holder != null) {
            val component = holder.instance as SdkComponent;
            this.viewModelFactory = component.viewModelFactoryProvider.get() as ViewModelFactory;
            fragmentDelegate = component.fragmentDelegateProvider.get() as FragmentDelegate;
        }
    }

    override fun observeViewModel() {
        val binding = (this.binding ?: throw BindingErrors.notInitialized) as CardsBinding;

        // Five streams are wrapped in EventFlow before being observed; loading and payButton are
        // passed to their observers as they are.
        val screenState = EventFlow(viewModel.screenState, 1);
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

        lifecycleScope.launch(block = BnplPlanObserver(this, viewModel.screenState, binding));
        lifecycleScope.launch(block = BnplButtonObserver(viewModel.bnplButton, binding));
        viewLifecycleOwner.lifecycleScope.launch { viewModel.payingInParts.collect(BindingCollector(binding, 0)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.planTotal.collect(BindingCollector(binding, 1)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.plan.collect(BindingCollector(binding, 2)) }
    }

    /**
     * Only listeners are wired here, so everything the screen shows comes from the observers
     * started in observeViewModel.
     */
    override fun setUpViews() {
        setUpListeners();
    }

    override fun createBinding(): CardsBinding {
        // Inflated without a parent; the root must be a NestedScrollView or the cast when building
        // CardsBinding throws.
        val view = this.layoutInflater.inflate(2131558582, null, false);
        // Every lookup throws NullPointerException with the missing resource name, so a layout
        // lacking any of these views fails when the binding is created, not when the view is first
        // used.
        val linkCardButton = ViewLookup.findChild(view, 2131362439) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362439));
        val cardsWidget = ViewLookup.findChild(view, 2131362440) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362440));
        val bnplToRbsInfo = ViewLookup.findChild(view, 2131362447) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362447));
        val linkCardFooter = ViewLookup.findChild(view, 2131362504) as SPayMaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362504));
        val linkedCardList = ViewLookup.findChild(view, 2131362505) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362505));

        // The two included card layouts use different binders, and CardsBinding takes them in this
        // order, secondary first.
        val viewById = ViewLookup.findChild(view, 2131362587)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362587));
        val cardViewBinding = CardViewBinding.bindSecondary(viewById);

        val viewById1 = ViewLookup.findChild(view, 2131362588)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362588));
        val cardViewBinding1 = CardViewBinding.bindPrimary(viewById1);

        val payWithNewCardInfo = ViewLookup.findChild(view, 2131362589)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362589));
        // These three children are looked up only to check that they exist; no reference to them
        // is kept.
        ViewLookup.findChild(payWithNewCardInfo, 2131362531) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + payWithNewCardInfo.resources.getResourceName(2131362531));
        ViewLookup.findChild(payWithNewCardInfo, 2131362532) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + payWithNewCardInfo.resources.getResourceName(2131362532));
        ViewLookup.findChild(payWithNewCardInfo, 2131362533) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + payWithNewCardInfo.resources.getResourceName(2131362533));
        val layoutPayWithNewCardInfo = payWithNewCardInfo as ConstraintLayout;

        val savingThisCardLabel = ViewLookup.findChild(view, 2131362601) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362601));
        val savingThisCardInfo = ViewLookup.findChild(view, 2131362602) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362602));
        val bnplInfo = ViewLookup.findChild(view, 2131362603) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362603));
        val notSaveCardCheckbox = ViewLookup.findChild(view, 2131362604) as AppCompatCheckBox?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362604));

        val userAgreementBnplToSbpModal = ViewLookup.findChild(view, 2131362605) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362605));
        val cardsMainBnpl = ViewLookup.findChild(view, 2131362606) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362606));
        val spaySlobCheckbox = ViewLookup.findChild(cardsMainBnpl, R.id.spay_slob_checkbox) as AppCompatCheckBox?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spay_slob_checkbox));
        val spaySlobActvTotal = ViewLookup.findChild(cardsMainBnpl, R.id.spay_slob_actv_total) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spay_slob_actv_total));
        val spaySlobBnplHeader = ViewLookup.findChild(cardsMainBnpl, R.id.spay_slob_bnpl_header) as SPayTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.spay_slob_bnpl_header));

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
