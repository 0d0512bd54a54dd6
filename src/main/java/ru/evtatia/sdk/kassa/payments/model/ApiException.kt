package ru.evtatia.sdk.kassa.payments.model

/** A request the backend refused, with its error's details. */
class ApiException(val details: ErrorDetails) : Exception(details.message ?: details.code.name)

/** The backend's error: its code and message. */
class ErrorDetails(val code: ErrorCode, val message: String?)

/** The backend's error codes; the payment authorization picks its answer by their positions. */
enum class ErrorCode {
    INVALID_REQUEST, NOT_SUPPORTED, INVALID_CREDENTIALS, FORBIDDEN, INTERNAL_SERVER_ERROR, INVALID_TOKEN,
    TOO_MANY_REQUESTS, ILLEGAL_PARAMETERS, ILLEGAL_HEADERS, INVALID_SCOPE, INVALID_LOGIN, UNKNOWN,
    PAYMENT_NOT_FOUND, INVALID_CONTEXT, UNSUPPORTED_PAYMENT_METHOD, AUTH_EXPIRED, SESSION_DOES_NOT_EXIST,
    UNSUPPORTED_AUTH_TYPE, VERIFY_ATTEMPTS_EXCEEDED, SESSION_EXPIRED, INVALID_ANSWER
}
