/*
 * Serves as a javax.inject Provider that builds its object from the config, SdkReducer and
 * ScreeningResult providers. It asks each provider again on every get call.
 */
package app.spay

import javax.inject.Provider

/**
 * Creates one of three payment handlers.
 * @param index selects which handler [get] creates
 */
internal class ProviderFactory(
    private val index: Int,
    private val secondProvider: Provider<SdkReducer>,
    private val thirdProvider: Provider<ScreeningResult>,
    private val firstProvider: Provider<PaymentSdkConfig>
) :
    Provider<Any> {
    /**
     * The constructor order is second, third, first. In the calls below, the names decide the
     * argument order, not the positions.
     */
    override fun get(): Any {
        // Any index other than 0 or 1, negative values included, builds a FeatureReducer.
        return when (index) {
            0 -> PaymentStore(
                firstProvider.get(),
                secondProvider.get(),
                thirdProvider.get()
            )

            // Index 1 also passes a newly created AppInjector between the second and third values.
            1 -> PaymentReducer(
                firstProvider.get(), secondProvider.get(), AppInjector(), thirdProvider.get()
            )

            else -> FeatureReducer(
                firstProvider.get(), secondProvider.get(), thirdProvider.get()
            )
        }
    }
}
