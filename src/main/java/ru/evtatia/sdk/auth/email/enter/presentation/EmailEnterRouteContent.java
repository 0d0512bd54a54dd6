/*
 * Replays one header component call: variant 0 draws the email entry header, variant 1 a product
 * header and any other value a session header. The constructors fill the shared subject and extra
 * fields, and invoke casts them back by variant before forwarding them with the stored flag and
 * the derived changed flags.
 */
package ru.evtatia.sdk.auth.email.enter.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.RemoteConfig;
import ru.evtatia.sdk.auth.password.create.presentation.PasswordCreateComponents;
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.ConfirmationHelpComponents;
import ru.evtatia.sdk.two_fa.domain.SessionType;

// Restartable composable lambda; variant selects the component it recomposes
public final class EmailEnterRouteContent implements Function2 {
    /**
     * The four-argument constructor fixes this at 0; the five-argument constructor takes it as
     * given.
     */
    public final int variant;
    /**
     * A Config for variant 0, a Config.ProductType for 1 and a SessionType for any other value.
     */
    public final Object subject;
    public final boolean flag;
    /**
     * A RemoteConfig for variant 0 and a Function0 action otherwise.
     */
    public final Object extra;
    public final int changed;

    /**
     * subject is typed Enum and extra Function0 here, which fits the variant 1 and default
     * branches rather than case 0.
     */
    public EmailEnterRouteContent(Enum subject, boolean flag, Function0 extra, int changed, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any variant other than 0 or 1, negative values included, reaches the session header
        // branch.
        switch (variant) {
            case 0:
                {
                    Config config = (Config) this.subject;
                    RemoteConfig remoteConfig = (RemoteConfig) this.extra;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // A stored changed of 0, for example, is passed on as updateChangedFlags(1).
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    EmailEnterScreens.emailEnterHeader(config, remoteConfig, flag, composer, flags);
                    break;
                }
            case 1:
                {
                    Config.ProductType productType = (Config.ProductType) this.subject;
                    Function0 action = (Function0) this.extra;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PasswordCreateComponents.productHeader(productType, flag, action, composer, flags);
                    break;
                }
            default:
                {
                    SessionType sessionType = (SessionType) this.subject;
                    Function0 action = (Function0) this.extra;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ConfirmationHelpComponents.sessionHeader(sessionType, flag, action, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Always variant 0, so subject and extra come back out as Config and RemoteConfig.
     */
    public EmailEnterRouteContent(Config subject, RemoteConfig extra, boolean flag, int changed) {
        variant = 0;
        this.subject = subject;
        this.extra = extra;
        this.flag = flag;
        this.changed = changed;
    }
}
