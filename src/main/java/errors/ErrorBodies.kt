package errors

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.core_api.ApiErrorBodyResponse

/** The kit's failure for an error answer: one it can't act on, named by the error. */
fun toFailure(body: ApiErrorBodyResponse): Failure = TechnicalFailure(body.error)
