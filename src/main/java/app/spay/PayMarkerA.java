/*
 * Empty marker interface with no methods, implemented by PayMarkerB.
 */
package app.spay;

public interface PayMarkerA {
}
