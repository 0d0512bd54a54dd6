/*
 * Builds the holder for one graph section: inflates spay_bnpl_graph_section, wraps its FrameLayout
 * root and logo image in a CardLogoBinding and returns a CardLogoBinder over it; the view type
 * argument is ignored.
 */
package app.spay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.functions.Function1;

public final class CardLogoViewHolderFactory extends BaseViewHolderFactory {

    public CardLogoViewHolderFactory(Function1 valueCallback, HashUtil hashUtil) {
        super(valueCallback, hashUtil);
    }

    @Override
    public final s2.i0_2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spay_bnpl_graph_section, viewGroup, false);
        AppCompatImageView logoView = (AppCompatImageView) e4.n_2.t(view, R.id.logo_view);
        // A null result for logo_view throws NullPointerException naming that resource, so a
        // broken layout fails when the holder is created, not when it is bound.
        if (logoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.logo_view)));
        }
        CardLogoBinding cardLogoBinding = new CardLogoBinding((FrameLayout) view, logoView);
        return new CardLogoBinder(cardLogoBinding);
    }
}
