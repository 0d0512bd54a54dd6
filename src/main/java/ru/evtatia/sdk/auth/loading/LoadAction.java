/*
 * Immutable value carrying one flag, isForcedRegistration. Two instances are equal exactly when
 * their flags match, and hashCode follows the same rule, so equal actions also hash the same.
 */
package ru.evtatia.sdk.auth.loading;

public final class LoadAction extends LoadingIntent {

    public final boolean isForcedRegistration;

    public LoadAction(boolean isForcedRegistration) {
        this.isForcedRegistration = isForcedRegistration;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LoadAction)) {
            return false;
        }
        LoadAction loadAction = (LoadAction) object;
        return this.isForcedRegistration == loadAction.isForcedRegistration;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isForcedRegistration);
    }

    public final String toString() {
        // Hands the prefix, the suffix and the flag to A7.e_2.k to build the text.
        return A7.e_2.k("Load(isForcedRegistration=", ")", this.isForcedRegistration);
    }
}
