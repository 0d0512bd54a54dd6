package errors

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationFailure
import ru.evtatia.sdk.auth.api.model.RegistrationRuleViolationType
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.core_api.ApiErrorBodyResponse

/** The kit's failure for an error answer: one it can't act on, named by the error. */
fun toFailure(body: ApiErrorBodyResponse): Failure =
    if (body is RegistrationRuleViolationBody) RegistrationRuleViolationFailure(body.rule) else TechnicalFailure(body.error)

/** An error answer saying which registration rule the request breaks. */
class RegistrationRuleViolationBody(val rule: RegistrationRuleViolationType) : ApiErrorBodyResponse("RegistrationRuleViolation")
