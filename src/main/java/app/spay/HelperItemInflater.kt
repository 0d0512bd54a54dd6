/*
 * Inflates the spay_rv_item_single_helper layout and can add it to the parent. It then checks that
 * the four required child views are present and wraps the root and three of those children in a
 * SpayRvItemSingleHelperBinding. If any required child is missing, it throws a
 * NullPointerException that gives the resource name.
 */
package app.spay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import spay.sdk.view.CardLogoCompositeView
import spay.sdk.view.SPayTextView

public fun LayoutInflater.inflate2(
  parent: ViewGroup?,
  attachToParent: Boolean,
): SpayRvItemSingleHelperBinding {
  // Inflating with attach false keeps the item view itself as root. Attaching by hand afterwards
  // keeps that, where an attaching inflate would return the parent instead.
  val root = inflate(R.layout.spay_rv_item_single_helper, parent, false)
  if (attachToParent) {
    // If attachToParent is true and parent is null, this throws NullPointerException before any
    // child view is checked.
    parent!!.addView(root)
  }
  // The image, title and value children are checked in that order, so the first one missing is the
  // one named in the exception.
  val id = e4.n_2.t(root, R.id.image) as AppCompatImageView?
  if (id == null) {
    val missingId = root.resources.getResourceName(R.id.image)
    throw NullPointerException("Missing required view with ID: ".plus(missingId))
  }
  val id_1 = e4.n_2.t(root, R.id.title) as SPayTextView?
  if (id_1 == null) {
    val missingId_1 = root.resources.getResourceName(R.id.title)
    throw NullPointerException("Missing required view with ID: ".plus(missingId_1))
  }
  val id_2 = e4.n_2.t(root, R.id.value) as SPayTextView?
  if (id_2 == null) {
    val missingId_2 = root.resources.getResourceName(R.id.value)
    throw NullPointerException("Missing required view with ID: ".plus(missingId_2))
  }
  // The layout root must be a ConstraintLayout, or this cast throws ClassCastException. It is
  // passed as both the first and the last binding argument.
  val layout = root as ConstraintLayout
  // The card view is only required to be present; the binding does not keep it.
  val id_4 = e4.n_2.t(root, R.id.card) as CardLogoCompositeView?
  if (id_4 == null) {
    val missingId_4 = root.resources.getResourceName(R.id.card)
    throw NullPointerException("Missing required view with ID: ".plus(missingId_4))
  }
  return SpayRvItemSingleHelperBinding(layout, id, id_1, id_2, layout)
}
