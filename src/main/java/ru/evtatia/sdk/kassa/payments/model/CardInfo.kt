package ru.evtatia.sdk.kassa.payments.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType

/** A card as the tokenize step shows it: its first six and last four digits. */
data class CardInfo(val first6: String, val last4: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(first6)
        dest.writeString(last4)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardInfo> {
            override fun createFromParcel(parcel: Parcel) = CardInfo(parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<CardInfo>(size)
        }
    }
}

/** The payment method a tokenize step works on: its id and type. */
@Parcelize
data class PaymentMethodModel(val id: String, val type: PaymentMethodType) : Parcelable

/** What the user chose for a tokenize step: the confirmation's return address. */
@Parcelize
data class TokenizeOptions(val returnUrl: String?) : Parcelable
