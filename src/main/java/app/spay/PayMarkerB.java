/*
 * Implements PayMarkerA with one mutable flag, false by default.
 */
package app.spay;

public final class PayMarkerB implements PayMarkerA {
    public boolean flag;
}
