package ru.evtatia.sdk.auth.api.login.method

import com.google.gson.annotations.SerializedName
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/**
 * The code info provider for ESIA.
 * @property code authorization code from ESIA
 */
public data class LoginEnterOauthCodeEsiaRequest(
  @SerializedName("code")
  override val code: String,
  @SerializedName("state")
  public val state: String
) : LoginEnterOauthCodeRequest(OauthServiceProvider.ESIA)
