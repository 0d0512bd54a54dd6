/*
 * A one-argument suspend lambda that starts by passing the argument in args to the context's
 * handler, with itself as the continuation. It then returns the handler's result when resumed.
 * create and invoke each build a fresh instance from the same context, args and clamped variant,
 * so every run keeps its own label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "VIRTUAL_MEMBER_HIDDEN", "INAPPLICABLE_JVM_FIELD")

package ru.evtatia.sdk.auth.acceptTerms.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import tb.ArgumentHolder
import tb.RuntimeContext

// Shared suspend lambda body; variant only tells the call sites apart, values above 28 collapse into 29.
class AcceptTermsSuspendLambda(
    @JvmField val context: RuntimeContext,
    @JvmField val args: ArgumentHolder,
    completion: Continuation<Any?>?,
    @JvmField val variant: Int
) : SuspendLambda(1, completion), (Continuation<Any?>) -> Any? {

    /**
     * Step position: 0 before the handler call, 1 after it; any other value throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Negative variants also map to 29 here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        AcceptTermsSuspendLambda(
            context,
            args,
            completion as Continuation<Any?>,
            if (variant in 0..28) variant else 29
        ) as Continuation<Unit>

    override fun invoke(completion: Continuation<Any?>): Any? =
        AcceptTermsSuspendLambda(
            context,
            args,
            completion,
            if (variant in 0..28) variant else 29
        ).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                val handler = context.handler
                val argument = args.argument
                label = 1
                // If the handler suspends, the later resume re-enters with label 1.
                return handler.invoke(argument, this)
            }
            1 -> {
                result.throwOnFailure()
                // A failed resume has already thrown above, so this returns the handler's value.
                return result.getOrNull()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
