/*
 * Click handler for one social provider's row. Variant 0 sends router.e an unbind action for the
 * captured provider, and any other value sends a bind action. Both actions are nested classes
 * imported from PassportProfileAction.
 */
package ru.evtatia.sdk.auth.passport.presentation;

import a8.D_2;

import kotlin.jvm.functions.Function0;

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider;
import ru.evtatia.sdk.auth.passport.PassportProfileAction.BindSocialAccount;
import ru.evtatia.sdk.auth.passport.PassportProfileAction.UnbindSocialAccount;

import tb.s_2;

public final class PassportProviderNavigationAction implements Function0 {

    // Selects which action is sent to the router
    public final int variant;
    public final s_2 router;
    public final OauthServiceProvider provider;

    public PassportProviderNavigationAction(s_2 router, OauthServiceProvider provider, int variant) {
        this.variant = variant;
        this.router = router;
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // This UnbindSocialAccount is the one nested in PassportProfileAction, not the
                // top-level class of the same name in the passport package.
                this.router.e(new UnbindSocialAccount(this.provider));
                break;
            default:
                // Each invoke builds a new action around the same provider.
                this.router.e(new BindSocialAccount(this.provider));
                break;
        }
        return D_2.a;
    }
}
