/*
 * Sealed base for failures that can be thrown and parceled between components.
 */
package ru.evtatia.sdk.auth.api.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
sealed class Failure : Throwable(), Parcelable
