/*
 * Pairs a constraint layout root with a SPayMaterialButton reference; getRoot returns the layout,
 * which is what a caller attaches, while payButton gives direct access to the button.
 */
package app.spay;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import spay.sdk.view.SPayMaterialButton;

public final class CardButtonBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final SPayMaterialButton payButton;

    public CardButtonBinding(ConstraintLayout constraintLayout, SPayMaterialButton sPayMaterialButton) {
        this.rootLayout = constraintLayout;
        this.payButton = sPayMaterialButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
