package ru.evtatia.sdk.auth.passport;

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider;

/**
 * Value action carrying the social-account provider to unbind. Equality and hashing depend only on
 * serviceProvider.
 */
public final class UnbindSocialAccount extends PassportIntent {

    public final OauthServiceProvider serviceProvider;

    public UnbindSocialAccount(OauthServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnbindSocialAccount)) {
            return false;
        }
        // Providers are compared by reference (==), not with equals.
        return this.serviceProvider == ((UnbindSocialAccount) obj).serviceProvider;
    }

    public final int hashCode() {
        // A null serviceProvider makes this throw NullPointerException.
        return this.serviceProvider.hashCode();
    }

    public final String toString() {
        // Produces text such as UnbindSocialAccount(serviceProvider=X), where X is the provider's
        // own string form.
        StringBuilder builder = new StringBuilder("UnbindSocialAccount(serviceProvider=");
        builder.append(this.serviceProvider);
        builder.append(')');
        return builder.toString();
    }
}
