/*
 * Holds one SecureRandom, created once at class load and shared by every caller.
 */
package ru.fp.sdk.corext;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {
    /**
     * Shared SecureRandom instance.
     */
    public static final SecureRandom random = new SecureRandom();
}
