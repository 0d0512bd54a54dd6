package app.spay

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The bodies the sheet's screens collect a flow with while started, switched by [kind]: 28 keeps
 * the phone field of a [PhoneNumberFragment] closed while its code is asked for and shows the message of a refused phone on it.
 */
internal class StartedLambdaCollector(
    private val flow: Flow<*>,
    completion: Continuation<*>?,
    private val sink: Any,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            28 -> flow.collect { state ->
                val field = (sink as PhoneNumberFragment).binding.etPhoneNumber
                field.isEnabled = state !is Loading
                if (state is CreateOtpWrongBundleState) field.error = state.description.message
            }
        }
    }
}
