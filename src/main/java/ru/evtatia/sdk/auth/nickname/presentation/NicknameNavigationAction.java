/*
 * Click handler that turns the captured nickname string into an action for router.e. Variant 0
 * sends a nickname Submit. Any other value sends an SbpConfirmationIntent from the payments
 * package holding the same string.
 */
package ru.evtatia.sdk.auth.nickname.presentation;

import a8.D_2;

import kotlin.jvm.functions.Function0;

import ru.evtatia.sdk.auth.nickname.Submit;

import tb.s_2;

public final class NicknameNavigationAction implements Function0 {

    // Selects which action is sent to the router
    public final int variant;
    public final s_2 router;
    public final String nickname;

    public NicknameNavigationAction(s_2 router, String nickname, int variant) {
        this.variant = variant;
        this.router = router;
        this.nickname = nickname;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A new action object is built on every invoke.
                this.router.e(new Submit(this.nickname));
                break;
            default:
                this.router.e(new ru.evtatia.sdk.kassa.payments.confirmation.sbp.SbpConfirmationIntent(this.nickname));
                break;
        }
        return D_2.a;
    }
}
