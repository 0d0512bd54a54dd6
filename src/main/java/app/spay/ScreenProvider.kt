/*
 * Builds one of five handler types on demand, chosen by an integer kind. Each get call pulls
 * values from four stored providers, casts them to the types that handler needs and constructs it.
 * The constructors map their arguments onto the primary to quaternary slots in different orders,
 * so each slot carries a different dependency for each kind.
 */
package app.spay

import di.ContextProvider
import di.Provider
import di.ScopedProvider
import inject.InstanceSource

class ScreenProvider private constructor(
    val kind: Int,
    val primary: InstanceSource,
    val secondary: ContextProvider,
    val tertiary: InstanceSource,
    val quaternary: InstanceSource
) : Provider {

    /**
     * The caller supplies the kind. 0 yields a SessionHandler, 3 a StorageHandler, and any value
     * other than 0 to 3 an AuthRequestHandler.
     */
    constructor(
        primary: Provider,
        secondary: ContextProvider,
        tertiary: ContextProvider,
        quaternary: ContextProvider,
        kind: Int
    ) : this(kind, primary, secondary, tertiary, quaternary)

    /**
     * Fixes kind 1. Parameters come in primary, tertiary, secondary order, so the second argument
     * fills the tertiary slot and supplies the CardSource.
     */
    constructor(
        primary: ScopedProvider,
        tertiary: ScopedProvider,
        secondary: ContextProvider,
        quaternary: ComponentProvider,
    ) : this(1, primary, secondary, tertiary, quaternary)

    /**
     * Fixes kind 2. The first argument fills the quaternary slot and supplies the AuthRepository.
     */
    constructor(
        quaternary: ComponentProvider,
        primary: ContextProvider,
        tertiary: FactoryProvider,
        secondary: ContextProvider,
    ) : this(2, primary, secondary, tertiary, quaternary)

    /**
     * Each call constructs a new handler. A cast throws ClassCastException if a provider returns
     * an object of another type.
     */
    override fun get(): Any = when (kind) {
        0 -> SessionHandler(
            primary.get() as SessionSource,
            secondary.get() as SPayStorage,
            tertiary.get() as SPaySdkReducer,
            quaternary.get() as AuthRepository
        )

        1 -> {
            // Dependencies are requested in this order on purpose
            val paymentSource = primary.get() as PaymentSource
            val responseMapper = ResponseMapper()
            val cardSource = tertiary.get() as CardSource
            val analyticsTracker = secondary.get() as AnalyticsTracker
            val secondResponseMapper = ResponseMapper()
            val errorMapper = ErrorMapper()
            PaymentHandler(
                paymentSource,
                responseMapper,
                quaternary.get() as AuthRepository,
                cardSource,
                analyticsTracker,
                secondResponseMapper,
                errorMapper,
            )
        }

        2 -> AuthStateHandler(
            quaternary.get() as AuthRepository,
            primary.get() as AnalyticsTracker,
            tertiary.get() as TokenSource,
            secondary.get() as SPaySdkReducer,
        )

        3 -> StorageHandler(
            primary.get() as SdkClient,
            secondary.get() as SPayStorage,
            tertiary.get() as SPaySdkReducer,
            quaternary.get() as AnalyticsTracker,
        )

        else -> AuthRequestHandler(
            primary.get() as SdkClient,
            secondary.get() as SPaySdkReducer,
            tertiary.get() as AuthHandler,
            quaternary.get() as SetCookieHandler,
            AppInjector()
        )
    }
}
