package app.ui.watch

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

/**
 * Saved view state that also carries a [SparseArray] of values.
 */
class ViewSavedState : View.BaseSavedState {

    /**
     * Values written after the superclass state.
     */
    @JvmField
    var sparseState: SparseArray<Any>? = null

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // sparseState must be set before writing, since the cast to a non-null type throws on
        // null.
        out.writeSparseArray(sparseState as SparseArray<Any>)
    }

    constructor(superState: Parcelable?) : super(superState)

    constructor(input: Parcel) : super(input)

    companion object {
        // Parcelable needs a static CREATOR field, and @JvmField exposes this as one.
        @JvmField
        val CREATOR = SavedStateCreator()
    }
}
