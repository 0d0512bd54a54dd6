/*
 * Empty interface declaring no methods or constants of its own.
 */
package app.spay;

public interface PayMarkerC {
}
