/*
 * Immutable value with one flag, whether the failure screen shows a support button; equality and
 * hashing depend on that flag alone.
 */
package ru.evtatia.sdk.auth.finishing.failure;

import strings.StringConcat;

public final class FailureContent {
    public final boolean showSupportButton;

    public FailureContent(boolean showSupportButton) {
        this.showSupportButton = showSupportButton;
    }

    @Override
    public final String toString() {
        return StringConcat.wrap("Content(showSupportButton=", ")", showSupportButton);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailureContent)) {
            return false;
        }
        FailureContent failureContent = (FailureContent) other;
        return this.showSupportButton == failureContent.showSupportButton;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which keeps hashing consistent
        // with equals.
        return Boolean.hashCode(this.showSupportButton);
    }
}
