/*
 * Implements P6.c_2 by holding eighteen providers and, on each get, pulling one value from every
 * provider, casting it to its expected type and passing them all to a new ProvidersBundle. Fields
 * are final and set once in the constructor. get keeps no cache of its own, so whether repeated
 * calls share instances depends only on what each provider returns. The order of the get calls
 * follows the ProvidersBundle argument order.
 */
package app.spay;

public final class ProvidersFactory implements P6.c_2 {

    public final P6.h_2 toolRepositoryProvider;

    /**
     * Declared as Z7.a_2 while the constructor takes a P6.h_2, so the assignment compiles only
     * because P6.h_2 is a Z7.a_2; the same holds for the other Z7.a_2 fields.
     */
    public final Z7.a_2 analyticsTrackerProvider;

    public final P6.h_2 codeRequesterProvider;

    public final AuthRepositoryProvider authRepositoryProvider;

    public final EventSourceProvider eventSourceProvider;

    public final Z7.a_2 accountRepositoryProvider;

    public final PaymentModuleProvider paymentRepositoryProvider;

    /**
     * Shares the PaymentModuleProvider type with paymentRepositoryProvider, so swapping the two
     * constructor arguments still compiles; only the casts in get would catch it.
     */
    public final PaymentModuleProvider screenCoordinatorProvider;

    public final DeviceModuleProvider deviceInfoProvider;

    public final WalletRepositoryProvider walletRepositoryProvider;

    public final SessionStoreProvider sessionStoreProvider;

    public final PlanModuleProvider planRepositoryProvider;

    /**
     * Same type as planRepositoryProvider, and configStoreProvider likewise shares
     * DeviceModuleProvider with deviceInfoProvider; in both pairs only the casts in get tell them
     * apart.
     */
    public final PlanModuleProvider appLabelProviderProvider;

    public final DeviceModuleProvider configStoreProvider;

    public final Z7.a_2 screeningResultProvider;

    public final Z7.a_2 featureTogglesProvider;

    public final P6.h_2 paymentViewModelProvider;

    public final Z7.a_2 profileRepositoryProvider;

    /**
     * Stores each argument unchanged; nothing is checked here, so a null provider surfaces only
     * when get calls it, as a NullPointerException.
     */
    public ProvidersFactory(P6.h_2 toolRepositoryProvider, P6.h_2 analyticsTrackerProvider, P6.h_2 codeRequesterProvider,
            AuthRepositoryProvider authRepositoryProvider, EventSourceProvider eventSourceProvider,
            P6.h_2 accountRepositoryProvider, PaymentModuleProvider paymentRepositoryProvider,
            PaymentModuleProvider screenCoordinatorProvider, DeviceModuleProvider deviceInfoProvider,
            WalletRepositoryProvider walletRepositoryProvider, SessionStoreProvider sessionStoreProvider,
            PlanModuleProvider planRepositoryProvider, PlanModuleProvider appLabelProviderProvider,
            DeviceModuleProvider configStoreProvider, P6.h_2 screeningResultProvider, P6.h_2 featureTogglesProvider,
            P6.h_2 paymentViewModelProvider, P6.h_2 profileRepositoryProvider) {
        this.toolRepositoryProvider = toolRepositoryProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.codeRequesterProvider = codeRequesterProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.screenCoordinatorProvider = screenCoordinatorProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.walletRepositoryProvider = walletRepositoryProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.planRepositoryProvider = planRepositoryProvider;
        this.appLabelProviderProvider = appLabelProviderProvider;
        this.configStoreProvider = configStoreProvider;
        this.screeningResultProvider = screeningResultProvider;
        this.featureTogglesProvider = featureTogglesProvider;
        this.paymentViewModelProvider = paymentViewModelProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Providers are called in field order; if one yields an object of the wrong type its cast
        // throws ClassCastException there, and the providers after it are not called.
        ToolRepository toolRepository = (ToolRepository) this.toolRepositoryProvider.get();
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.analyticsTrackerProvider.get();
        CodeRequester codeRequester = (CodeRequester) this.codeRequesterProvider.get();
        AuthRepository authRepository = (AuthRepository) this.authRepositoryProvider.get();
        EventSource eventSource = (EventSource) this.eventSourceProvider.get();
        AccountRepository accountRepository = (AccountRepository) this.accountRepositoryProvider.get();
        PaymentRepository paymentRepository = (PaymentRepository) this.paymentRepositoryProvider.get();
        ScreenCoordinator screenCoordinator = (ScreenCoordinator) this.screenCoordinatorProvider.get();
        DeviceInfo deviceInfo = (DeviceInfo) this.deviceInfoProvider.get();
        WalletRepository walletRepository = (WalletRepository) this.walletRepositoryProvider.get();
        SessionStore sessionStore = (SessionStore) this.sessionStoreProvider.get();
        PlanRepository planRepository = (PlanRepository) this.planRepositoryProvider.get();
        AppLabelProvider appLabelProvider = (AppLabelProvider) this.appLabelProviderProvider.get();
        ConfigStore configStore = (ConfigStore) this.configStoreProvider.get();
        ScreeningResult screeningResult = (ScreeningResult) this.screeningResultProvider.get();
        FeatureToggles featureToggles = (FeatureToggles) this.featureTogglesProvider.get();
        PaymentViewModel paymentViewModel = (PaymentViewModel) this.paymentViewModelProvider.get();
        ProfileRepository profileRepository = (ProfileRepository) this.profileRepositoryProvider.get();
        // A new ProvidersBundle is built on every call; this argument order must stay aligned with
        // its constructor.
        return new ProvidersBundle(toolRepository, analyticsTracker, codeRequester, authRepository, eventSource, accountRepository, paymentRepository, screenCoordinator, deviceInfo, walletRepository, sessionStore, planRepository, appLabelProvider, configStore, screeningResult, featureToggles, paymentViewModel, profileRepository);
    }
}
