@file:Suppress("UNCHECKED_CAST")

package ru.evtatia.sdk.kassa.payments.checkoutParameters

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionKind
import ru.evtatia.sdk.kassa.payments.ui.color.ColorScheme

/** A sum of money in a currency. */
data class Amount(val value: BigDecimal, val currency: Currency) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(value)
        dest.writeSerializable(currency)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(0) as Parcelable.Creator<Amount>
    }
}

/** A card network Google Pay may offer. */
enum class GooglePayCardNetwork { AMEX, DISCOVER, JCB, MASTERCARD, VISA, INTERAC, OTHER }

/** The card networks the host lets Google Pay offer. */
data class GooglePayParameters(val allowedCardNetworks: Set<GooglePayCardNetwork>) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(allowedCardNetworks.size)
        allowedCardNetworks.forEach { dest.writeString(it.name) }
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(1) as Parcelable.Creator<GooglePayParameters>
    }
}

/** The backends' addresses: the payment API, payment authorization, sign-in and config hosts. */
data class HostParameters(val host: String, val paymentAuthorizationHost: String, val authHost: String, val configHost: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeString(paymentAuthorizationHost)
        dest.writeString(authHost)
        dest.writeString(configHost)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(2) as Parcelable.Creator<HostParameters>
    }
}

/** Test mode's settings: payment errors, a passed payment authorization, linked cards and a fee. */
data class MockConfiguration(val enablePaymentError: Boolean, val paymentAuthPassed: Boolean, val linkedCardsCount: Int, val serviceFee: Amount?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enablePaymentError) 1 else 0)
        dest.writeInt(if (paymentAuthPassed) 1 else 0)
        dest.writeInt(linkedCardsCount)
        dest.writeInt(if (serviceFee == null) 0 else 1)
        serviceFee?.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(3) as Parcelable.Creator<MockConfiguration>
    }
}

/** Whether a payment method is saved for later payments. */
enum class SavePaymentMethod { ON, OFF, USER_SELECTS }

/** A way to pay the host accepts. */
enum class PaymentMethodType : PaymentOptionKind { YOO_MONEY, BANK_CARD, SBERBANK, GOOGLE_PAY, SBP }

/** The checkout the host asks for: amount, texts, shop and the ways to pay. */
data class PaymentParameters(
    val amount: Amount,
    val title: String,
    val subtitle: String,
    val clientApplicationKey: String,
    val shopId: String,
    val savePaymentMethod: SavePaymentMethod,
    val paymentMethodTypes: Set<PaymentMethodType>,
    val gatewayId: String,
    val customReturnUrl: String,
    val userPhoneNumber: String,
    val googlePayParameters: GooglePayParameters,
    val authCenterClientId: String,
    val customerId: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        amount.writeToParcel(dest, flags)
        listOf(title, subtitle, clientApplicationKey, shopId, savePaymentMethod.name).forEach(dest::writeString)
        dest.writeInt(paymentMethodTypes.size)
        paymentMethodTypes.forEach { dest.writeString(it.name) }
        listOf(gatewayId, customReturnUrl, userPhoneNumber).forEach(dest::writeString)
        googlePayParameters.writeToParcel(dest, flags)
        dest.writeString(authCenterClientId)
        dest.writeString(customerId)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(4) as Parcelable.Creator<PaymentParameters>
    }
}

/** A checkout paid with a card saved before, by its payment method id. */
data class SavedBankCardPaymentParameters(
    val amount: Amount,
    val title: String,
    val subtitle: String,
    val clientApplicationKey: String,
    val shopId: String,
    val paymentMethodId: String,
    val savePaymentMethod: SavePaymentMethod,
    val gatewayId: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        amount.writeToParcel(dest, flags)
        listOf(title, subtitle, clientApplicationKey, shopId, paymentMethodId, savePaymentMethod.name, gatewayId).forEach(dest::writeString)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(5) as Parcelable.Creator<SavedBankCardPaymentParameters>
    }
}

/** Test settings: logs, Google Pay's test environment, test mode and the backends' hosts. */
data class TestParameters(
    val showLogs: Boolean,
    val googlePayTestEnvironment: Boolean,
    val mockConfiguration: MockConfiguration?,
    val hostParameters: HostParameters,
    val mobileSdkVersion: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showLogs) 1 else 0)
        dest.writeInt(if (googlePayTestEnvironment) 1 else 0)
        dest.writeInt(if (mockConfiguration == null) 0 else 1)
        mockConfiguration?.writeToParcel(dest, flags)
        hostParameters.writeToParcel(dest, flags)
        dest.writeString(mobileSdkVersion)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(6) as Parcelable.Creator<TestParameters>
    }
}

/** How the screens look: the logo shown or not, and the colors. */
data class UiParameters(val showLogo: Boolean, val colorScheme: ColorScheme) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showLogo) 1 else 0)
        dest.writeParcelable(colorScheme, flags)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(7) as Parcelable.Creator<UiParameters>
    }
}
