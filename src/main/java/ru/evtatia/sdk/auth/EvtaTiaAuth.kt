package ru.evtatia.sdk.auth

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import ru.evtatia.sdk.auth.logout.LogoutWorker

/** The kit's calls for the host app outside its screens. */
object EvtaTiaAuth {
    /** Logs accessToken out at the backend apiHost in the background (LogoutWorker). */
    fun logout(context: Context, accessToken: String, apiHost: String) {
        val request = OneTimeWorkRequestBuilder<LogoutWorker>()
            .setInputData(workDataOf("logoutBaseURL" to apiHost, "logoutToken" to accessToken))
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }
}
