@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package social

import a8.compiled
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import results.ResultChecks
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.FetchAccountsContinuation
import ru.evtatia.sdk.auth.api.account.socialAccount.LinkAccountContinuation
import ru.evtatia.sdk.auth.api.account.socialAccount.UnlinkAccountContinuation
import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountApi
import ru.evtatia.sdk.auth.api.account.socialAccount.method.SocialAccountRequest
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * The social accounts of the account that accessToken signs in to, over api: each call answers the
 * social accounts bound to it after the call (with the account given, for fetch and link). Each
 * runs in the compiled form of its continuation (Fetch/Link/UnlinkAccountContinuation): the entry
 * taking a continuation makes the holder, or answers the outcome of the holder that resumed it.
 */
class SocialAccountService(private val api: SocialAccountApi, private val accessToken: String) {

    suspend fun fetchAccounts(account: UserAccount) = compiled<UserAccount> { fetchAccounts(account, it) }

    fun fetchAccounts(account: UserAccount?, c: Continuation<Any?>): Any? =
        if (c is FetchAccountsContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { api.socialAccounts(accessToken).map { account!!.copy(socialAccounts = it) } }
            .startCoroutineUninterceptedOrReturn(FetchAccountsContinuation(this, c as ContinuationImpl))

    suspend fun linkAccount(account: UserAccount, request: SocialAccountRequest) = compiled<UserAccount> { linkAccount(account, request, it) }

    fun linkAccount(account: UserAccount?, request: SocialAccountRequest?, c: Continuation<Any?>): Any? =
        if (c is LinkAccountContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { api.link(accessToken, request!!).map { account!!.copy(socialAccounts = it) } }
            .startCoroutineUninterceptedOrReturn(LinkAccountContinuation(this, c as ContinuationImpl))

    suspend fun unlinkAccount(service: OauthServiceProvider) = compiled<List<OauthServiceProvider>> { unlinkAccount(service, it) }

    fun unlinkAccount(service: OauthServiceProvider?, c: Continuation<Any?>): Any? =
        if (c is UnlinkAccountContinuation && c.label < 0) c.result.also(ResultChecks::throwIfFailure)
        else suspend { api.unlink(accessToken, service!!) }.startCoroutineUninterceptedOrReturn(UnlinkAccountContinuation(this, c as ContinuationImpl))
}
