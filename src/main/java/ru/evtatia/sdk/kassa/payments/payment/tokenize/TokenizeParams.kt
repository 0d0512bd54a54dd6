/*
 * Two tokenize steps kept as parcelable records that write their fields into a Parcel in a fixed
 * order. Each class's CREATOR comes from ParcelCreator and is cast to its own type, so unchecked
 * casts are suppressed for the whole file.
 */
@file:Suppress("UNCHECKED_CAST")

package ru.evtatia.sdk.kassa.payments.payment.tokenize

import android.os.Parcel
import android.os.Parcelable
import ru.evtatia.sdk.kassa.payments.checkoutParameters.ParcelCreator
import ru.evtatia.sdk.kassa.payments.model.CardInfo
import ru.evtatia.sdk.kassa.payments.model.PaymentMethodModel
import ru.evtatia.sdk.kassa.payments.model.TokenizeOptions

/** A tokenize step of a payment option: saving, the card, wallet linking, the method and the card's code. */
data class TokenizeParams(
    val paymentOptionId: Int,
    val savePaymentMethod: Boolean,
    val cardInfo: CardInfo,
    val allowWalletLinking: Boolean,
    val paymentMethod: PaymentMethodModel,
    val csc: String,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Fields go out in declaration order, with each boolean written as an int of 1 or 0, so a
     * reader has to consume them in this same order and width.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentOptionId)
        dest.writeInt(if (savePaymentMethod) 1 else 0)
        // The card writes its own fields in place with no class header, so the reader must already
        // know a CardInfo comes next.
        cardInfo.writeToParcel(dest, flags)
        dest.writeInt(if (allowWalletLinking) 1 else 0)
        dest.writeParcelable(paymentMethod, flags)
        dest.writeString(csc)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(11) as Parcelable.Creator<TokenizeParams>
    }
}

/** A tokenize step with the user's options: saving, the method, the options, the card if any and its code. */
data class TokenizeWithOptions(
    val paymentOptionId: Int,
    val savePaymentMethod: Boolean,
    val savePaymentInstrument: Boolean,
    val paymentMethod: PaymentMethodModel,
    val options: TokenizeOptions,
    val allowWalletLinking: Boolean,
    val cardInfo: CardInfo?,
    val csc: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentOptionId)
        dest.writeInt(if (savePaymentMethod) 1 else 0)
        dest.writeInt(if (savePaymentInstrument) 1 else 0)
        dest.writeParcelable(paymentMethod, flags)
        dest.writeParcelable(options, flags)
        dest.writeInt(if (allowWalletLinking) 1 else 0)
        // A 0 or 1 flag comes before the card so a reader can tell whether card data follows; a
        // null card writes only the 0.
        dest.writeInt(if (cardInfo == null) 0 else 1)
        cardInfo?.writeToParcel(dest, flags)
        dest.writeString(csc)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(12) as Parcelable.Creator<TokenizeWithOptions>
    }
}
