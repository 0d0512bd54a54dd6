/*
 * Adapts one composable text call to a Function2 that takes a composer and change flags. Variant 0
 * draws TitleText and any other value draws InfoText, both for the stored element.
 */
package ru.evtatia.sdk.kassa.payments.contract.additional_info;

import base.Unit;

import androidx.compose.runtime.Composer;

import functions.Function2;

import composer.ComposeNodes;

import ui.ComposeElement;

import ru.evtatia.sdk.auth.ui.compose.ComposeHelpers;

public final class AdditionalInfoComposeWrapper implements Function2 {
    public final int variant;
    public final ComposeElement element;
    public final int changed;

    public AdditionalInfoComposeWrapper(ComposeElement element, int changed, int variant) {
        this.variant = variant;
        this.element = element;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                ComposeHelpers.TitleText(this.element, composer, ComposeNodes.updateChangedFlags(this.changed | 1));
                break;
            default:
                ComposeHelpers.InfoText(this.element, composer, ComposeNodes.updateChangedFlags(this.changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
