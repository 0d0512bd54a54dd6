/*
 * Nickname effect asking to display an error for the given Failure.
 */
package ru.evtatia.sdk.auth.nickname

import ru.evtatia.sdk.auth.api.model.Failure

internal data class ShowError(val failure: Failure) : NicknameEffect()
