/*
 * sdkState is derived from the storage's state flow, which requires the SPayStorageImpl
 * implementation. It is shared as a StateFlow in viewModelScope, holding null until the first
 * upstream value arrives.
 */
package app.spay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.stateIn

class PaymentViewModel(
    authRepository: AuthRepository,
    sPayDataContract: AnalyticsTracker,
    observeEventEffect: ObserveEventEffect,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage
) : SPayBaseViewModel(authRepository, sPayDataContract, observeEventEffect, sPaySdkReducer) {
    val sdkState = M9.w_2(
        7,
        J1.u_2(FlowOperator((sPayStorage as SPayStorageImpl).state, 3), 6),
        this
    ).stateIn(viewModelScope, M9.l0_2(), null)
}
