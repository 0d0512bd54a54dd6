package ru.evtatia.sdk.auth.router

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.deserializer.WrappedOffsetDateTime
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected

/**
 * Auth routes sealed interface for navigation
 */
sealed interface AuthRoute : Route {

    /**
     * Every AuthRoute must supply this flag. Both PasswordEnter and PasswordCreate default it to
     * true, so it is false only when a caller passes false explicitly. It is a constructor
     * property, so it belongs to each route's serializable form.
     */
    val isAddedToBackStack: Boolean

    /**
     * Password enter screen for performing challenge
     * @property processId id of challenge process
     * @property processType type of challenge process
     * @property expireAt challenge session expire time
     * @property account account to perform challenge
     */
    @Serializable
    data class PasswordEnter(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val account: Account?,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * Password create screen for performing changing password process
     * @property processId id of challenge process
     * @property processType type of challenge process
     * @property expireAt challenge session expire time
     * @property isEmailSet if email is set to account
     */
    @Serializable
    data class PasswordCreate(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime? = null,
        val isEmailSet: Boolean = false,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * When decoded, a missing secretLength becomes 6 and a missing isAddedToBackStack becomes
     * true.
     */
    @Serializable
    data class PhoneConfirm(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val phone: String,
        val nextResendFrom: WrappedOffsetDateTime,
        val secretLength: Int = 6,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * The process is finished; with a blank accessToken the token is acquired first. It replaces
     * the screen it comes from.
     */
    @Serializable
    data class AuthFinishingSuccess(
        val processId: String,
        val processType: ProcessType,
        val accessToken: String = "",
        override val isAddedToBackStack: Boolean = false
    ) : AuthRoute

    @Serializable
    data class PasswordFinish(
        val processType: ProcessType,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * The explicit serial name fixes this route's type tag, so renaming or moving the class keeps
     * previously encoded routes decodable.
     */
    @Serializable
    @SerialName("ru.evtatia.sdk.auth.router.AuthRoute.PhoneEnter")
    data class PhoneEnter(
        val processId: String,
        val processType: ProcessType,
        val countryCallingCodes: List<CountryCallingCode>,
        val expireAt: WrappedOffsetDateTime? = null,
        val prefilledPhone: String? = null,
        val prefilledCountryCallingCode: CountryCallingCode? = null,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * The serial name is the polymorphic type tag; changing it stops routes encoded under the old tag
     * from decoding.
     */
    @Serializable
    @SerialName("ru.evtatia.sdk.auth.router.AuthRoute.EmailEnter")
    data class EmailEnter(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime? = null,
        val prefilledEmail: String? = null,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * Pinned serial name keeps encoded routes decodable; secretLength and both flags take their
     * defaults when missing from the encoded data.
     */
    @Serializable
    @SerialName("ru.evtatia.sdk.auth.router.AuthRoute.EmailConfirm")
    data class EmailConfirm(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val email: String,
        val nextResendFrom: WrappedOffsetDateTime,
        val secretLength: Int = 6,
        val isCurrentUserAccountEmail: Boolean = false,
        override val isAddedToBackStack: Boolean = true,
    ) : AuthRoute

    /**
     * Unlike EmailEnter, expireAt has no default here, so decoding fails when it is missing.
     */
    @Serializable
    @SerialName("ru.evtatia.sdk.auth.router.AuthRoute.LoginEnter")
    data class LoginEnter(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val passwordRecoverySuccess: Boolean = false,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /**
     * Explicit serial name keeps encoded routes decodable if this class moves.
     */
    @Serializable
    @SerialName("ru.evtatia.sdk.auth.router.AuthRoute.ConfirmationHelp")
    data class ConfirmationHelp(
        val title: String,
        val description: String,
        override val isAddedToBackStack: Boolean = false,
    ) : AuthRoute

    @Serializable
    @SerialName("ru.evtatia.sdk.auth.router.AuthRoute.IdentificationInfo")
    data object IdentificationInfo : AuthRoute {
        /**
         * Fixed at false, whereas the data-class routes default this flag to true.
         */
        override val isAddedToBackStack = false
    }

    /** The nickname screen; nickname is the current one, null when none is set yet. */
    @Serializable
    data class Nickname(
        val nickname: String? = null,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /** The choice among the accounts that a login matches. */
    @Serializable
    data class SelectAccount(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val accounts: List<Account>,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /** The terms that an enrollment's new account is to accept. */
    @Serializable
    data class AcceptTerms(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /** The passport (profile) screen of the signed in account, after the process of processType (a change shows its success). */
    @Serializable
    data class PassportProfile(
        val account: UserAccount,
        val processType: ProcessType? = null,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /** The finishing failure: the user may call or write to support (when showSupportButton) or finish. */
    @Serializable
    data class AuthFinishingFailure(
        val showSupportButton: Boolean = true,
        override val isAddedToBackStack: Boolean = false
    ) : AuthRoute

    /** The kit's start: starts a process, an enrollment when isForcedRegistration, and opens its first step. */
    @Serializable
    data class AuthLoading(
        val isForcedRegistration: Boolean = false,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute

    /** The social account that a process step names is connected to no account: register one from it or sign in. */
    @Serializable
    data class OauthNotFound(
        val processId: String,
        val processType: ProcessType,
        val expireAt: WrappedOffsetDateTime,
        val error: ErrorOauthAccountNotConnected,
        override val isAddedToBackStack: Boolean = true
    ) : AuthRoute
}
