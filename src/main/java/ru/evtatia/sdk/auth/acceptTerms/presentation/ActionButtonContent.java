/*
 * Draws one of several action-button variants in Compose, picked by the kind fixed at
 * construction, and passes the stored click callback into whichever variant it draws. An instance
 * is used as a two-argument function. invoke receives the composer and the changed flags, checks
 * whether the composer may skip the group, and otherwise calls a ThemeTokens button builder or
 * AuthComposeUtils.Content. Every path returns Unit, whether the button was drawn or skipped.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import ui.ThemeTokens;

import mapper.StringResources;

import ru.evtatia.sdk.auth.R;

import ru.evtatia.sdk.auth.identification.presentation.NicknameScreenContent;

import ru.evtatia.sdk.auth.utils.AuthComposeUtils;

/**
 * Implements Function2 so it can be passed wherever a function of (composer, changed) is expected.
 * Both fields are set once in the constructor and never reassigned.
 */
public final class ActionButtonContent implements Function2 {
    /**
     * Selects the variant. Values 0 through 15 have their own cases. Any other value, including a
     * negative one, falls to the default branch, which draws AuthComposeUtils.Content.
     */
    public final int kind;
    /**
     * Handed unchanged to every variant. In kind 7 the same reference also goes into the nested
     * NicknameScreenContent, so the button and its inner content share one handler.
     */
    public final Function0 onClick;

    public ActionButtonContent(int kind, Function0 onClick) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Unit unit = Unit.INSTANCE;
        // The composer argument must be a Composer and changed must be a Number. Otherwise the
        // casts throw ClassCastException before anything is drawn.
        Composer composer = (Composer) composerArg;
        // Each kind draws its own button variant; nothing is drawn when the composer may skip.
        switch (this.kind) {
            case 0:
                // This skip test repeats in every case: the composer is asked only when the low
                // two bits of changed equal 2. For example, changed = 6 gives 6 & 3 = 2, so a
                // skipping composer jumps to the group end, while changed = 1 gives 1 and the
                // button is drawn. The cast to ComposerImpl throws if some other Composer
                // implementation is passed on that path.
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        // break leaves the switch and the method returns Unit at its end, so a
                        // skipped call gives the caller the same result as a drawn one.
                        break;
                    }
                }
                // Empty label with the passwd_reset icon painter. Kinds 1, 3, 5, 9, 11, 12, 13 and
                // 14 repeat this exact call, so an edit here changes kind 0 alone.
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 1:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 2:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                // No label and no icon painter. Kinds 4, 8 and 10 repeat this exact call,
                // including the trailing 6 and 494, so each copy must be edited separately.
                ThemeTokens.ActionButton("", null, null, this.onClick, null, 0L, 0L, composer, 6, 494);
                return unit;
            case 3:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 4:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, null, this.onClick, null, 0L, 0L, composer, 6, 494);
                return unit;
            case 5:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 6:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                // The only variant with a visible label, read through StringResources from
                // R.string.button_continue with the current composer. It also passes 0 where the
                // other ThemeTokens.ActionButton calls pass 6.
                ThemeTokens.ActionButton(StringResources.getString(composer, R.string.button_continue), null, null, this.onClick, null, 0L, 0L, composer, 0, 494);
                return unit;
            case 7:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                // Reads the callback once into a local, so the button and the
                // NicknameScreenContent of kind 1 receive the same reference.
                Function0 onClick = this.onClick;
                // The fifth argument, null in every other ActionButton call, is built here by
                // Z.b_2.b from the integer key, the NicknameScreenContent and the composer. The
                // trailing integers also differ: 196614 and 462.
                ThemeTokens.ActionButton("", null, null, onClick, Z.b_2.b(-110652971, new NicknameScreenContent(1, onClick), composer), 0L, 0L, composer, 196614, 462);
                return unit;
            case 8:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, null, this.onClick, null, 0L, 0L, composer, 6, 494);
                return unit;
            case 9:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 10:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, null, this.onClick, null, 0L, 0L, composer, 6, 494);
                return unit;
            case 11:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 12:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 13:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 14:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                ThemeTokens.ActionButton("", null, ThemeTokens.iconPainter(R.drawable.passwd_reset, composer, 0), this.onClick, null, 0L, 0L, composer, 6, 490);
                return unit;
            case 15:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                // Kind 15 alone uses ActionButtonFull. It passes only the callback and the
                // composer, with every other argument null, zero or false.
                ThemeTokens.ActionButtonFull(null, null, this.onClick, null, null, 0L, 0L, false, composer, 0, 503);
                return unit;
            default:
                if ((((Number) changed).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                // Reached by any kind outside 0 to 15, delegating to AuthComposeUtils.Content with
                // just the callback and the composer.
                AuthComposeUtils.Content(this.onClick, composer, 0);
                return unit;
        }
        // Reached only through a break after skipToGroupEnd, since every drawing branch returns
        // Unit itself.
        return unit;
    }
}
