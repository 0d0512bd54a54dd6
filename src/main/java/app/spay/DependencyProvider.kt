/*
 * Builds one of seven objects on demand from eight stored providers: four view models, an
 * AuthInteractor, or one of two objects made through p.d and labelled "Tokenize" and "MoneyAuth".
 * Each constructor stores the providers and fixes variant. get() then branches on variant,
 * resolves the providers that branch needs, casts each result and passes them on. Which
 * constructor runs, and so what get() builds, is chosen by the static types of the arguments at
 * the call site. A variant-2 instance needs a nested instance of this class as its
 * interactorProvider.
 */
package app.spay

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters

// Each constructor fixes the variant that get() builds from the stored providers.
class DependencyProvider : P6.c_2<Any> {

    /**
     * Set only in a constructor to a value from 0 to 6 and never changed, so an instance always
     * builds the same kind of object.
     */
    val variant: Int

    /**
     * The provider field names do not describe what each variant draws from them. Variant 3, for
     * example, reads SPayStorage from stateProvider and PaymentResultHandler from storageProvider,
     * so follow each get() branch rather than the names.
     */
    val stateProvider: P6.h_2<*>
    val repositoryProvider: P6.c_2<*>
    val storageProvider: P6.h_2<*>
    val reporterProvider: Z7.a_2<*>
    val contractProvider: Z7.a_2<*>
    val handlerProvider: Z7.a_2<*>
    val interactorProvider: Z7.a_2<*>
    val trackerProvider: P6.h_2<*>

    /**
     * Variant 6, handled by the else branch of get(). handlerProvider is typed as the payments
     * di.module c_2 here because that branch casts it back to that type before calling get().
     */
    constructor(
        stateProvider: P6.h_2<*>,
        repositoryProvider: P6.d_2<*>,
        storageProvider: P6.h_2<*>,
        reporterProvider: P6.h_2<*>,
        contractProvider: P6.h_2<*>,
        handlerProvider: ru.evtatia.sdk.kassa.payments.di.module.c_2,
        interactorProvider: P6.h_2<*>,
        trackerProvider: P6.h_2<*>
    ) {
        this.variant = 6
        this.stateProvider = stateProvider
        this.repositoryProvider = repositoryProvider
        this.storageProvider = storageProvider
        this.reporterProvider = reporterProvider
        this.contractProvider = contractProvider
        this.handlerProvider = handlerProvider
        this.interactorProvider = interactorProvider
        this.trackerProvider = trackerProvider
    }

    /**
     * Resolves the needed providers in the fixed order written in each branch and casts every
     * result to the type the built object takes. A provider that yields another type makes the
     * cast throw. Variants 0 to 4 call a constructor, so each call returns a new object.
     */
    override fun get(): Any {
        when (variant) {
            // Builds a PaymentViewModel. Every provider is resolved with get(), and the tracker
            // provider goes through the ScreenProvider type that variant 0's constructor takes.
            0 -> {
                // In variants 0, 1, 2 and 4 repositoryProvider is passed in as a LazyProvider, so
                // this cast matches the constructor that set the variant.
                val authRepository = (repositoryProvider as LazyProvider).get() as AuthRepository
                val contract = contractProvider.get() as PaymentViewContract
                val state = stateProvider.get() as PaymentStateHolder
                val storage = storageProvider.get() as SPayStorage
                val authHandler = handlerProvider.get() as AuthHandler
                val tracker = (trackerProvider as ScreenProvider).get() as PaymentTracker
                val setCookieHandler = interactorProvider.get() as SetCookieHandler
                val orderInfo = (reporterProvider as P6.h_2<*>).get() as OrderInfoProvider
                return PaymentViewModel(
                    authRepository, contract, state, storage, authHandler, tracker, setCookieHandler, orderInfo
                )
            }

            // Builds an ActionViewModel. Four of its repositories come from the fields that
            // variant 1's constructor takes as ModuleProvider.
            1 -> {
                val authRepository = (repositoryProvider as LazyProvider).get() as AuthRepository
                val contract = contractProvider.get() as PaymentViewContract
                val state = stateProvider.get() as PaymentStateHolder
                val storage = storageProvider.get() as SPayStorage
                val cards = (handlerProvider as ModuleProvider).get() as CardsRepository
                val bnpl = (interactorProvider as ModuleProvider).get() as BnplRepository
                val paymentMethods = (reporterProvider as ModuleProvider).get() as PaymentMethodsRepository
                val bindings = (trackerProvider as ModuleProvider).get() as BindingRepository
                // A fresh AppInjector is made on every get() call instead of coming from a
                // provider, so each ActionViewModel gets its own instance.
                val injector = AppInjector()
                return ActionViewModel(
                    authRepository, contract, state, storage, cards, bnpl, paymentMethods, bindings, injector
                )
            }

            // Builds an AuthViewModel from an AuthRepository, an AuthInteractor, state, storage
            // and handler dependencies.
            2 -> {
                val authRepository = (repositoryProvider as LazyProvider).get() as AuthRepository
                val contract = contractProvider.get() as PaymentViewContract
                // interactorProvider is another DependencyProvider. The cast to AuthInteractor
                // succeeds only if that nested instance builds one, as variant 4 does.
                val authInteractor = (interactorProvider as DependencyProvider).get() as AuthInteractor
                val state = stateProvider.get() as PaymentStateHolder
                val storage = storageProvider.get() as SPayStorage
                val resultHandler = (reporterProvider as P6.h_2<*>).get() as PaymentResultHandler
                val orderInfo = trackerProvider.get() as OrderInfoProvider
                val features = handlerProvider.get() as ScreeningResult
                return AuthViewModel(
                    authRepository, contract, authInteractor, state, storage, resultHandler, orderInfo, features
                )
            }

            // Builds an SbpViewModel. This is the only view-model branch with no AuthRepository,
            // and its first four dependencies come from ComponentProvider and ProviderFactory
            // fields.
            3 -> {
                val banks = (repositoryProvider as ComponentProvider).get() as BanksRepository
                val deeplinkHandler = (interactorProvider as ComponentProvider).get() as DeeplinkHandler
                val links = (reporterProvider as ComponentProvider).get() as PaymentLinkRepository
                val errorHandler = (trackerProvider as ProviderFactory).get() as PaymentErrorHandler
                val contract = contractProvider.get() as PaymentViewContract
                // The storage comes from stateProvider and the result handler from
                // storageProvider, the reverse of what the field names suggest.
                val storage = stateProvider.get() as SPayStorage
                val resultHandler = storageProvider.get() as PaymentResultHandler
                val sessionRefresher = handlerProvider.get() as SessionRefresher
                return SbpViewModel(
                    banks, deeplinkHandler, links, errorHandler, contract, storage, resultHandler, sessionRefresher
                )
            }

            // Builds the AuthInteractor that a variant-2 instance expects from its nested
            // provider.
            4 -> {
                val contract = contractProvider.get() as PaymentViewContract
                val storage = stateProvider.get() as SPayStorage
                val features = handlerProvider.get() as ScreeningResult
                val authHandler = interactorProvider.get() as AuthHandler
                val setCookieHandler = reporterProvider.get() as SetCookieHandler
                val seamlessAuthFeature = storageProvider.get() as SeamlessAuthFeature
                val authRepository = (repositoryProvider as LazyProvider).get() as AuthRepository
                // Here trackerProvider is the second LazyProvider that variant 4's constructor
                // takes, and it supplies the SidAuthStorage.
                val sidAuthStorage = (trackerProvider as LazyProvider).get() as SidAuthStorage
                return AuthInteractor(
                    contract, storage, features, authHandler, setCookieHandler, seamlessAuthFeature, authRepository, sidAuthStorage
                )
            }

            // Builds the object labelled "Tokenize" from the tokenize, metrics and secure-storage
            // dependencies.
            5 -> {
                val tokenizeUseCase = stateProvider.get() as ru.evtatia.sdk.kassa.payments.tokenize.c_2
                val reporter = storageProvider.get() as ru.evtatia.sdk.kassa.payments.metrics.h_2
                val errorScreenReporter = (reporterProvider as P6.h_2<*>).get() as ru.evtatia.sdk.kassa.payments.metrics.A_2
                // PaymentParameters and UiParameters are read from the b field of their d_2
                // holders instead of through get(). That is why variant 5's constructor takes
                // those two providers as P6.d_2.
                val paymentParameters = (repositoryProvider as P6.d_2<*>).b as PaymentParameters
                val uiParameters = (contractProvider as P6.d_2<*>).b as UiParameters
                val tokensStorage = (handlerProvider as P6.h_2<*>).get() as ru.evtatia.sdk.kassa.payments.secure.g_2
                val userAuthTypeParamProvider = (interactorProvider as P6.h_2<*>).get() as ru.evtatia.sdk.kassa.payments.metrics.v_2
                val tokenizeSchemeParamProvider = trackerProvider.get() as ru.evtatia.sdk.kassa.payments.metrics.p
                // The label, the number passed to b_2 and the trailing integer given to c_2 (9 and
                // 1 here, 14 and 2 in the else branch) are the only values set in this branch
                // itself, and c_2 takes a different argument order in each branch.
                return ru.evtatia.sdk.auth.ui.compose.p.d(
                    "Tokenize",
                    ru.evtatia.sdk.auth.waitConfirm.impl.b_2(9),
                    ru.evtatia.sdk.auth.router.account.c_2(
                        reporter,
                        errorScreenReporter,
                        tokenizeUseCase,
                        userAuthTypeParamProvider,
                        tokensStorage,
                        tokenizeSchemeParamProvider,
                        paymentParameters,
                        uiParameters,
                        1
                    )
                )
            }

            else -> {
                // Reached only for variant 6, since no constructor sets any other value outside 0
                // to 5. It builds the object labelled "MoneyAuth".
                val reporter = stateProvider.get() as ru.evtatia.sdk.kassa.payments.metrics.h_2
                // As in variant 5, the payment parameters are read from the d_2 holder's b field
                // rather than through get().
                val paymentParameters = (repositoryProvider as P6.d_2<*>).b as PaymentParameters
                val profilingSessionIdStorage = storageProvider.get() as ru.evtatia.sdk.kassa.payments.tmx.a_2
                val currentUserRepository = (reporterProvider as P6.h_2<*>).get() as ru.evtatia.sdk.kassa.payments.payment.b_2
                val tokensStorage = (contractProvider as P6.h_2<*>).get() as ru.evtatia.sdk.kassa.payments.secure.g_2
                // This cast matches variant 6's constructor, which is the only one that takes
                // handlerProvider as the payments di.module c_2.
                val paymentOptionList = (handlerProvider as ru.evtatia.sdk.kassa.payments.di.module.c_2).get() as ru.evtatia.sdk.kassa.payments.paymentOptionList.D_2
                val getTransferDataUseCase = (interactorProvider as P6.h_2<*>).get() as ru.evtatia.sdk.kassa.payments.userAuth.f_2
                val loadedPaymentOptionListRepository = trackerProvider.get() as ru.evtatia.sdk.kassa.payments.payment.c_2
                // Same assembly as the "Tokenize" branch, but with profiling, current-user,
                // payment-option and transfer-data dependencies in place of the tokenize ones.
                return ru.evtatia.sdk.auth.ui.compose.p.d(
                    "MoneyAuth",
                    ru.evtatia.sdk.auth.waitConfirm.impl.b_2(14),
                    ru.evtatia.sdk.auth.router.account.c_2(
                        reporter,
                        profilingSessionIdStorage,
                        currentUserRepository,
                        tokensStorage,
                        paymentOptionList,
                        getTransferDataUseCase,
                        paymentParameters,
                        loadedPaymentOptionListRepository,
                        2
                    )
                )
            }
        }
    }

    /**
     * Variant 5. repositoryProvider and contractProvider must be P6.d_2, because get() reads their
     * b field directly.
     */
    constructor(
        stateProvider: P6.h_2<*>,
        storageProvider: P6.h_2<*>,
        reporterProvider: P6.h_2<*>,
        repositoryProvider: P6.d_2<*>,
        contractProvider: P6.d_2<*>,
        handlerProvider: P6.h_2<*>,
        interactorProvider: P6.h_2<*>,
        trackerProvider: P6.h_2<*>
    ) {
        this.variant = 5
        this.stateProvider = stateProvider
        this.storageProvider = storageProvider
        this.reporterProvider = reporterProvider
        this.repositoryProvider = repositoryProvider
        this.contractProvider = contractProvider
        this.handlerProvider = handlerProvider
        this.interactorProvider = interactorProvider
        this.trackerProvider = trackerProvider
    }

    /**
     * Variant 4. Its two trailing LazyProvider parameters set it apart from the other
     * eight-parameter constructors during overload resolution.
     */
    constructor(
        contractProvider: P6.h_2<*>,
        stateProvider: P6.h_2<*>,
        handlerProvider: P6.h_2<*>,
        interactorProvider: P6.h_2<*>,
        reporterProvider: P6.h_2<*>,
        storageProvider: P6.h_2<*>,
        repositoryProvider: LazyProvider,
        trackerProvider: LazyProvider
    ) {
        this.variant = 4
        this.contractProvider = contractProvider
        this.stateProvider = stateProvider
        this.handlerProvider = handlerProvider
        this.interactorProvider = interactorProvider
        this.reporterProvider = reporterProvider
        this.storageProvider = storageProvider
        this.repositoryProvider = repositoryProvider
        this.trackerProvider = trackerProvider
    }

    /**
     * Variant 0. It is the only constructor that takes a ScreenProvider, which get() relies on
     * when it casts trackerProvider.
     */
    constructor(
        repositoryProvider: LazyProvider,
        contractProvider: P6.h_2<*>,
        stateProvider: P6.h_2<*>,
        storageProvider: P6.h_2<*>,
        handlerProvider: P6.h_2<*>,
        trackerProvider: ScreenProvider,
        interactorProvider: P6.h_2<*>,
        reporterProvider: P6.h_2<*>
    ) {
        this.variant = 0
        this.repositoryProvider = repositoryProvider
        this.contractProvider = contractProvider
        this.stateProvider = stateProvider
        this.storageProvider = storageProvider
        this.handlerProvider = handlerProvider
        this.trackerProvider = trackerProvider
        this.interactorProvider = interactorProvider
        this.reporterProvider = reporterProvider
    }

    /**
     * Variant 1. Its four trailing ModuleProvider parameters are exactly the fields that get()
     * casts to ModuleProvider.
     */
    constructor(
        repositoryProvider: LazyProvider,
        contractProvider: P6.h_2<*>,
        stateProvider: P6.h_2<*>,
        storageProvider: P6.h_2<*>,
        handlerProvider: ModuleProvider,
        interactorProvider: ModuleProvider,
        reporterProvider: ModuleProvider,
        trackerProvider: ModuleProvider
    ) {
        this.variant = 1
        this.repositoryProvider = repositoryProvider
        this.contractProvider = contractProvider
        this.stateProvider = stateProvider
        this.storageProvider = storageProvider
        this.handlerProvider = handlerProvider
        this.interactorProvider = interactorProvider
        this.reporterProvider = reporterProvider
        this.trackerProvider = trackerProvider
    }

    /**
     * Variant 2. Passing a DependencyProvider as interactorProvider is what selects this
     * constructor.
     */
    constructor(
        repositoryProvider: LazyProvider,
        contractProvider: P6.h_2<*>,
        interactorProvider: DependencyProvider,
        stateProvider: P6.h_2<*>,
        storageProvider: P6.h_2<*>,
        reporterProvider: P6.h_2<*>,
        trackerProvider: P6.h_2<*>,
        handlerProvider: P6.h_2<*>
    ) {
        this.variant = 2
        this.repositoryProvider = repositoryProvider
        this.contractProvider = contractProvider
        this.interactorProvider = interactorProvider
        this.stateProvider = stateProvider
        this.storageProvider = storageProvider
        this.reporterProvider = reporterProvider
        this.trackerProvider = trackerProvider
        this.handlerProvider = handlerProvider
    }

    /**
     * Variant 3. It starts with three ComponentProvider parameters and a ProviderFactory, matching
     * the casts in get().
     */
    constructor(
        repositoryProvider: ComponentProvider,
        interactorProvider: ComponentProvider,
        reporterProvider: ComponentProvider,
        trackerProvider: ProviderFactory,
        contractProvider: P6.h_2<*>,
        stateProvider: P6.h_2<*>,
        storageProvider: P6.h_2<*>,
        handlerProvider: P6.h_2<*>
    ) {
        this.variant = 3
        this.repositoryProvider = repositoryProvider
        this.interactorProvider = interactorProvider
        this.reporterProvider = reporterProvider
        this.trackerProvider = trackerProvider
        this.contractProvider = contractProvider
        this.stateProvider = stateProvider
        this.storageProvider = storageProvider
        this.handlerProvider = handlerProvider
    }
}
