/*
 * Builds the dependency picked by the index fixed at construction from the values of two
 * providers. Each get call narrows primary and secondary to the types its branch expects and reads
 * them, so a wrong index and provider pairing fails with ClassCastException only when get runs.
 */
package app.spay

import android.content.Context

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters

class PaymentDependencyFactory(
    primary: P6.h_2,
    val secondary: Z7.a_2,
    val index: Int
) : P6.c_2 {

    /**
     * Held as Z7.a_2, so the branches cast it back to the provider type they need.
     */
    val primary: Z7.a_2 = primary

    // The index selects which dependency this factory builds
    override fun get(): Any = when (index) {
        0 -> {
            val securePreferences = (primary as P6.h_2).get() as SecurePreferences
            val authRepository = (secondary as LazyProvider).get() as AuthRepository
            SecureAuthStorage(securePreferences, authRepository)
        }
        1 -> {
            // Calls get through Z7.a_2 without narrowing primary.
            val authService = primary.get() as AuthService
            val authRepository = (secondary as LazyProvider).get() as AuthRepository
            AuthInteractor(authService, authRepository)
        }
        2 -> {
            val payData = (primary as P6.d_2).get() as PayData
            val sPayDataContract = secondary.get() as PaymentViewContract
            PayDataInteractor(payData, sPayDataContract)
        }
        3 -> {
            val okHttpConnector = (primary as P6.h_2).get() as HttpClientFactory
            val networkSettings = (secondary as NetworkSettingsProvider).get() as NetworkSettings
            ApiClient(okHttpConnector, networkSettings)
        }
        4 -> {
            val planRepository = (primary as PlanRepositoryProvider).get() as PlanRepository
            val screenConfig = (secondary as ScreenProvider).get() as ScreenConfig
            PlanInteractor(planRepository, screenConfig)
        }
        else -> {
            // Any index other than 0 to 4, negatives included, lands here.
            val context = (primary as P6.c_2).get() as Context
            // Reads the b property here instead of calling get.
            val paymentParameters = (secondary as P6.d_2).b as PaymentParameters
            ru.evtatia.sdk.kassa.payments.di.module.h_2(context, paymentParameters)
        }
    }
}
