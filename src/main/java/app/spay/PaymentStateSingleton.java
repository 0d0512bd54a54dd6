/*
 * Single shared ConfirmOtpCodeActionBase instance adding no fields or methods.
 */
package app.spay;

public final class PaymentStateSingleton extends ConfirmOtpCodeActionBase {

    public static final PaymentStateSingleton INSTANCE = new PaymentStateSingleton();
}
