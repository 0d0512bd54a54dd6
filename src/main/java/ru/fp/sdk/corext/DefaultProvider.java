/*
 * Singleton ValueProvider reached through INSTANCE, with no members of its own.
 */
package ru.fp.sdk.corext;

public final class DefaultProvider implements ValueProvider {
    public static final DefaultProvider INSTANCE = new DefaultProvider();
}
