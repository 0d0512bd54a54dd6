/*
 * Single shared KeyboardUtils instance that declares no members of its own.
 */
package app.spay;

public final class LoadingSingleton extends KeyboardUtils {

    public static final LoadingSingleton INSTANCE = new LoadingSingleton();
}
