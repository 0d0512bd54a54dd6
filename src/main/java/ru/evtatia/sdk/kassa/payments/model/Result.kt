package ru.evtatia.sdk.kassa.payments.model

/** A backend call's outcome: its value or its failure. */
sealed class Result<out T>

/** A call that gave value. */
class SuccessResult<out T>(val value: T) : Result<T>()

/** A call that failed with value. */
class FailureResult(val value: Throwable) : Result<Nothing>()
