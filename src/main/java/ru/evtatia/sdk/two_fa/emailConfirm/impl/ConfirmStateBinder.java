/*
 * Turns a screen state into calls on a saved state handle, with kind choosing the screen: 0 email
 * confirm, 1 entry point, 2 phone call, and any other value SMS confirm. For the email, phone and
 * SMS kinds it first passes null with every key that screen uses to b, then passes the fields the
 * state subtype carries, so a key the new state does not set ends with null as its last value. The
 * entry point kind passes only an InitialError failure. Every handled subtype returns D_2.a, and
 * an unmatched subtype throws c_2.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl;

import androidx.lifecycle.j0_2;

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm;
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint;
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointDeps;
import ru.evtatia.sdk.two_fa.exception.EntryPointFailure;
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall;
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallKeys;
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm;
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmKeys;

import D2.c_2;

import a8.D_2;

/* Clears the stored keys and writes the values of the current screen state into the saved state. */
public final /* synthetic */ class ConfirmStateBinder implements o8.j {
    /**
     * 0 selects email, 1 entry point and 2 phone call; every other value, such as 3 or -1, falls
     * to the SMS branch.
     */
    public final /* synthetic */ int kind;
    /**
     * The single handle every invocation calls b on; it is held for the binder's lifetime and read
     * back as Object in invoke.
     */
    public final /* synthetic */ j0_2 savedState;

    public /* synthetic */ ConfirmStateBinder(j0_2 savedState, int i) {
        this.kind = i;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke(Object o) {
        Object obj = this.savedState;
        int i = this.kind;
        switch (i) {
            case 0:
                EmailConfirm.State state = (EmailConfirm.State) o;
                j0_2 emailHandle = (j0_2) obj;
                // Email resets five keys; ENABLED_CONFIRM_KEY appears only here, while the phone
                // and SMS branches reset four.
                emailHandle.b(null, EmailConfirmDeps.SESSION_KEY);
                emailHandle.b(null, EmailConfirmDeps.CONFIRM_CODE_KEY);
                emailHandle.b(null, EmailConfirmDeps.FAILURE_KEY);
                emailHandle.b(null, EmailConfirmDeps.PROGRESS_KEY);
                emailHandle.b(null, EmailConfirmDeps.ENABLED_CONFIRM_KEY);
                // Init adds nothing after the reset, so all five keys end with null.
                if (state instanceof EmailConfirm.State.Init) {
                    return D_2.a;
                }
                // Content supplies every key except FAILURE_KEY, which keeps the null from the
                // reset.
                if (state instanceof EmailConfirm.State.Content) {
                    EmailConfirm.State.Content content = (EmailConfirm.State.Content) state;
                    emailHandle.b(content.getSession(), EmailConfirmDeps.SESSION_KEY);
                    emailHandle.b(content.getConfirmCode(), EmailConfirmDeps.CONFIRM_CODE_KEY);
                    emailHandle.b(Boolean.valueOf(content.isEnabledProgressIndicator()), EmailConfirmDeps.PROGRESS_KEY);
                    emailHandle.b(content.getEnableConfirmAction(), EmailConfirmDeps.ENABLED_CONFIRM_KEY);
                    return D_2.a;
                } else if (state instanceof EmailConfirm.State.Error) {
                    EmailConfirm.State.Error error = (EmailConfirm.State.Error) state;
                    emailHandle.b(error.getSession(), EmailConfirmDeps.SESSION_KEY);
                    emailHandle.b(error.getConfirmCode(), EmailConfirmDeps.CONFIRM_CODE_KEY);
                    emailHandle.b(Boolean.valueOf(error.isEnabledProgressIndicator()), EmailConfirmDeps.PROGRESS_KEY);
                    emailHandle.b(error.getFailure(), EmailConfirmDeps.FAILURE_KEY);
                    return D_2.a;
                } else if (state instanceof EmailConfirm.State.Confirm) {
                    EmailConfirm.State.Confirm confirm = (EmailConfirm.State.Confirm) state;
                    emailHandle.b(confirm.getSession(), EmailConfirmDeps.SESSION_KEY);
                    emailHandle.b(confirm.getConfirmCode(), EmailConfirmDeps.CONFIRM_CODE_KEY);
                    emailHandle.b(Boolean.valueOf(confirm.isEnabledProgressIndicator()), EmailConfirmDeps.PROGRESS_KEY);
                    return D_2.a;
                } else if (!(state instanceof EmailConfirm.State.InitialError)) {
                    throw new c_2();
                } else {
                    // InitialError has only a failure, so session, code, progress and
                    // enable-confirm stay null.
                    emailHandle.b(((EmailConfirm.State.InitialError) state).getFailure(), EmailConfirmDeps.FAILURE_KEY);
                    return D_2.a;
                }
            case 1:
                // Unlike the other kinds there is no null pass first, so an Init state calls
                // nothing on the handle and returns at once.
                EntryPoint.State entryState = (EntryPoint.State) o;
                if (!(entryState instanceof EntryPoint.State.Init)) {
                    if (entryState instanceof EntryPoint.State.InitialError) {
                        j0_2 entryHandle = (j0_2) obj;
                        EntryPointFailure failure = ((EntryPoint.State.InitialError) entryState).getFailure();
                        // Only FAILURE_KEY from EntryPointDeps is touched by this kind.
                        entryHandle.b(failure, EntryPointDeps.FAILURE_KEY);
                        return D_2.a;
                    }
                    throw new c_2();
                }
                return D_2.a;
            case 2:
                // Phone call state uses four keys and follows the same branch layout as SMS.
                PhoneCall.State state2 = (PhoneCall.State) o;
                j0_2 phoneHandle = (j0_2) obj;
                // For example, an Error with session s, code 1234, progress false and failure f
                // gives eight calls in order: four nulls, then s, 1234, FALSE and f.
                phoneHandle.b(null, PhoneCallKeys.SESSION_KEY);
                phoneHandle.b(null, PhoneCallKeys.CONFIRM_CODE_KEY);
                phoneHandle.b(null, PhoneCallKeys.FAILURE_KEY);
                phoneHandle.b(null, PhoneCallKeys.PROGRESS_KEY);
                // Init stops after the reset, and all four phone keys end with null.
                if (state2 instanceof PhoneCall.State.Init) {
                    return D_2.a;
                }
                if (state2 instanceof PhoneCall.State.Content) {
                    PhoneCall.State.Content content2 = (PhoneCall.State.Content) state2;
                    phoneHandle.b(content2.getSession(), PhoneCallKeys.SESSION_KEY);
                    phoneHandle.b(content2.getConfirmCode(), PhoneCallKeys.CONFIRM_CODE_KEY);
                    phoneHandle.b(Boolean.valueOf(content2.isEnabledProgressIndicator()), PhoneCallKeys.PROGRESS_KEY);
                    return D_2.a;
                } else if (state2 instanceof PhoneCall.State.Error) {
                    PhoneCall.State.Error error2 = (PhoneCall.State.Error) state2;
                    phoneHandle.b(error2.getSession(), PhoneCallKeys.SESSION_KEY);
                    phoneHandle.b(error2.getConfirmCode(), PhoneCallKeys.CONFIRM_CODE_KEY);
                    phoneHandle.b(Boolean.valueOf(error2.isEnabledProgressIndicator()), PhoneCallKeys.PROGRESS_KEY);
                    phoneHandle.b(error2.getFailure(), PhoneCallKeys.FAILURE_KEY);
                    return D_2.a;
                } else if (state2 instanceof PhoneCall.State.Confirm) {
                    PhoneCall.State.Confirm confirm2 = (PhoneCall.State.Confirm) state2;
                    phoneHandle.b(confirm2.getSession(), PhoneCallKeys.SESSION_KEY);
                    phoneHandle.b(confirm2.getConfirmCode(), PhoneCallKeys.CONFIRM_CODE_KEY);
                    phoneHandle.b(Boolean.valueOf(confirm2.isEnabledProgressIndicator()), PhoneCallKeys.PROGRESS_KEY);
                    return D_2.a;
                } else if (!(state2 instanceof PhoneCall.State.InitialError)) {
                    throw new c_2();
                } else {
                    phoneHandle.b(((PhoneCall.State.InitialError) state2).getFailure(), PhoneCallKeys.FAILURE_KEY);
                    return D_2.a;
                }
            default:
                // SMS confirm is reached for every kind outside 0 to 2, with the same four-key
                // reset and branches as the phone case.
                SmsConfirm.State state3 = (SmsConfirm.State) o;
                j0_2 smsHandle = (j0_2) obj;
                smsHandle.b(null, SmsConfirmKeys.SESSION_KEY);
                smsHandle.b(null, SmsConfirmKeys.CONFIRM_CODE_KEY);
                smsHandle.b(null, SmsConfirmKeys.FAILURE_KEY);
                smsHandle.b(null, SmsConfirmKeys.PROGRESS_KEY);
                // Init leaves all four SMS keys at the null passed above.
                if (state3 instanceof SmsConfirm.State.Init) {
                    return D_2.a;
                }
                if (state3 instanceof SmsConfirm.State.Content) {
                    SmsConfirm.State.Content content3 = (SmsConfirm.State.Content) state3;
                    smsHandle.b(content3.getSession(), SmsConfirmKeys.SESSION_KEY);
                    smsHandle.b(content3.getConfirmCode(), SmsConfirmKeys.CONFIRM_CODE_KEY);
                    smsHandle.b(Boolean.valueOf(content3.isEnabledProgressIndicator()), SmsConfirmKeys.PROGRESS_KEY);
                    return D_2.a;
                } else if (state3 instanceof SmsConfirm.State.Error) {
                    SmsConfirm.State.Error error3 = (SmsConfirm.State.Error) state3;
                    smsHandle.b(error3.getSession(), SmsConfirmKeys.SESSION_KEY);
                    smsHandle.b(error3.getConfirmCode(), SmsConfirmKeys.CONFIRM_CODE_KEY);
                    smsHandle.b(Boolean.valueOf(error3.isEnabledProgressIndicator()), SmsConfirmKeys.PROGRESS_KEY);
                    smsHandle.b(error3.getFailure(), SmsConfirmKeys.FAILURE_KEY);
                    return D_2.a;
                } else if (state3 instanceof SmsConfirm.State.Confirm) {
                    SmsConfirm.State.Confirm confirm3 = (SmsConfirm.State.Confirm) state3;
                    smsHandle.b(confirm3.getSession(), SmsConfirmKeys.SESSION_KEY);
                    smsHandle.b(confirm3.getConfirmCode(), SmsConfirmKeys.CONFIRM_CODE_KEY);
                    smsHandle.b(Boolean.valueOf(confirm3.isEnabledProgressIndicator()), SmsConfirmKeys.PROGRESS_KEY);
                    return D_2.a;
                } else if (!(state3 instanceof SmsConfirm.State.InitialError)) {
                    throw new c_2();
                } else {
                    // InitialError passes only the failure.
                    smsHandle.b(((SmsConfirm.State.InitialError) state3).getFailure(), SmsConfirmKeys.FAILURE_KEY);
                    return D_2.a;
                }
        }
    }
}
