/*
 * Nickname event carrying the Failure from a failed nickname set.
 */
package ru.evtatia.sdk.auth.nickname

import ru.evtatia.sdk.auth.api.model.Failure

internal data class SetNicknameFail(val failure: Failure) : NicknameEvent()
