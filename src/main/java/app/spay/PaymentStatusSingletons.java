/*
 * Seven shared KeyboardUtils instances, FIRST through SEVENTH. The class declares no fields or
 * methods, so nothing here tells them apart except the reference itself.
 */
package app.spay;

public final class PaymentStatusSingletons extends KeyboardUtils {

    public static final PaymentStatusSingletons FIRST = new PaymentStatusSingletons();

    public static final PaymentStatusSingletons SECOND = new PaymentStatusSingletons();

    public static final PaymentStatusSingletons THIRD = new PaymentStatusSingletons();

    public static final PaymentStatusSingletons FOURTH = new PaymentStatusSingletons();

    public static final PaymentStatusSingletons FIFTH = new PaymentStatusSingletons();

    public static final PaymentStatusSingletons SIXTH = new PaymentStatusSingletons();

    public static final PaymentStatusSingletons SEVENTH = new PaymentStatusSingletons();
}
