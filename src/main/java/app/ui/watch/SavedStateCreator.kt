/*
 * Rebuilds ViewSavedState from a Parcel: its constructor reads the superclass state, then the
 * sparse array is read in the order writeToParcel wrote it, using the given class loader or null.
 */
package app.ui.watch

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.ClassLoaderCreator<ViewSavedState> {
    override fun createFromParcel(`in`: Parcel): ViewSavedState? {
        val ss = ViewSavedState(`in`)
        ss.sparseState = `in`.readSparseArray(null)
        return ss
    }

    override fun createFromParcel(`in`: Parcel, loader: ClassLoader?): ViewSavedState? {
        val ss = ViewSavedState(`in`)
        ss.sparseState = `in`.readSparseArray(loader)
        return ss
    }

    override fun newArray(size: Int): Array<ViewSavedState?> {
        return arrayOfNulls(size)
    }
}
