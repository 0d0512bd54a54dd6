/*
 * InfoState variant with a failure string, distinct from ErrorAccept only by type.
 */
package ru.evtatia.sdk.auth.qrAuth.info.presentation

data class ErrorInfo(val failure: String) : InfoState
