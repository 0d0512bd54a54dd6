/*
 * Forwards a click to the owner's presenter, cast to PresenterView, as one of three actions chosen
 * by kind.
 */
package app.spay

import android.view.View

class ActionClickListener(
    val owner: ConfirmDialogBinding,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0 or 1 sends DefaultClickAction.
        when (kind) {
            0 -> (owner.presenter as PresenterView).onAction(ContinueClickAction)
            1 -> (owner.presenter as PresenterView).onAction(CardClickAction)
            else -> (owner.presenter as PresenterView).onAction(DefaultClickAction)
        }
    }
}
