/*
 * Another shared KeyboardUtils instance, separate from LoadingSingleton, with no members.
 */
package app.spay;

public final class NoneState extends KeyboardUtils {

    public static final NoneState INSTANCE = new NoneState();
}
