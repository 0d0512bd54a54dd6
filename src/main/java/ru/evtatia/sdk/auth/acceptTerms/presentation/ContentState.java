/*
 * Immutable value that holds one progress flag. Its equality, hash code and text form all come
 * from that flag alone.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation;

import text.StringFormats;

public final class ContentState {
    public final boolean isProgress;

    public ContentState(boolean isProgress) {
        this.isProgress = isProgress;
    }

    public final String toString() {
        return StringFormats.format("Content(isProgress=", ")", this.isProgress);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentState)) {
            return false;
        }
        // Two instances are equal exactly when their flags match. This agrees with hashCode, which
        // hashes only the flag.
        return this.isProgress == ((ContentState) obj).isProgress;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isProgress);
    }
}
