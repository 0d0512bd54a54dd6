/*
 * This collects the state flow into the settings target only while the owner is at least STARTED,
 * restarting collection on each return.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

private suspend fun SettingsStartCollector(
    lifecycleOwner: ReceiptRequest,
    flow: M9.m0_2,
    sdkSettings: ReceiptRequest
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, StateFlowCollectSuspendLambda(flow, null, sdkSettings, 0))
}
