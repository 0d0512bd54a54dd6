/*
 * Captures every argument of one Compose screen call so the call can be replayed: variant 0 draws
 * the email entry screen, variant 1 the phone entry screen and variant 2 the phone entry content.
 * Each constructor fixes its variant and stores its arguments in shared untyped fields, so a
 * field's type depends on the variant. invoke casts the fields back, derives the changed flags and
 * forwards the same objects to the matching screen function, returning Unit.
 */
package ru.evtatia.sdk.auth.email.enter.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.ReceiveChannel;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.OauthResult;
import ru.evtatia.sdk.auth.RemoteConfig;
import ru.evtatia.sdk.auth.api.ProcessType;
import ru.evtatia.sdk.auth.phone.enter.presentation.PhoneEnterScreens;
import ru.evtatia.sdk.auth.phone.enter.presentation.PhoneEnterState;

// Restartable composable lambda; variant selects the screen it recomposes
public final class EmailEnterContent implements Function2 {
    /**
     * Set only by the constructors, to 0, 1 or 2; invoke's default branch handles 2.
     */
    public final int variant;
    /**
     * An EmailEnterState for variant 0 and a PhoneEnterState for variants 1 and 2.
     */
    public final Object state;
    /**
     * A ReceiveChannel for variant 0 and a ProcessType otherwise.
     */
    public final Object source;
    public final Config config;
    /**
     * A RemoteConfig for variant 0 and an OauthResult.OauthLinkStatus for variants 1 and 2.
     */
    public final Object details;
    public final boolean flag;
    /**
     * Holds text for variants 0 and 2, but an o8.j callback for variant 1.
     */
    public final Object payload;
    public final o8.j onInput;
    public final Function0 onAction;
    /**
     * A Function0 for variants 0 and 1 but an o8.j for variant 2, hence the broad Function type.
     */
    public final Function onSecondAction;
    /**
     * Changed mask captured when the lambda was built; invoke reuses it on every call.
     */
    public final int changed;

    /**
     * Variant 0 constructor for the email entry screen; each argument goes to the field of the
     * same role.
     */
    public EmailEnterContent(EmailEnterState state, ReceiveChannel source, Config config, RemoteConfig details, boolean flag,
            String payload, o8.j onInput, Function0 onAction, Function0 onSecondAction, int changed) {
        variant = 0;
        this.state = state;
        this.source = source;
        this.config = config;
        this.details = details;
        this.flag = flag;
        this.payload = payload;
        this.onInput = onInput;
        this.onAction = onAction;
        this.onSecondAction = onSecondAction;
        this.changed = changed;
    }

    /**
     * The Integer that comes with the composer is only cast; the flags are rebuilt from the
     * captured mask instead.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    EmailEnterState emailState = (EmailEnterState) this.state;
                    ReceiveChannel source = (ReceiveChannel) this.source;
                    RemoteConfig remoteConfig = (RemoteConfig) details;
                    String text = (String) this.payload;
                    Function0 secondAction = (Function0) this.onSecondAction;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Bit 0 is set on the captured mask before updateChangedFlags adjusts it, so a
                    // captured 4 enters as 5.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    EmailEnterScreens.emailEnterScreen(emailState, source, config, remoteConfig, this.flag, text,
                            onInput, onAction, secondAction, composer, flags);
                    break;
                }
            case 1:
                {
                    PhoneEnterState phoneState = (PhoneEnterState) this.state;
                    ProcessType processType = (ProcessType) this.source;
                    OauthResult.OauthLinkStatus linkStatus = (OauthResult.OauthLinkStatus) details;
                    Function0 secondAction = (Function0) this.onSecondAction;
                    o8.j textCallback = (o8.j) this.payload;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Here onAction comes before onInput, whereas variant 2 passes onInput first;
                    // payload goes last as a callback.
                    PhoneEnterScreens.phoneEnterScreen(phoneState, config, processType, linkStatus, this.flag,
                            onAction, onInput, secondAction, textCallback, composer, flags);
                    break;
                }
            default:
                {
                    PhoneEnterState phoneState = (PhoneEnterState) this.state;
                    String text = (String) this.payload;
                    ProcessType processType = (ProcessType) this.source;
                    OauthResult.OauthLinkStatus linkStatus = (OauthResult.OauthLinkStatus) details;
                    o8.j secondCallback = (o8.j) this.onSecondAction;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // The text comes second, and the o8.j stored in onSecondAction follows
                    // onAction.
                    PhoneEnterScreens.phoneEnterContent(phoneState, text, this.flag, config, processType,
                            linkStatus, onInput, onAction, secondCallback, composer, flags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Variant 2 constructor; its parameters arrive in the content call's order, not in field
     * order.
     */
    public EmailEnterContent(PhoneEnterState state, String payload, boolean flag, Config config,
            ProcessType source, OauthResult.OauthLinkStatus details, o8.j onInput, Function0 onAction,
            o8.j onSecondAction, int changed) {
        variant = 2;
        this.state = state;
        this.payload = payload;
        this.flag = flag;
        this.config = config;
        this.source = source;
        this.details = details;
        this.onInput = onInput;
        this.onAction = onAction;
        this.onSecondAction = onSecondAction;
        this.changed = changed;
    }

    /**
     * Variant 1 constructor; its trailing o8.j is stored in payload, which invoke later casts back
     * to o8.j.
     */
    public EmailEnterContent(PhoneEnterState state, Config config, ProcessType source,
            OauthResult.OauthLinkStatus details, boolean flag, Function0 onAction, o8.j onInput,
            Function0 onSecondAction, o8.j payload, int changed) {
        variant = 1;
        this.state = state;
        this.config = config;
        this.source = source;
        this.details = details;
        this.flag = flag;
        this.onAction = onAction;
        this.onInput = onInput;
        this.onSecondAction = onSecondAction;
        this.payload = payload;
        this.changed = changed;
    }
}
