/*
 * Two flags for the content state. The constructor takes them in the reverse of the field order,
 * so new ContentState(true, false) means login is in progress and registration is not.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation;

public final class ContentState {

    public final boolean isRegistrationProgress;
    public final boolean isLoginProgress;

    public ContentState(boolean isLoginProgress, boolean isRegistrationProgress) {
        this.isRegistrationProgress = isRegistrationProgress;
        this.isLoginProgress = isLoginProgress;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentState)) {
            return false;
        }
        ContentState contentState = (ContentState) obj;
        // Both flags must match for equality.
        if (this.isRegistrationProgress == contentState.isRegistrationProgress && this.isLoginProgress == contentState.isLoginProgress) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so with both false the hash is
        // 1237 * 31 + 1237 = 39584.
        return Boolean.hashCode(this.isLoginProgress) + (Boolean.hashCode(this.isRegistrationProgress) * 31);
    }

    public final String toString() {
        // Registration is printed first, matching the field order rather than the constructor
        // order.
        return "Content(isRegistrationProgress=" + this.isRegistrationProgress + ", isLoginProgress=" + this.isLoginProgress + ")";
    }
}
