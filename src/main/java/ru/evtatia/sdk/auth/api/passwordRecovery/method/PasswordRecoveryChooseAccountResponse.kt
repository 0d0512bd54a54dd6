package ru.evtatia.sdk.auth.api.passwordRecovery.method

/** The answer to a recovery's account choice: an error or the process ([ChooseAccountDeserializer] picks). */
internal sealed class PasswordRecoveryChooseAccountResponse
