package ru.evtatia.sdk.kassa.payments.ui.color

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The screens' colors: the primary color, as an ARGB int. */
@Parcelize
data class ColorScheme(val primaryColor: Int) : Parcelable
