/*
 * Single shared HashUtil instance that declares no members of its own.
 */
package app.spay;

public final class SdkConfigSingleton extends HashUtil {

    public static final SdkConfigSingleton INSTANCE = new SdkConfigSingleton();
}
