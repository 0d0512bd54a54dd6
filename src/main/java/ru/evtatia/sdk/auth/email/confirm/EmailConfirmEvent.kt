package ru.evtatia.sdk.auth.email.confirm

/** What the email confirmation's logic asks its screen to do once (ConfirmEffectHandler does it). */
sealed interface EmailConfirmEvent

/** Ask whether to leave the process (its process dialog). */
data object EmailConfirmBackEvent : EmailConfirmEvent

/** Close the kit. */
data object EmailConfirmCloseEvent : EmailConfirmEvent

/** Go back to the email entry of the process, to enter another email. */
data object EmailConfirmResendEvent : EmailConfirmEvent

/** Leave the confirmation to the screen that opened it. */
data object EmailConfirmStartEvent : EmailConfirmEvent
