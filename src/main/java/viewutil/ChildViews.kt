package viewutil

import android.view.View

/** Child view lookup for bindings written by hand (ViewBindings.findChildViewById). */
object ChildViews {
    fun <T : View> find(view: View, id: Int): T? = e4.n_2.t(view, id)
}
