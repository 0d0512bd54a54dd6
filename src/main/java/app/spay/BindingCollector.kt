/*
 * Pushes each flow value into one CardsBinding view: the checkbox state, the formatted order total
 * with its currency, or the BNPL plan header. Which view is updated depends on type.
 */
package app.spay

import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

class BindingCollector(
    val binding: CardsBinding,
    val type: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The value must have the class that type expects, or the unchecked cast throws.
        when (type) {
            0 -> binding.spaySlobCheckbox.isChecked = value as Boolean
            1 -> {
                val total = value as OrderTotal
                val totalView = binding.spaySlobActvTotal
                totalView.text =
                    totalView.context.getString(R.string.spay_bnpl_total, AmountFormatter.format(total.amount), total.currency ?: "")
            }
            else -> {
                binding.spaySlobBnplHeader.text = (value as PaymentPlanBnplResponseBody).graphBnpl?.header ?: ""
            }
        }
    }
}
