package ru.evtatia.sdk.two_fa.exception

import android.os.Parcelable

/**
 * Why an entered code was not accepted.
 */
internal sealed class VerificationFailure : Exception(), Parcelable
