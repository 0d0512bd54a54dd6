/*
 * One suspend lambda class that runs one of two one-shot tasks, selected by kind. Kind 0 takes
 * ConfirmCodeArgs, wraps its code in a ConfirmCodeRequest and sends it through the args' code
 * requester, returning Unit. Any other kind reads a phone-entry state and returns a t_2 or an s_2
 * from that package depending on which fields are null. Neither branch ever returns
 * COROUTINE_SUSPENDED, so each run completes inside invokeSuspend.
 */
package app.spay;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import ru.evtatia.sdk.auth.api.model.CountryCallingCode;

public final class CountryCodeCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final int kind;
    /**
     * Holds ConfirmCodeArgs for kind 0 and a phone-entry state for any other kind; every use casts
     * by kind, so a mismatched pair throws ClassCastException.
     */
    public final Object $tmp0;

    public CountryCodeCoroutine(Object obj, Continuation continuation, int i) {
        super(1, continuation);
        kind = i;
        this.$tmp0 = obj;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        switch (kind) {
            case 0:
                return new CountryCodeCoroutine((ConfirmCodeArgs) $tmp0, continuation, 0);
            default:
                return new CountryCodeCoroutine((ru.evtatia.sdk.auth.phone.enter.j) $tmp0, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int i = kind;
        Continuation continuation = (Continuation) obj;
        switch (i) {
            case 0:
                CountryCodeCoroutine countryCodeCoroutine = new CountryCodeCoroutine((ConfirmCodeArgs) $tmp0, continuation, 0);
                Unit unit = Unit.INSTANCE;
                // Kind 0 discards the invokeSuspend result and returns Unit, while other kinds
                // return what invokeSuspend produces.
                countryCodeCoroutine.invokeSuspend(unit);
                return unit;
            default:
                return new CountryCodeCoroutine((ru.evtatia.sdk.auth.phone.enter.j) $tmp0, continuation, 1).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = $tmp0;
        int i = kind;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (i) {
            case 0:
                za.d_2.r0(obj);
                ConfirmCodeArgs confirmCodeArgs = (ConfirmCodeArgs) obj2;
                CodeRequester codeRequester = confirmCodeArgs.codeRequester;
                ConfirmCodeRequest confirmCodeRequest = new ConfirmCodeRequest(confirmCodeArgs.code);
                ((CodeRequestSender) codeRequester).send(confirmCodeRequest);
                return Unit.INSTANCE;
            default:
                za.d_2.r0(obj);
                ru.evtatia.sdk.auth.phone.enter.j enterState = (ru.evtatia.sdk.auth.phone.enter.j) obj2;
                String str = enterState.d;
                CountryCallingCode countryCallingCode = enterState.a;
                // t_2 is chosen only when d is null and c is not; d set, or both null, gives s_2
                // with the calling code alone. Example: d null and c set yields t_2(c, a).
                if (str == null) {
                    String str2 = enterState.c;
                    if (str2 != null) {
                        return new ru.evtatia.sdk.auth.phone.enter.t_2(str2, countryCallingCode);
                    }
                }
                return new ru.evtatia.sdk.auth.phone.enter.s_2(countryCallingCode);
        }
    }
}
