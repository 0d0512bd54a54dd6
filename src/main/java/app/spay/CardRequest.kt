/*
 * Fragment that inflates a layout, confirms its required text views and recycler view exist, and
 * fills the recycler view with an adapter built from three item delegates. inject takes
 * viewModelFactory and dependencies from the SDK component. setupObservers hands the view model's
 * savedCards and stateFlow to two observers, and setupListeners builds the adapter from the view
 * model's checkedState. onStart and onStop report visibility to the view model.
 */
package app.spay

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import spay.sdk.view.SPayTextView

class CardRequest : BaseFragment<CardSelectionBinding, CardSelectionBinding2>() {

    /**
     * lateinit, so reading it before setupListeners assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardAdapter: CardAdapter

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558561, null, false)
        // id always holds the ID about to be looked up, so the exception names the first missing
        // view; e.g. if 2131362552 is absent, the message reports that resource's name.
        var id = 2131362551
        val firstText = e4.n_2.t<SPayTextView>(view, 2131362551)
        if (firstText != null) {
            id = 2131362552
            val secondText = e4.n_2.t<SPayTextView>(view, 2131362552)
            if (secondText != null) {
                id = 2131362553
                if (e4.n_2.t<SPayTextView>(view, 2131362553) != null) {
                    val root = view as ConstraintLayout
                    val recyclerView = e4.n_2.t<RecyclerView>(view, 2131362555)
                    if (recyclerView != null) {
                        return CardSelectionBinding2(root, firstText, secondText, recyclerView)
                    }
                    id = 2131362555
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun viewModelClass(): Class<*> = CardSelectionBinding::class.java

    override fun inject() {
        val holder = SdkComponentHolder.holder
        if (holder != null) {
            // Throws ClassCastException if holder.b is not an SdkComponent; with no holder,
            // nothing is injected.
            val component = holder.b as SdkComponent
            viewModelFactory = component.viewModelFactoryProvider.get()
            dependencies = component.dependenciesProvider.get()
            component.prepare()
        }
    }

    override fun setupObservers() {
        // A null binding throws MissingBinding.error before any observer is created.
        val cardsBinding = binding ?: throw MissingBinding.error
        val context = requireContext()
        val savedCards = J7.B_2(viewModel.savedCards, 1)
        J9.D_2.z(lifecycleScope, null, null, CardListObserver(this, savedCards, null, cardsBinding, context), 3)

        val stateFlow = J7.B_2(viewModel.stateFlow, 1)
        J9.D_2.z(lifecycleScope, null, null, CardStateObserver(this, stateFlow, null, this), 3)
    }

    override fun setupListeners() {
        // The cast throws unless checkedState holds a non-null Boolean; the value is copied at
        // setup, so later changes do not reach the delegates.
        val checked = viewModel.checkedState.value as Boolean
        val onDeleteClick = Ta.b_2(this, 10)
        val cardDelegate = CardItemDelegate(
            checked,
            onDeleteClick
        )
        val onCardClickListener = StaticItemDelegate(PlaceholderItem, 1)
        val checked1 = viewModel.checkedState.value as Boolean

        // Delegate order in this array is the order passed to CardAdapter.
        val dcs = arrayOf<AdapterDelegate>(cardDelegate, onCardClickListener, StateItemDelegate(checked1))
        cardAdapter = CardAdapter(*dcs)
        (binding ?: throw MissingBinding.error).recyclerView.adapter = cardAdapter
    }

    override fun onStart() {
        super.onStart()
        // Paired with HIDDEN in onStop; each is sent after the super call.
        viewModel.onEvent(VisibilityEvent.SHOWN)
    }

    override fun onStop() {
        super.onStop()
        viewModel.onEvent(VisibilityEvent.HIDDEN)
    }
}
