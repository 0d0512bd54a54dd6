package ru.evtatia.sdk.auth.finishing.success

import ru.evtatia.sdk.auth.api.AuthProcess
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.router.AuthRoute

/** What the success screen does once, which SuccessEffectHandler carries out. */
sealed interface SuccessEffect

/** Opens screen. */
data class OpenScreen(@JvmField val screen: AuthRoute) : SuccessEffect

/** Opens the step process leads to. */
data class OpenProcess(@JvmField val process: AuthProcess) : SuccessEffect

/** Ends the kit signed in with token as account. */
data class FinishAuth(@JvmField val token: String, @JvmField val account: UserAccount) : SuccessEffect
