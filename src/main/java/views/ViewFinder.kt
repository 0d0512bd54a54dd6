@file:JvmName("ViewFinder")

package views

import android.view.View

/** ViewBindings.findChildViewById, as the kassa bindings call it. */
fun findChildViewById(view: View, id: Int): View? = ViewLookup.findChild(view, id)
