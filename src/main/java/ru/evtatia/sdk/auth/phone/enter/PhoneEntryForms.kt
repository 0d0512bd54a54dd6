package ru.evtatia.sdk.auth.phone.enter

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

// The phone entry in the compiled form that app.spay.CountryCodeCoroutine reads and builds.

/** The phone entry's country ([a]) and the number's two texts ([c], [d]). */
class j(@JvmField val a: CountryCallingCode, @JvmField val c: String?, @JvmField val d: String?)

/** A country with no number. */
data class s_2(val country: CountryCallingCode)

/** A number with its country. */
data class t_2(val phone: String, val country: CountryCallingCode)
