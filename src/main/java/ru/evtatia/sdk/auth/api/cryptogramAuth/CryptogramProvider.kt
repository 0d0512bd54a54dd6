package ru.evtatia.sdk.auth.api.cryptogramAuth

/** Gives the cryptogram that signs the next request. */
fun interface CryptogramProvider {
    suspend operator fun invoke(): Any?
}
