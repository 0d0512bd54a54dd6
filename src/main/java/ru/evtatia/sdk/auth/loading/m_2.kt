package ru.evtatia.sdk.auth.loading

import android.net.Uri
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterOauthCode

/** The page of code's service handed back data: the redirect whose query holds the OAuth code and its state. */
data class m_2(val code: LoginProcessEnterOauthCode, val data: Uri) : LoadingIntent()
