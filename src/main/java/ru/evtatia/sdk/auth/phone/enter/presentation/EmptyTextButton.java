/*
 * Composable body that draws a single ThemeTokens.textButton wired to the callback in $onRetry,
 * and returns Unit after each composer pass.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import ui.ThemeTokens;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.ComposerImpl;

public final class EmptyTextButton implements Function2 {
    public final Function0<Unit> $onRetry;

    public EmptyTextButton(Function0<Unit> onRetry) {
        this.$onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Skip drawing when nothing changed and the composer may skip this group.
        if ((((Number) changed).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            // This runs when the low two bits of changed are not 2 or the composer is not
            // skipping. For example, changed = 3 gives 3 and draws. With changed = 2 and skipping
            // on, skipToGroupEnd runs instead.
            ThemeTokens.textButton("", null, null, this.$onRetry, null, 0L, 0L, composer, 6, 494);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
