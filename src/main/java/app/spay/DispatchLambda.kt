/*
 * Packs several unrelated deferred actions into one zero-argument function, picking the action by
 * kind and casting receiver and argument to the types that kind expects, so a mismatched pair
 * fails at the cast. Kinds 1, 3 and 7 build and return an object: an engine from values read off a
 * core module, a context collector, or a transport request. The other kinds return Unit after a
 * side effect: launching view model work, detaching a network, telephony or broadcast listener,
 * sending to an event sink, or writing a resolved value into a holder.
 */
package app.spay

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.lifecycle.viewModelScope
import callback.ModuleCallback
import common.ValueResolver
import config.ResolverDefaults
import events.EventSink
import kotlinx.coroutines.launch
import model.ResolvableValue
import network.ConnectivityCallback
import receiver.StateChangeReceiver
import ru.fp.sdk.corext.CollectorModule
import ru.fp.sdk.corext.ContextCollector
import ru.fp.sdk.corext.CoreEngine
import ru.fp.sdk.corext.CoreModule
import ru.fp.sdk.corext.EventDispatcher
import ru.fp.sdk.corext.PhoneStateCollector
import ru.fp.sdk.corext.SdkLogger
import ru.fp.sdk.corext.TelephonyStateCallback
import ru.fp.sdk.corext.TransportModule
import ru.fp.sdk.corext.TransportRequest
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.functions.Function0

class DispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {

    /**
     * Kinds 0 to 8 are matched explicitly, and any other value, negatives included, falls to the
     * last branch.
     */
    override fun invoke(): Any? = when (kind) {

        0 -> {
            val viewModel = receiver as ActionViewModel
            val phoneNumber = argument as String
            val body = ViewModelCoroutine(viewModel, phoneNumber, null, 6)
            // Launching in viewModelScope ties the work to the view model, so it is cancelled when
            // the view model is cleared.
            viewModel.viewModelScope.launch(block = body)
            Unit
        }

        1 -> {
            val module = receiver as CoreModule
            val storage = module.storage
            val dispatcher = module.eventDispatcher.value
            val signals = module.signalCollector.value
            val sessions = module.sessionTracker.value
            val reports = module.reportSender.value
            val identity = module.identityProvider.value
            val environment = module.environment
            CoreEngine(storage, environment, dispatcher, signals, sessions, reports, argument as a8.i_2, identity)
        }

        2 -> {
            val manager = receiver as ConnectivityManager
            val callback = argument as ConnectivityCallback
            // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
            // registered; here that failure is logged rather than passed to the caller.
            val result: Result<Unit> = try {
                manager.unregisterNetworkCallback(callback)
                Result.success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                // Each encoded text is rebuilt by taking one byte, then skipping ahead by the next step
                val encodedTag = byteArrayOf(
                    78, 63, -107, 101, -120, -61, -118, 41, 116, 122, -37, 103, -77, 119, 49, -42, -12,
                    -85, 111, 58, -90, -88, -46, 114, 89, 89, -12, 107, 87, 10, 73, 80, 80, 78, 114, -98, 5,
                    -20, 26, 111, -30, -9, -99, 118, 98, 97, 105, -117, 16, 100, -6, -47, 101, 0, 122, -25,
                    114, 91, -25, -101, -68
                )
                val tagSteps = listOf(2, 4, 4, 4, 4, 3, 3, 2, 4, 3, 2, 2, 2, 3, 4)
                val tagBuffer = ArrayList<Byte>()
                var tagIndex = 0
                var tagStep = 0
                // With steps 2 then 4, the walk reads indices 0, 3 and 8. Here the 15 reads plus
                // the step total of 46 land exactly on 61, the array's length, so the loop
                // condition keeps every read in bounds.
                while (tagIndex < 61) {
                    tagBuffer.add(encodedTag[tagIndex])
                    tagIndex += 1
                    if (tagStep < tagSteps.size) {
                        tagIndex += tagSteps[tagStep]
                        tagStep++
                    }
                }
                val tag = String(tagBuffer.toByteArray(), Charsets.UTF_8)
                val encodedPrefix = byteArrayOf(
                    102, 13, 19, 97, 87, 32, 57, 105, -14, 109, -82, 108, -39, 3, 101, -98, -89, 93,
                    1, 100, 80, -50, 32, -31, 125, 116, -65, -102, -95, 111, 103, 74, 77, 32, -47, 25, 99,
                    -107, 117, 125, 66, 110, -50, -103, 114, 77, -114, 120, 91, 101, 87, -8, 103, 109, 76,
                    105, -89, -51, 119, -44, 115, -11, 57, 116, 69, 13, 69, 101, 76, -62, 35, 75, 114, -117,
                    -59, -25, 32, -102, -25, 110, 37, -12, -95, 101, 103, 75, 116, 97, 32, 113, -116, 119,
                    63, -73, -109, -14, 111, 58, 48, 114, -119, 8, 7, 107, 79, -85, 98, 50, 32, 99, 97, 108,
                    108, 98, 97, 99, 107, 58, 32
                )
                val prefixSteps = listOf(
                    2, 3, 3, 2, 4, 2, 2, 3, 3, 4, 2, 2, 4, 2, 2, 4, 2, 3, 4, 3, 2, 3, 2, 4, 4, 2, 3, 4
                )
                val prefixBuffer = ArrayList<Byte>()
                var prefixIndex = 0
                var prefixStep = 0
                // This uses the same walk as the tag. The 28 steps end at index 108, after which
                // the bytes up to index 118 are read one by one.
                while (prefixIndex < 119) {
                    prefixBuffer.add(encodedPrefix[prefixIndex])
                    prefixIndex += 1
                    if (prefixStep < prefixSteps.size) {
                        prefixIndex += prefixSteps[prefixStep]
                        prefixStep++
                    }
                }
                val builder = StringBuilder()
                val prefixed = builder.append(String(prefixBuffer.toByteArray(), Charsets.UTF_8))
                val message = error.message
                // When the exception has no message, only the rebuilt prefix is logged.
                SdkLogger.log(tag, prefixed.append(message ?: "").toString(), false)
            }
            Unit
        }

        3 -> {
            val module = receiver as CollectorModule
            ContextCollector(module.environment.context as Context, module.settings, argument as EventDispatcher)
        }

        4 -> {
            val telephonyManager = receiver as TelephonyManager
            val listener = argument as PhoneStateCollector
            // Listening with 0, which is LISTEN_NONE, stops all updates to this listener, so it is
            // detached without a separate unregister call.
            telephonyManager.listen(listener, 0)
            Unit
        }

        5 -> {
            val context = receiver as Context
            val stateReceiver = argument as StateChangeReceiver
            // Unlike kind 2, this branch catches no failure, so a receiver that is not registered
            // makes unregisterReceiver throw to the caller.
            context.unregisterReceiver(stateReceiver)
            Unit
        }

        6 -> {
            val telephonyManager = receiver as TelephonyManager
            val callback = argument as TelephonyStateCallback
            // unregisterTelephonyCallback exists only from API level 31, so this kind applies only
            // on such devices.
            telephonyManager.unregisterTelephonyCallback(callback)
            Unit
        }

        7 -> {
            val module = receiver as TransportModule
            val value = argument as String
            TransportRequest(ModuleCallback(module, 9), module.client, module.endpoint, value)
        }

        8 -> {
            val sink = receiver as EventSink
            // The argument is forwarded uncast, so it may be null or of any type.
            sink.send(argument)
            Unit
        }

        else -> {
            val holder = receiver as kotlin.jvm.internal.z_2
            val value = argument as ResolvableValue
            // The result is written into the receiver's field a instead of being returned, so
            // callers read it from the holder afterwards.
            holder.a = ValueResolver.resolve(value, ResolverDefaults.DEFAULT)
            Unit
        }
    }
}
