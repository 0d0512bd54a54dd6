/*
 * Click handler for the OAuth not-found screen. Both variants send router.e an action holding the
 * process id of the captured route. Variant 0 starts registration; any other value starts login.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation;

import a8.D_2;

import kotlin.jvm.functions.Function0;

import ru.evtatia.sdk.auth.oauth.notFound.StartLogin;
import ru.evtatia.sdk.auth.oauth.notFound.StartRegistration;
import ru.evtatia.sdk.auth.router.AuthRoute.OauthNotFound;

import tb.s_2;

public final class OauthNotFoundNavigationAction implements Function0 {

    // Selects which action is sent to the router
    public final int variant;
    public final s_2 router;
    public final OauthNotFound found;

    public OauthNotFoundNavigationAction(s_2 router, OauthNotFound found, int variant) {
        this.variant = variant;
        this.router = router;
        this.found = found;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // getProcessId is called when invoke runs, not when the handler is built.
                this.router.e(new StartRegistration(this.found.getProcessId()));
                break;
            default:
                this.router.e(new StartLogin(this.found.getProcessId()));
                break;
        }
        return D_2.a;
    }
}
