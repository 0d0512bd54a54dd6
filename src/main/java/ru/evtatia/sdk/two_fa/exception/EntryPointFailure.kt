package ru.evtatia.sdk.two_fa.exception

import android.os.Parcelable

/**
 * Why the confirmation could not start or a request could not be made.
 */
internal sealed class EntryPointFailure : Exception(), Parcelable
