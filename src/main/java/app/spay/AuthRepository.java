/*
 * Gets the user's token for a session as a suspend method that can pause and resume. It reads the
 * merchant login, hashes it with SHA-256, and checks the session context's data store for the
 * biometric key. If the key is there, it runs a biometric confirmation. It then passes the session
 * info, login and hash to the token exchanger and stores the returned token on the session. A
 * PaymentSuspendState carries the values between pauses, and its coroutineLabel picks the step to
 * resume at.
 */
package app.spay;

import androidx.fragment.app.FragmentActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import spay.sdk.domain.model.MerchantData;

/**
 * Signs the sheet's user in, in compiled form ({@link PaymentSuspendState} keeps its steps): a device that keeps
 * {@code BIOMETRIC_AUTH_KEY} asks its biometrics to confirm the user first, then the session the bank app confirmed
 * is exchanged for the user's token (once).
 */
public final class AuthRepository {
    private final TokenExchanger tokenExchanger;
    private final Function0<MerchantData> merchantData;
    private final AnalyticsTracker analyticsTracker;

    public AuthRepository(TokenExchanger tokenExchanger, Function0<MerchantData> merchantData, AnalyticsTracker analyticsTracker) {
        this.tokenExchanger = tokenExchanger;
        this.merchantData = merchantData;
        this.analyticsTracker = analyticsTracker;
    }

    /** Sets the session's token and returns it; biometrics that don't confirm the user or a session the backend refuses leave none. */
    public final Object process(AuthSession session, LoginFlowType flowType, Continuation<Object> continuation) {
        PaymentSuspendState state;
        // A set sign bit marks a state this method is resuming. The bit is cleared and the state
        // is reused; any other continuation is wrapped in a new state.
        if (continuation instanceof PaymentSuspendState && (((PaymentSuspendState) continuation).coroutineLabel & Integer.MIN_VALUE) != 0) {
            state = (PaymentSuspendState) continuation;
            state.coroutineLabel -= Integer.MIN_VALUE;
        } else {
            state = new PaymentSuspendState(this, (ContinuationImpl) continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The cases fall through: when a call returns without suspending, its result goes straight
        // into the next case.
        switch (state.coroutineLabel) {
            case 0:
                ResultKt.throwOnFailure(result);
                String seller = merchantData.invoke().getMerchantLogin();
                state.L$0 = this;
                state.L$1 = flowType;
                state.L$2 = session;
                state.L$3 = session.getContext();
                state.L$4 = seller;
                // The hash travels with the plain login to the exchange.
                state.L$5 = sha256(seller);
                state.L$6 = analyticsTracker;
                // The label is set before each call so that a suspended call resumes in the
                // following case.
                state.coroutineLabel = 1;
                result = new DataStoreKeyChecker(state.L$3).containsKey(DataStoreAccessorKt.getBIOMETRIC_AUTH_KEY(), state);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                if ((Boolean) result) {
                    state.coroutineLabel = 2;
                    // The session's context must be a FragmentActivity, because the prompt is
                    // shown on it; any other context fails this cast.
                    result = BiometricAuthStateKt.confirm(new BiometricAuthState(state.L$6, state.L$2), (FragmentActivity) state.L$3, state);
                    if (result == suspended) {
                        return suspended;
                    }
                } else {
                    // Biometrics are off: nothing to confirm
                    result = null;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                // A null result (no biometric key) goes on to the exchange. An unsuccessful
                // confirmation returns null without exchanging and leaves the session's token
                // unchanged.
                if (result != null && !((AuthResult) result).isSuccess()) {
                    return null;
                }
                state.coroutineLabel = 3;
                result = state.L$0.tokenExchanger.exchangeToken(state.L$2.getSessionInfo(), state.L$4, state.L$5, state);
                if (result == suspended) {
                    return suspended;
                }
            case 3:
                ResultKt.throwOnFailure(result);
                // A null exchange result clears any token the session held.
                state.L$2.setToken(result == null ? null : ((SeamlessTokenModel) result).getToken());
                return state.L$2.getToken();
            default:
                // Only labels 0 to 3 are valid.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Returns 64 lowercase hex digits, two per digest byte. The Byte formatting is unsigned, so a
     * byte of -1 becomes "ff" and a byte of 10 becomes "0a".
     */
    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch only wraps a platform that
            // lacks it.
            throw new IllegalStateException(e);
        }
    }
}
