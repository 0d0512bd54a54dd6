package ru.evtatia.sdk.core_api

/** An API answer saying the request is still being processed: ask again after retryAfter seconds, if given. */
class ProcessApiResponseBody(val retryAfter: Int? = null)
