package f

import android.os.Parcelable

/** A value of the kit that travels in a Bundle. */
interface a_2 : Parcelable
