/*
 * Stateless singleton phone-entry state, used through INSTANCE and printed as PreLoad.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation;

public final class PreLoadState implements PhoneEnterState {
    public static final PreLoadState INSTANCE = new PreLoadState();

    @Override
    public final boolean equals(Object other) {
        // Any PreLoadState counts as equal, which matches the fixed hash code.
        return this == other || (other instanceof PreLoadState);
    }

    @Override
    public final int hashCode() {
        return -1926945178;
    }

    @Override
    public final String toString() {
        return "PreLoad";
    }
}
