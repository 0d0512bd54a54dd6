/*
 * Wraps an already inflated ConstraintLayout as a ViewBinding. getRoot returns that layout
 * whatever variant value the binding was built with.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintLayoutBinding implements ViewBinding {
    public final int variant;
    /**
     * Stored as given. No child views are looked up.
     */
    public final ConstraintLayout rootLayout;

    public ConstraintLayoutBinding(ConstraintLayout constraintLayout, int variant) {
        this.variant = variant;
        this.rootLayout = constraintLayout;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
