package ru.evtatia.sdk.auth.utils

import android.content.Context

/** What a screen's sheets and dialogs take their texts from. */
class InfoProvider(val context: Context)
