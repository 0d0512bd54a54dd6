/*
 * Builds the objects of one payment sheet, wires them together and hands them out through
 * providers and the inject methods. Eager fields are made with the component. Lazy ones are made
 * on first use and then shared, so there is one sdkViewModel and one paymentViewModel per
 * component. The view model factory builds a new screen view model on each request, except
 * PaymentViewModel2, which is always the shared one. Every coroutine runs in one main-thread
 * scope, which close cancels.
 */
package app.spay

import android.util.Log
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import spay.sdk.domain.model.MerchantData

/**
 * The SDK's dependencies for one sheet: the API client, the session, the shared payment state and
 * the view models of the sheet's screens. Its scope lives until [close].
 */
class SdkComponent(merchantData: MerchantData, apiHost: String) {
    /**
     * SupervisorJob stops one failed coroutine from cancelling the others. Main.immediate runs
     * launched work at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val paymentRepository = PaymentRepository(apiHost)
    private val sessionData: SessionData by lazy { SessionDataImpl() }
    private val sdkViewModel by lazy { SdkViewModel(merchantData, paymentRepository, sessionData, scope) }
    /**
     * Each event is logged at info level under the tag SPaySdk, using its toString.
     */
    private val analyticsTracker = AnalyticsTracker { Log.i("SPaySdk", it.toString()) }
    /**
     * The bound reference reads sdkViewModel's merchantData on each call, so the repository sees
     * an authorization that signIn or processAuthMethod set later.
     */
    private val authRepository by lazy { AuthRepository(TokenExchanger(paymentRepository::exchangeToken), sdkViewModel::merchantData, analyticsTracker) }
    /**
     * Links the two view models both ways, so building this also builds sdkViewModel.
     */
    private val paymentViewModel by lazy { PaymentViewModel2(scope).also { it.sdkViewModel = sdkViewModel; sdkViewModel.paymentViewModel = it } }
    private val toolRepository = ToolRepositoryImpl()
    private val fragmentDelegate by lazy { FragmentDelegate(paymentViewModel) }
    private val viewModelFactory by lazy {
        ViewModelFactory(
            mapOf<Class<out ViewModel>, Provider<ViewModel>>(
                ConfirmationFragmentViewModel::class.java to Provider {
                    ConfirmationFragmentViewModel(sdkViewModel, paymentViewModel, setOf(FeatureFlag.SWIPE_TO_DISMISS_ENABLED))
                },
                CardsViewModel::class.java to Provider { CardsViewModel(paymentViewModel, toolRepository) },
                PaymentViewModel2::class.java to Provider { paymentViewModel },
                SuccessViewModel::class.java to Provider { SuccessViewModel(paymentViewModel) },
                PhoneNumberFragmentViewModel::class.java to Provider {
                    // Copies the current merchant data, which sign-in may have replaced, before
                    // the phone screen's view model is built.
                    paymentViewModel.merchantData = sdkViewModel.merchantData()
                    PhoneNumberFragmentViewModel(sdkViewModel, paymentViewModel, fragmentDelegate)
                },
                OtpCodeViewModel::class.java to Provider { OtpCodeViewModel(sdkViewModel, fragmentDelegate) },
                ProfileViewModel::class.java to Provider { ProfileViewModel(sdkViewModel) },
                BonusViewModel::class.java to Provider { BonusViewModel(paymentViewModel) },
                RedirectPaymentViewModel::class.java to Provider { RedirectPaymentViewModel(sdkViewModel, fragmentDelegate) },
                PresenterView::class.java to Provider { PresenterView() },
            )
        )
    }

    val sessionDataProvider = Provider { sessionData }
    val sdkViewModelProvider = Provider { sdkViewModel }
    val fragmentDelegateProvider = Provider { fragmentDelegate }
    val viewModelFactoryProvider = Provider { viewModelFactory }
    val eventLoggerProvider = Provider { analyticsTracker }
    /**
     * Its second provider always returns null.
     */
    val appComponent = AppComponent(Provider { paymentRepository }, Provider { null })

    /** The sheet's sign-in: the view model signs in through the repository, skipped when paying with a binding. */
    val authSdkViewModelProvider = Provider {
        // Fills SdkViewModel's lateinit fields before handing it out. Until this runs, reading
        // authRepository (as processAuthMethod does) throws UninitializedPropertyAccessException.
        sdkViewModel.also { it.paymentViewModel = paymentViewModel; it.authRepository = authRepository }
    }

    fun inject(fragment: ConfirmationDialogFragment) {
        fragment.component = AppInjector
        fragment.viewModelFactory = viewModelFactory
    }

    internal fun inject(fragment: PhoneNumberFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    fun inject(fragment: OtpCodeFragment) {
        fragment.viewModelFactory = viewModelFactory
    }

    /**
     * Running payments and page waits stop here, and anything launched in the scope later is
     * cancelled at once.
     */
    fun close() {
        scope.cancel()
    }
}
