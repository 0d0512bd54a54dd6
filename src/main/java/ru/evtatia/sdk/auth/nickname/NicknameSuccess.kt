package ru.evtatia.sdk.auth.nickname

import ru.evtatia.sdk.auth.api.account.model.UserAccount

/** The nickname is set: account is the account with it. */
internal data class NicknameSuccess(val account: UserAccount) : NicknameEffect()
