/*
 * Holds the views of one card row: a root constraint layout, a card view, a logo image and title
 * and subtitle texts. bindPrimary and bindSecondary each pass four child IDs of their layout to
 * e4.n_2.t, throw on the first null result, and tag the binding with $r8$classId 0 or 1. The
 * five-argument constructor takes views already in hand and tags 2. getRoot returns rootLayout for
 * every tag.
 */
package app.spay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import spay.sdk.view.CardLogoCompositeView;
import spay.sdk.view.SPayTextView;

public final class CardViewBinding implements ViewBinding {
    // selects which layout this binding was created for
    public final int $r8$classId;

    /**
     * Typed as View because the factories store a CardLogoCompositeView here while the
     * five-argument constructor stores a TextView.
     */
    public final View cardView;

    public final ImageView logoImage;

    public final ConstraintLayout rootLayout;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Arguments map out of order: the image goes to logoImage, the composite view to cardView, and
     * the final int to $r8$classId.
     */
    public CardViewBinding(AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, CardLogoCompositeView cardLogoCompositeView, SPayTextView sPayTextView, SPayTextView sPayTextView2, int i) {
        this.$r8$classId = i;
        this.rootLayout = constraintLayout;
        this.cardView = cardLogoCompositeView;
        this.logoImage = appCompatImageView;
        this.titleText = sPayTextView;
        this.subtitleText = sPayTextView2;
    }

    public static CardViewBinding bindPrimary(View view) {
        // i always holds the ID tried last, so the final throw names the child that came back
        // null; for example a null primary_card_title leaves i at primary_card_title.
        int i = R.id.primary_card_logo;
        CardLogoCompositeView cardLogoCompositeView = (CardLogoCompositeView) e4.n_2.t(view, R.id.primary_card_logo);
        if (cardLogoCompositeView != null) {
            // The root is cast only after the logo is found; a root that is not a ConstraintLayout
            // throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.primary_card_image;
            AppCompatImageView appCompatImageView = (AppCompatImageView) e4.n_2.t(view, R.id.primary_card_image);
            if (appCompatImageView != null) {
                i = R.id.primary_card_title;
                SPayTextView sPayTextView = (SPayTextView) e4.n_2.t(view, R.id.primary_card_title);
                if (sPayTextView != null) {
                    i = R.id.primary_card_subtitle;
                    SPayTextView sPayTextView2 = (SPayTextView) e4.n_2.t(view, R.id.primary_card_subtitle);
                    if (sPayTextView2 != null) {
                        return new CardViewBinding(appCompatImageView, constraintLayout, cardLogoCompositeView, sPayTextView, sPayTextView2, 0);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CardViewBinding bindSecondary(View view) {
        // Unlike bindPrimary, the root is cast before any child is checked and the logo is checked
        // last, so with both logo and image missing this names the image while bindPrimary names
        // the logo.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.secondary_card_image;
        AppCompatImageView appCompatImageView = (AppCompatImageView) e4.n_2.t(view, R.id.secondary_card_image);
        if (appCompatImageView != null) {
            i = R.id.secondary_card_title;
            SPayTextView sPayTextView = (SPayTextView) e4.n_2.t(view, R.id.secondary_card_title);
            if (sPayTextView != null) {
                i = R.id.secondary_card_subtitle;
                SPayTextView sPayTextView2 = (SPayTextView) e4.n_2.t(view, R.id.secondary_card_subtitle);
                if (sPayTextView2 != null) {
                    i = R.id.secondary_card_logo;
                    CardLogoCompositeView cardLogoCompositeView = (CardLogoCompositeView) e4.n_2.t(view, R.id.secondary_card_logo);
                    if (cardLogoCompositeView != null) {
                        return new CardViewBinding(appCompatImageView, constraintLayout, cardLogoCompositeView, sPayTextView, sPayTextView2, 1);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return switch (this.$r8$classId) {
            case 0 -> this.rootLayout;
            case 1 -> this.rootLayout;
            default -> this.rootLayout;
        };
    }

    /**
     * Stores textView as cardView and imageView as logoImage, with textView2 and textView3 as
     * title and subtitle, and fixes $r8$classId at 2.
     */
    public CardViewBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3) {
        this.$r8$classId = 2;
        this.rootLayout = constraintLayout;
        this.cardView = textView;
        this.logoImage = imageView;
        this.titleText = textView2;
        this.subtitleText = textView3;
    }
}
