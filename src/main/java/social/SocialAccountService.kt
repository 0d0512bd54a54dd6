package social

import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountApi
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * The social accounts of the account that accessToken signs in to, over api: each call answers the
 * social accounts bound to it after the call (with the account given, for fetch and link).
 */
class SocialAccountService(private val api: SocialAccountApi, private val accessToken: String) {

    @JvmName("fetchAccounts")
    suspend fun fetchAccounts(account: UserAccount): Result<UserAccount> =
        api.socialAccounts(accessToken).map { account.copy(socialAccounts = it) }

    @JvmName("linkAccount")
    suspend fun linkAccount(account: UserAccount, request: SocialAccountRequest): Result<UserAccount> =
        api.link(accessToken, request).map { account.copy(socialAccounts = it) }

    @JvmName("unlinkAccount")
    suspend fun unlinkAccount(service: OauthServiceProvider): Result<List<OauthServiceProvider>> =
        api.unlink(accessToken, service)
}
