/*
 * Composable callback that renders a text with a click action. Variant 0 uses za.d_2.B, and any
 * other value uses AuthComponents.ShowActionButton.
 */
package ru.evtatia.sdk.auth.passport.presentation;

import a8.D_2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

import o8.m_2;

import ru.evtatia.sdk.auth.ui.compose.AuthComponents;

public final class PassportTextInvoker implements m_2 {

    // Selects which composable this instance renders
    public final int variant;
    public final String text;
    public final Function0 onClick;
    public final int flags;

    public PassportTextInvoker(String text, Function0 onClick, int flags, int variant) {
        this.variant = variant;
        this.text = text;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // Both branches pass the composer from obj and set bit 0 of flags through R.d_2.U.
                za.d_2.B(this.text, this.onClick, (Composer) obj, R.d_2.U(this.flags | 1));
                break;
            default:
                AuthComponents.ShowActionButton(this.text, this.onClick, (Composer) obj, R.d_2.U(this.flags | 1));
                break;
        }
        // The result is D_2.a whichever branch ran.
        return D_2.a;
    }
}
