/*
 * Turns authentication failures and process errors into user-facing text, read from the Android
 * string resources through the held Context. getFailureMessage is the entry point. It sorts a
 * Failure by its subtype, and for feature and social-account failures it passes the wrapped
 * ProcessError to getProcessErrorMessage. Social-account text then gets the provider name from
 * getServiceName filled in. resolveErrorMessage and messageOf just delegate to getFailureMessage,
 * and the class keeps no state besides the Context.
 */
package ru.evtatia.sdk.auth.utils

import android.content.Context
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorAccountForRecoveryNotFound
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.ErrorCodeExpired
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.ErrorEmailAlreadyTaken
import ru.evtatia.sdk.auth.api.model.ErrorEmailQuarantined
import ru.evtatia.sdk.auth.api.model.ErrorFraudSuspected
import ru.evtatia.sdk.auth.api.model.ErrorInvalidCode
import ru.evtatia.sdk.auth.api.model.ErrorInvalidOauthSecret
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPasswordOrAccount
import ru.evtatia.sdk.auth.api.model.ErrorMaxSucceededPasswordAttemptsReached
import ru.evtatia.sdk.auth.api.model.ErrorMaxWrongPasswordAttemptsReached
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.model.ErrorPhoneIsAlreadyAssignedToAccountWithoutEmail
import ru.evtatia.sdk.auth.api.model.ErrorPhoneIsSameAsCurrent
import ru.evtatia.sdk.auth.api.model.ErrorSocialAccountAlreadyBound
import ru.evtatia.sdk.auth.api.model.ErrorTooFrequentlyResend
import ru.evtatia.sdk.auth.api.model.ErrorTooManyLinkedAccountsToPhone
import ru.evtatia.sdk.auth.api.model.ErrorUserTemporaryBanned
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.model.NetworkConnectionFailure
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationFailure
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationType
import ru.evtatia.sdk.auth.api.model.SocialAccountAuthFailure
import ru.evtatia.sdk.auth.api.model.SocialAccountFailure

/**
 * Maps auth failures to user facing text.
 **/
internal class ErrorMessageResolver(val context: Context) {

    /**
     * Gives the display name for the three handled providers. Any other provider yields an empty
     * string, so a social-account message for it is formatted with an empty name.
     */
    fun getServiceName(serviceProvider: OauthServiceProvider) = when (serviceProvider) {
        OauthServiceProvider.TINKOFF -> context.getString(R.string.ym_service_tinkoff)
        OauthServiceProvider.GOOGLE -> context.getString(R.string.ym_service_google)
        OauthServiceProvider.MAIL -> context.getString(R.string.ym_service_ya)
        else -> ""
    }

    /**
     * Returns text for [failure].
     */
    fun getFailureMessage(failure: Failure): String {
        // The type checks run top to bottom and the first match wins. A failure matching none of
        // them gets the unknown-error text.
        return when {
            failure is NetworkConnectionFailure -> {
                context.getString(R.string.ym_no_internet_connection_message)
            }

            failure is FeatureFailure -> {
                // A FeatureFailure has no text of its own; its message is whatever
                // getProcessErrorMessage resolves for the error it wraps.
                getProcessErrorMessage(failure.error)
            }

            failure is SocialAccountFailure -> {
                // the error text is a format string that takes the service name
                getProcessErrorMessage(failure.error).format(getServiceName(failure.service))
            }

            // Every IllegalParametersFailure shows the same empty phone-or-email warning, whatever
            // parameters it carries.
            failure is IllegalParametersFailure -> {
                context.getString(R.string.ym_empty_phone_or_email_warning)
            }

            // Every SocialAccountAuthFailure shows one generic OAuth failure title. Unlike
            // SocialAccountFailure, it names no provider.
            failure is SocialAccountAuthFailure -> {
                context.getString(R.string.ym_oauth_failures_title)
            }

            failure is RegistrationRuleViolationFailure -> {
                // This when supplies the branch's value and has no else, so the compiler requires
                // it to cover every RegistrationRuleViolationType. Adding a rule type therefore
                // needs a case here.
                when (failure.rule) {
                    // This reuses the same resource as RegistrationProcessError.EmailAlreadyTaken
                    // below, while ErrorEmailAlreadyTaken uses a different resource.
                    RegistrationRuleViolationType.EMAIL_ALREADY_TAKEN ->
                        context.getString(R.string.ym_error_email_already_taken)
                    RegistrationRuleViolationType.PHONE_NUMBER_LIMIT_REACHED ->
                        context.getString(R.string.ym_error_phone_number_limit_reached)
                }
            }

            else -> context.getString(R.string.ym_unknown_error)
        }
    }

    /** The text of a process's failure. */
    fun resolveErrorMessage(failure: Failure) = getFailureMessage(failure)

    /** The text of failure, as the not-found screen asks for it. */
    fun messageOf(failure: Failure) = getFailureMessage(failure)

    /**
     * Resolves a ProcessError to text by checking its type in order. Where a value could match two
     * checks, the earlier branch decides the text. Anything unmatched falls back to the
     * unknown-error string.
     */
    fun getProcessErrorMessage(e: ProcessError): String {
        return when {
            // After the smart cast, this inner when has no else, so it must list every
            // RegistrationProcessError. A new one needs its own line here before the code
            // compiles.
            e is RegistrationProcessError -> when (e) {
                RegistrationProcessError.AuthorizationIssueLimitExceeded ->
                    context.getString(R.string.ym_error_authorization_issue_limit_exceeded)
                RegistrationProcessError.EmailAlreadyTaken ->
                    context.getString(R.string.ym_error_email_already_taken)
                RegistrationProcessError.FatalError ->
                    context.getString(R.string.ym_fatal_error)
                RegistrationProcessError.PhoneNumberLimitReached ->
                    context.getString(R.string.ym_error_phone_number_limit_reached)
                RegistrationProcessError.ProcessExpired ->
                    context.getString(R.string.ym_error_registration_process_expired)
                RegistrationProcessError.RegistrationForbidden ->
                    context.getString(R.string.ym_error_registration_forbidden)
            }
            // Password-requirement violations carry their own title, which is shown as is instead
            // of a resource string.
            e is ErrorPasswordRequirementsViolated -> e.title

            e is ErrorTooManyLinkedAccountsToPhone ->
                context.getString(R.string.ym_tech_error_too_many_linked_accounts_to_phone)

            // The text depends on the remaining attempts. With 1 left the user sees the
            // last-attempt warning, and with 0 the user is told to request a new code. Any other
            // count, such as 3, gets the plain incorrect-code message.
            e is ErrorInvalidCode -> when (e.attemptsLeft) {
                1 -> context.getString(R.string.ym_phone_confirmation_invalid_code_last_attempt)
                0 -> context.getString(R.string.ym_phone_confirmation_request_code_again_message)
                else -> context.getString(R.string.ym_auth_code_incorrect)
            }
            e is ErrorCodeExpired -> context.getString(R.string.ym_auth_expired_code_error)
            e is ErrorEmailAlreadyTaken -> context.getString(R.string.ym_email_already_taken)
            e is ErrorEmailQuarantined -> context.getString(R.string.ym_mail_in_review_error_title)
            e is ErrorTooFrequentlyResend -> context.getString(R.string.ym_error_too_frequently_resend)
            e is ErrorUserTemporaryBanned -> context.getString(R.string.ym_ban_error)
            e is ErrorFraudSuspected -> context.getString(R.string.ym_fraud_suspected)
            e is ErrorInvalidPasswordOrAccount -> context.getString(R.string.ym_error_invalid_password_or_account)
            e is ErrorInvalidPassword -> context.getString(R.string.ym_error_invalid_password)
            e is ErrorAccountNotFound -> context.getString(R.string.ym_account_not_found)
            e is ErrorMaxWrongPasswordAttemptsReached -> context.getString(R.string.ym_max_password_attempts_blocked)
            e is ErrorMaxSucceededPasswordAttemptsReached -> context.getString(R.string.ym_max_password_attempts_reached)
            e is ErrorContactTechnicalSupport -> context.getString(R.string.ym_contact_technical_support)
            // This case and ErrorPhoneIsSameAsCurrent below both use phone-already-assigned
            // resources, but different ones.
            e is ErrorPhoneIsAlreadyAssignedToAccountWithoutEmail ->
                context.getString(R.string.ym_tech_error_phone_is_already_assigned_to_mobileuser)
            e is ErrorPhoneIsSameAsCurrent ->
                context.getString(R.string.ym_tech_error_phone_is_already_assigned_to_user)

            // A missing account during recovery has its own recovery-specific title, separate from
            // ErrorAccountNotFound above.
            e is ErrorAccountForRecoveryNotFound ->
                context.getString(R.string.ym_password_recovery_failure_by_phone_not_found_title)
            e is ErrorSocialAccountAlreadyBound -> context.getString(R.string.ym_social_already_bound)
            e is ErrorInvalidOauthSecret -> context.getString(R.string.ym_oauth_invalid_client_secret)
            else -> context.getString(R.string.ym_unknown_error)
        }
    }
}
