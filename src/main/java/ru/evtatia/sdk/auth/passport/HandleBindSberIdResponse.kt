/*
 * Passport intent carrying a response Uri and an optional return URL string.
 */
package ru.evtatia.sdk.auth.passport

import android.net.Uri

data class HandleBindSberIdResponse(
    val uri: Uri,
    val returnUrl: String?
) : PassportIntent()
