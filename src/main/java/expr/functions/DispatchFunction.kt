/*
 * Sends one argument through a shared callback whose integer kind, fixed at construction, picks
 * the branch in invoke. Kinds 0 to 17 wrap a parameter list into an expression function or a
 * null-check callback, checking the parameter count where the branch needs it. Kinds 18 to 22
 * build a saved-state view model, set a navigation option or read navigation entries. Kind 23
 * prunes a value map down to today's entries and records how many keys were kept. The remaining
 * kinds build an initial runtime result, map events to content state, format a byte as hex, or
 * wrap API responses into failed results. Each branch casts p1 to the type it expects, so a wrong
 * argument type for the kind fails at that cast.
 */
package expr.functions

import I7.PurchaseCallback
import Z1.InitializerContext
import Z2.ExpressionErrors
import O1.ValueKey
import O1.ValueMap
import a8.Result
import a8.ResultFailure
import app.navigation2.HandleViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import e2.NavEntry
import e2.NavOptionsBuilder
import k6.TimeUtils
import o8.ValueCallback
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsSuspendLambda
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentState
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsEvent
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsFailure
import ru.evtatia.sdk.auth.acceptTerms.AcceptTermsStart
import ru.evtatia.sdk.auth.utils.UiHelpers
import ru.evtatia.sdk.auth.api.model.ProcessingRequestFailure
import ru.evtatia.sdk.core_api.ApiErrorBodyResponse
import ru.evtatia.sdk.core_api.ProcessApiResponseBody
import S3.MessageFormats
import tb.ArgumentHolder
import tb.RuntimeContext
import tb.RuntimeResult
import app.ui.ResultHelpers

// Each kind maps its argument to an expression function, view model, state or result.
class DispatchFunction(val kind: Int) : ValueCallback {

    /**
     * The TimeUtils argument is not stored; this constructor only selects kind 23, the daily
     * value-map pruning branch.
     */
    constructor(timeUtils: TimeUtils) : this(23)

    /**
     * Any kind outside 0 to 28 falls to the else branch, which behaves the same as kind 27.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 14 differ only in the code passed to ExpressionFunction, and that code
            // does not follow from the kind number (kind 0 passes 7, kind 4 passes 0), so each
            // pairing has to be read from its own branch.
            0 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 7)
            }
            1 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 10)
            }
            2 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 11)
            }
            3 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 12)
            }
            4 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 0)
            }
            5 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 6)
            }
            6 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 2)
            }
            7 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 3)
            }
            8 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 9)
            }
            9 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 5)
            }
            10 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 1)
            }
            11 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 8)
            }
            12 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 13)
            }
            13 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 15)
            }
            14 -> {
                val params = p1 as List<*>
                ExpressionFunction(params, 14)
            }
            15 -> {
                val params = p1 as List<*>
                // Exactly one parameter is required; a list of 0 or 2 items is reported to
                // ExpressionErrors.fail with its size, and the throw that follows means the branch
                // never returns on a wrong count.
                if (params.size != 1) {
                    ExpressionErrors.fail("IsNull function should have exactly 1 params, but %d were given.", params.size)
                    throw NullPointerException()
                }
                // The single parameter must itself be a ValueCallback; kind 15 wraps it with code
                // 3 and kind 16 with code 2.
                val p = params[0] as ValueCallback
                PurchaseCallback(3, p)
            }
            16 -> {
                val params = p1 as List<*>
                if (params.size != 1) {
                    ExpressionErrors.fail("IsNotNull function should have exactly 1 params, but %d were given.", params.size)
                    throw NullPointerException()
                }
                val p = params[0] as ValueCallback
                PurchaseCallback(2, p)
            }
            17 -> {
                val params = p1 as List<*>
                // Parameters must come in pairs: 4 parameters pass, 3 leave remainder 1 and are
                // reported, and an empty list passes because 0 % 2 is 0.
                if (params.size % 2 != 0) {
                    ExpressionErrors.fail("Function should have even number of params, but %d were given.", params.size)
                    throw NullPointerException()
                }
                ExpressionFunction(params, 16)
            }
            18 -> {
                val extras = p1 as InitializerContext
                val savedStateHandle: SavedStateHandle = extras.createSavedStateHandle()
                HandleViewModel(savedStateHandle)
            }
            19 -> {
                val opts = p1 as NavOptionsBuilder
                // Changes the builder in place; the branch returns Unit, so callers use it only
                // for this side effect.
                opts.restoreState = true
                Unit
            }
            20 -> {
                val destination = p1 as NavEntry
                val parent = destination.parent
                // Returns the parent only when this destination's id equals the parent's start
                // destination id. For example, id 5 under a parent whose start destination id is 5
                // yields the parent, while id 6 or a missing parent yields null. Kind 21 repeats
                // this logic exactly.
                if (parent == null || parent.startTarget.startDestinationId != destination.routeInfo.id) null else parent
            }
            21 -> {
                val destination = p1 as NavEntry
                val parent = destination.parent
                if (parent == null || parent.startTarget.startDestinationId != destination.routeInfo.id) null else parent
            }
            22 -> {
                val destination = p1 as NavEntry
                // Returns the same route id that kinds 20 and 21 compare against.
                destination.routeInfo.id
            }
            23 -> {
                val collector = p1 as ValueMap
                val countKey = TimeUtils.countKey
                var trueCount: Long = 0

                // Only Set-valued entries are examined; entries whose value is not a Set are left
                // unchanged.
                for ((entryKey, entryValue) in collector.build()) {
                    if (entryValue is Set<*>) {
                        val key = entryKey as ValueKey
                        // A Set is kept only if it holds a value equal to the current system time
                        // formatted by TimeUtils.format.
                        val today = TimeUtils.format(System.currentTimeMillis())

                        if (entryValue.contains(today)) {
                            // keep only today's value for this key
                            collector.cleanProp(key, java.util.Set.of(today))
                            // For example, three Set keys where two contain today's value leave
                            // two keys holding only that value, drop the third, and store 2 under
                            // the count key.
                            trueCount++
                        } else {
                            collector.rejectProp(key)
                        }
                    }
                }

                // When no key matched today, the count key is removed rather than stored as 0.
                if (trueCount == 0L) {
                    collector.rejectProp(countKey)
                } else {
                    collector.cleanProp(countKey, trueCount)
                }
                null
            }
            24 -> {
                val context = p1 as RuntimeContext
                val argHolder = ArgumentHolder(AcceptTermsStart)
                UiHelpers.attach(argHolder, AcceptTermsSuspendLambda(context, argHolder, null, 0))
                // The state and commands are read only after attach has received the holder and
                // the suspend lambda, and they are returned together as one RuntimeResult.
                val state = argHolder.initialState
                val commands = argHolder.commands
                RuntimeResult(commands, state)
            }
            25 -> {
                val state = p1 as AcceptTermsEvent
                // This when has no else branch, so it compiles only because these two subtypes
                // cover every AcceptTermsEvent: a start yields ContentState(false) and a failure
                // yields ContentState(true).
                when (state) {
                    is AcceptTermsStart -> ContentState(false)
                    is AcceptTermsFailure -> ContentState(true)
                }
            }
            26 -> {
                val value = p1 as Byte
                // Gives two uppercase hex digits with zero padding; for example, 10 becomes 0A,
                // and -1 becomes FF because a negative byte is formatted as its unsigned value.
                String.format("%02X", value)
            }
            27 -> {
                // The error body is converted to a throwable and wrapped in a failed Result; the
                // else branch does the same for unmatched kinds.
                val failure: ResultFailure = ResultHelpers.createFailure(ResultHelpers.toThrowable(p1 as ApiErrorBodyResponse))
                Result(failure)
            }
            28 -> {
                val body = p1 as ProcessApiResponseBody
                // Copies the response's retryAfter into ProcessingRequestFailure, so the failed
                // Result carries that value to whoever handles it.
                val failure: ResultFailure = ResultHelpers.createFailure(ProcessingRequestFailure(body.retryAfter))
                Result(failure)
            }
            else -> {
                val failure: ResultFailure = ResultHelpers.createFailure(ResultHelpers.toThrowable(p1 as ApiErrorBodyResponse))
                Result(failure)
            }
        }
    }
}
