package e4

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view binding helpers under their short names. */
object n_2 {
    /** ViewBindings.findChildViewById: the child of view with the id, or null. */
    @JvmStatic
    fun <T : View> t(view: View, id: Int): T? = ViewBindings.findChildViewById(view, id)
}
