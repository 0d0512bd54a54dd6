/*
 * Parcelable creator that rebuilds ShowOrderBnplAgreementScreenParcel objects.
 */
package app.spay

import android.os.Parcel
import android.os.Parcelable

class ShowOrderBnplAgreementScreenCreator : Parcelable.Creator<ShowOrderBnplAgreementScreenParcel> {
    override fun createFromParcel(parcel: Parcel): ShowOrderBnplAgreementScreenParcel {
        // Nothing is read from the parcel; each call returns a fresh instance.
        return ShowOrderBnplAgreementScreenParcel();
    }

    override fun newArray(size: Int): Array<out ShowOrderBnplAgreementScreenParcel?> {
        // The returned array has every slot set to null.
        return arrayOfNulls(size);
    }
}
