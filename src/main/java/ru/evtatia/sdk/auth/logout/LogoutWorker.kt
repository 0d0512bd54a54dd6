package ru.evtatia.sdk.auth.logout

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.SocialAccountApi

/**
 * Logs the access token "logoutToken" out at the backend "logoutBaseURL" in the background, so the
 * session ends even when the kit is closed; a failed call fails the work (it is not retried).
 */
class LogoutWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val logoutBaseUrl = requireNotNull(inputData.getString("logoutBaseURL"))
        val logoutToken = inputData.getString("logoutToken") ?: ""
        return SocialAccountApi(logoutBaseUrl, inputData.getString("applicationUserAgent") ?: "").logout(logoutToken)
            .fold({ Result.success() }, { Result.failure() })
    }
}
