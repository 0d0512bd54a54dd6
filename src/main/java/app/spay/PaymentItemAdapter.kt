/*
 * One delegate class serves three row kinds chosen by viewType: 0 for info rows, 1 for title rows,
 * and any other value for price rows. matches picks the items this delegate takes. getItemId and
 * bind then cast both the item and the holder to that same kind, so they must only receive what
 * matches accepted for the same viewType, or the casts throw.
 */
package app.spay

import android.graphics.Paint
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

class PaymentItemAdapter(
    content: Function3<*, *, *, *>,
    val viewType: Int
) : ItemAdapterDelegate(content) {

    override fun getItemId(item: Any?): Int? = when (viewType) {
        0 -> (item as InfoRowItem).hashCode()
        // Title rows hash only the title, so two title rows with equal titles get the same id.
        1 -> (item as TitleRowItem).title.hashCode()
        else -> (item as PriceRowItem).hashCode()
    }

    override fun bind(holder: ViewBinding, item: Any?) {
        when (viewType) {
            0 -> {
                val binding = holder as InfoRowBinding
                val itemData = item as InfoRowItem
                val context = binding.root.context
                binding.title.text = itemData.title.resolve(context)
                binding.value.text = itemData.value.resolve(context)
            }

            1 -> {
                val binding = holder as TitleRowBinding
                val itemData = item as TitleRowItem
                val context = binding.container.context

                binding.title.text = itemData.title.resolve(context)
            }

            else -> {
                val binding = holder as PriceRowBinding
                val itemData = item as PriceRowItem
                binding.amount.text = itemData.amount.formatAmount(binding.root.context)

                binding.originalAmount.apply {
                    // A null original amount hides the view and clears its text, so a recycled row
                    // shows no stale value.
                    val subtitle = itemData.originalAmount?.formatAmount(context)
                    isVisible = subtitle != null
                    text = subtitle
                    // Adds strike-through while keeping the other paint flags.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
        }
    }

    override fun matches(item: Any): Boolean = when (viewType) {
        0 -> item is InfoRowItem
        1 -> item is TitleRowItem
        else -> item is PriceRowItem
    }
}
