/*
 * Holds a ViewAnimator and a ComposeView from an inflated layout as a ViewBinding. getRoot returns
 * the ViewAnimator for every variant value, so the ComposeView can only be reached through its own
 * field.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

public final class ViewAnimatorBinding implements ViewBinding {
    public final int variant;
    public final ViewAnimator viewAnimator;
    /**
     * Stored as given. getRoot never returns it.
     */
    public final ComposeView composeView;

    public ViewAnimatorBinding(ViewAnimator viewAnimator, ComposeView composeView, int variant) {
        this.variant = variant;
        this.viewAnimator = viewAnimator;
        this.composeView = composeView;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.viewAnimator;
            case 1:
                return this.viewAnimator;
            case 2:
                return this.viewAnimator;
            default:
                return this.viewAnimator;
        }
    }
}
