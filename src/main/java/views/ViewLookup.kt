package views

import android.view.View

/** Child view lookup for bindings written by hand. */
object ViewLookup {
    fun findChild(view: View, id: Int): View? = e4.n_2.t(view, id)
}
