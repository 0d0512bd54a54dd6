/*
 * Supplies a value chosen by _id. An _id of 0 returns the live payStrategyFlow of the delivered
 * view model. Any other _id returns a StateFlow that holds only the merchant's current phone
 * number.
 */
package app.spay

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.domain.model.MerchantData

public class PhoneNumberSupplier(
  @JvmField public val deliveredParam: PaymentViewContract,
  @JvmField public val _id: Int,
) : Function0<Any> {
  override fun invoke(): Any {
    val id = _id
    when (id) {
      0 -> {
        return (deliveredParam as PaymentViewModel2).payStrategyFlow
      }
      else -> {
        // If merchantData is null, the call throws MerchantDataMissingException rather than
        // returning a flow.
        val merchantData: MerchantData = (deliveredParam as PaymentViewModel2).merchantData
          ?: throw MerchantDataMissingException
        // A new flow is built on each call and is never updated, so it does not follow later
        // merchantData changes.
        return MutableStateFlow(merchantData.phoneNumber).asStateFlow()
      }
    }
  }
}
