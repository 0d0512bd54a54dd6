package ru.evtatia.sdk.core_api

/** An API answer that reports an error, by the error's name; the error kinds the client reads extend it. */
open class ApiErrorBodyResponse(val error: String)
