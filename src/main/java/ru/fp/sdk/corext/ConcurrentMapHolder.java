/*
 * Wraps one raw-typed ConcurrentHashMap, created empty with each holder.
 */
package ru.fp.sdk.corext;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {
    public final ConcurrentHashMap map = new ConcurrentHashMap<>();
}
