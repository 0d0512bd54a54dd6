/*
 * Second shared CheckTdsResult instance, separate from CardSingletonC, adding no members.
 */
package app.spay;

public final class CardSingletonD extends CheckTdsResult {

    public static final CardSingletonD INSTANCE = new CardSingletonD();
}
