package handlers

import errors.toFailure
import ru.evtatia.sdk.auth.api.model.ProcessingRequestFailure
import ru.evtatia.sdk.core_api.ApiErrorBodyResponse
import ru.evtatia.sdk.core_api.ProcessApiResponseBody

/** Turns an error or still-processing body into a failed Result; kind tells the call sites apart. */
class FailureMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(body: Any?): Any? = Result.failure<Any>(
        if (body is ProcessApiResponseBody) ProcessingRequestFailure(body.retryAfter) else toFailure(body as ApiErrorBodyResponse)
    )
}
