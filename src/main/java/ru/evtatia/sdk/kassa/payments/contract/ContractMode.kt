package ru.evtatia.sdk.kassa.payments.contract

/** How a payment contract is served: the primary way or the fallback. */
sealed interface ContractMode

/** The contract is served the primary way. */
object PrimaryContractMode : ContractMode

/** The contract is served the fallback way. */
object FallbackContractMode : ContractMode
