/*
 * Binds a payment content layout. bind looks up a header view and four child views by ID in the
 * given root, in a fixed order, and stops at the first one that is missing. When all five are
 * found, it returns a binding that holds them, with the root cast to ConstraintLayout.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.spay.IncludedViewBinding;

import ru.evtatia.sdk.kassa.payments.R;

public final class PaymentContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final IncludedViewBinding headerBinding;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView subtitleView;
    public final TextView titleView;

    public PaymentContentBinding(ConstraintLayout constraintLayout, IncludedViewBinding includedViewBinding, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.headerBinding = includedViewBinding;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        // The first TextView argument becomes titleView and the second becomes subtitleView, which
        // matches the order bind passes them in.
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public static PaymentContentBinding bind(View view) {
        // i holds the ID currently being looked up, so the exception below names the first view
        // not found. For example, if firstImage is missing, i still equals R.id.firstImage when
        // the nested checks fall through.
        int i = R.id.headerBinding;
        View headerView = ViewBindings.findChildViewById(view, R.id.headerBinding);
        if (headerView != null) {
            // The header view is wrapped in an IncludedViewBinding before the remaining lookups.
            IncludedViewBinding includedViewBinding = new IncludedViewBinding(headerView, 1);
            i = R.id.firstImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.firstImage);
            if (imageView != null) {
                i = R.id.secondImage;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.secondImage);
                if (imageView2 != null) {
                    i = R.id.titleView;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.titleView);
                    if (textView != null) {
                        i = R.id.subtitleView;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitleView);
                        if (textView2 != null) {
                            // The root is cast to ConstraintLayout, so bind must be given a
                            // ConstraintLayout or it throws ClassCastException.
                            return new PaymentContentBinding((ConstraintLayout) view, includedViewBinding, imageView, imageView2, textView, textView2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name, so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
