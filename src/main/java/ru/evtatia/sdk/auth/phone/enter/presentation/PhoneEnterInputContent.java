/*
 * Restartable composable block that re-runs PhoneEnterInputs.inputField with the title, value,
 * modifier, hint, separator, suffix, enabled flag and change callback captured at construction.
 * The composer calls invoke to redraw the field, and every argument comes from the final fields.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import functions.ValueCallback;

import runtime.ComposeNodes;

public final class PhoneEnterInputContent implements Function2 {
    public final int $$changed;
    public final boolean $enabled;
    public final String $hint;
    public final Modifier $modifier;
    public final ValueCallback $onChange;
    public final char $separator;
    public final String $suffix;
    public final String $title;
    public final String $value;

    public PhoneEnterInputContent(String title, String value, Modifier modifier, String hint, char separator, String suffix, boolean enabled, ValueCallback onChange, int changed) {
        this.$title = title;
        this.$value = value;
        this.$modifier = modifier;
        this.$hint = hint;
        this.$separator = separator;
        this.$suffix = suffix;
        this.$enabled = enabled;
        this.$onChange = onChange;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit of the stored flags is set before ComposeNodes.updateChangedFlags, so 4
        // becomes 5.
        PhoneEnterInputs.inputField(this.$title, this.$value, this.$modifier, this.$hint, this.$separator, this.$suffix, this.$enabled, this.$onChange, composer, ComposeNodes.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
