package ru.evtatia.sdk.auth.phone.confirm

/** The phone confirmation store's state: code typed so far, whether it is being checked, its last failure. */
data class PhoneConfirmFailed(val code: String? = null, val progress: Boolean = false, val failure: Throwable? = null)
