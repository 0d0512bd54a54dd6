package ru.fp.sdk.corext;

/**
 * Holds the system time recorded when this class was initialized.
 */
public abstract class StartupConstants {
    public static final int zero;
    public static final long startTime;

    static {
        zero = 0;
        // Captured when this class is first initialized, not at process start.
        startTime = System.currentTimeMillis();
    }
}
