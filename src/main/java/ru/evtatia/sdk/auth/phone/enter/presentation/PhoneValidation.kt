package ru.evtatia.sdk.auth.phone.enter.presentation

import ru.evtatia.sdk.auth.api.ProcessType

/** What the phone field drops from typed text: everything but digits. */
internal val phoneFilter = Regex("[^0-9]")

// Digits of a national number by country; other countries take any plausible length.
private val nationalLengths = mapOf("RU" to 10..10, "KZ" to 10..10, "BY" to 9..9)

/**
 * Tells if phone, the digits after the calling code, is a whole number of the country. Every
 * process takes the same numbers.
 */
internal fun validatePhone(phone: String, countryCode: String, processType: ProcessType): Boolean =
    phone.all(Char::isDigit) && phone.length in (nationalLengths[countryCode] ?: 4..14)
