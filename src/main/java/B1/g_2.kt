package B1

import android.os.Bundle
import androidx.annotation.RequiresApi

/** Reads the kit's values back from a Bundle. */
object g_2 {
    /** The f.a_2 under key, or null when there is none or it is of another type (API 33+). */
    @JvmStatic
    @RequiresApi(33)
    fun b(bundle: Bundle, key: String?): f.a_2? = bundle.getParcelable(key, f.a_2::class.java)
}
