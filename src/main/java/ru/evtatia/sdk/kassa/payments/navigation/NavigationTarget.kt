package ru.evtatia.sdk.kassa.payments.navigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The card a screen hands back to the payment flow, by its number. */
@Parcelize
data class NavigationTarget(val cardNumber: String) : Parcelable
