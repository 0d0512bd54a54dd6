@file:Suppress("UNCHECKED_CAST")

package ru.evtatia.sdk.kassa.payments.contract.additional_info

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.evtatia.sdk.kassa.payments.checkoutParameters.ParcelCreator

/** What the additional-info screen shows: a title, the payment's entries and its flags. */
@Parcelize
data class AdditionalInfoParams(val title: String, val entries: List<AdditionalInfoEntry>, val flags: List<AdditionalInfoFlag>) : Parcelable

/** One line of the additional info: a title and its value. */
data class AdditionalInfoEntry(val title: String, val value: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(8) as Parcelable.Creator<AdditionalInfoEntry>
    }
}

/** A yes/no fact of the payment: its title and whether it holds. */
data class AdditionalInfoFlag(val title: String, val checked: Boolean) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(if (checked) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = ParcelCreator(9) as Parcelable.Creator<AdditionalInfoFlag>
    }
}
