/*
 * Single shared CheckTdsResult instance that adds no fields or methods.
 */
package app.spay;

public final class CardSingletonC extends CheckTdsResult {

    public static final CardSingletonC INSTANCE = new CardSingletonC();
}
