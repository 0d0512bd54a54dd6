/*
 * Binds a BnplGraphSection item to the logo image held by a CardLogoBinding, showing
 * spay_bnpl_section_current when the item's isCurrentPayment is true and spay_bnpl_section
 * otherwise.
 */
package app.spay;

import android.content.res.Resources;

import androidx.appcompat.widget.AppCompatImageView;

public final class CardLogoBinder extends BinderBase {

    public final CardLogoBinding viewHolder;

    public CardLogoBinder(CardLogoBinding cardLogoBinding) {
        super(cardLogoBinding);
        this.viewHolder = cardLogoBinding;
    }

    @Override
    public final void bind(Object item) {
        // The item is cast without a check, so any other type throws ClassCastException; the
        // drawable is loaded with a null theme from the view's own resources.
        if (((BnplGraphSection) item).isCurrentPayment) {
            AppCompatImageView logoView = (AppCompatImageView) this.viewHolder.logoView;
            Resources resources = logoView.getResources();
            ThreadLocal typedValueCache = q1.k_2.a;
            logoView.setImageDrawable(resources.getDrawable(R.drawable.spay_bnpl_section_current, null));
        } else {
            AppCompatImageView logoView = (AppCompatImageView) this.viewHolder.logoView;
            Resources resources = logoView.getResources();
            ThreadLocal typedValueCache = q1.k_2.a;
            logoView.setImageDrawable(resources.getDrawable(R.drawable.spay_bnpl_section, null));
        }
    }
}
