package app.spay

import android.os.Parcel
import android.os.Parcelable

/** The BNPL agreement screen as a parcel: it carries nothing ([ShowOrderBnplAgreementScreenCreator]). */
class ShowOrderBnplAgreementScreenParcel : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowOrderBnplAgreementScreenParcel> = ShowOrderBnplAgreementScreenCreator()
    }
}
