package app.spay

/** The SDK's logging, which [SensitiveDataFilter] filters for. */
interface LoggingContract

/** A filter of the keys that logs must not show ([SensitiveDataFilter]). */
interface SensitiveFilterContract
