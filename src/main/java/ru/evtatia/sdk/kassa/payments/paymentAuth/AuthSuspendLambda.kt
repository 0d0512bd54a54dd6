package ru.evtatia.sdk.kassa.payments.paymentAuth

import handlers.ArgumentHolder
import handlers.ValueHandler
import holders.HandlerHolder

// Suspend block that passes the held argument to the stored handler
class AuthSuspendLambda(
    val holder: HandlerHolder,
    val argumentHolder: ArgumentHolder
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // Throws ClassCastException when the held handler is not a ValueHandler.
        val handler = holder.handler as ValueHandler
        return handler.invoke(argumentHolder.argument)
    }
}
