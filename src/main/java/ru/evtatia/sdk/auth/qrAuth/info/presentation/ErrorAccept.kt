/*
 * InfoState variant that carries a failure message as a plain string.
 */
package ru.evtatia.sdk.auth.qrAuth.info.presentation

data class ErrorAccept(val failure: String) : InfoState
