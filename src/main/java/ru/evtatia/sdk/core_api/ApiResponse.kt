package ru.evtatia.sdk.core_api

/**
 * An API answer as the kit's calls fold it: body is the success's value, an ApiErrorBodyResponse or
 * a ProcessApiResponseBody.
 */
class ApiResponse(val body: Any?) {
    fun fold(onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?, onProcess: (Any?) -> Any?): Any? = when (body) {
        is ApiErrorBodyResponse -> onError(body)
        is ProcessApiResponseBody -> onProcess(body)
        else -> onSuccess(body)
    }
}
