package ru.evtatia.sdk.auth

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * What the host app hands the kit in the "config" extra: the backend's address, the process to
 * run and the user agent its requests carry; whether a login that no account has enrolls it, what
 * the entry screens are filled with, why an email is asked for, the host product, the social service whose
 * page signs the user in by the OAuth code it hands back (none: the phone entry), the QR sign-in's settings, and the
 * social accounts that the passport (shown after the sign-in when any are given) offers to bind.
 */
@Parcelize
data class Config(
    val apiHost: String,
    val processType: ru.evtatia.sdk.auth.api.ProcessType = ru.evtatia.sdk.auth.api.ProcessType.LOGIN,
    val applicationUserAgent: String? = null,
    val enableAutoEnrollment: Boolean = false,
    val prefilledData: PrefilledData? = null,
    val emailFillingReason: EmailFillingReason? = null,
    val productType: ProductType = ProductType.DEFAULT,
    val oauthServiceProvider: OauthServiceProvider? = null,
    val qrAuthConfig: QrAuthConfig? = null,
    val availableSocialAccounts: List<OauthServiceProvider> = emptyList()
) : Parcelable {

    /** The process types as the passport names them: EMAIL, the change of the email. */
    object ProcessType { val EMAIL = ru.evtatia.sdk.auth.api.ProcessType.CHANGE_EMAIL }

    /** Why the kit asks for an email. */
    enum class EmailFillingReason { RESTORE_ACCESS, FILL_EMAIL_NEW }

    /** The host product; some screens differ for WEBBANKIR. */
    enum class ProductType { DEFAULT, WEBBANKIR }

    companion object {
        fun fetchFrom(intent: Intent): Config? = intent.getParcelableExtra("config")
    }
}

/** What the entry screens are filled with. */
@Parcelize
data class PrefilledData(val phone: PhoneIdentifier? = null) : Parcelable

/** A phone number and its country's calling code. */
@Parcelize
data class PhoneIdentifier(val countryCode: String?, val number: String) : Parcelable

/** Texts of the kit's screens that the host's remote config may give. */
data class RemoteConfig(
    val emailEnterScreenTitle: String? = null,
    val emailEnterScreenSubtitle: String? = null,
    val oauthNotFoundTitle: String? = null,
    val oauthNotFoundText: String? = null,
    val oauthNotFoundEnrollmentTitle: String? = null,
    val oauthNotFoundLoginTitle: String? = null,
    val selectAccountEnrollmentScreenTitle: String? = null,
    val selectAccountEnrollmentScreenSubtitle: String? = null,
    val selectAccountEnrollmentScreenAgreementTitle: String? = null,
    val userAgreementTitle: String = "",
    val userWithEmailAgreementTitle: String = "",
    val sberIdUnboundDialogText: String? = null
)
