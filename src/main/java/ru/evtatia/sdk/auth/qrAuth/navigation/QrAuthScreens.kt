/*
 * Supplies the Compose content for four auth destinations from one class and picks the branch by
 * screenId: 0 is QR-auth info, 1 is account selection, 2 is auth-finishing success, and any other
 * value is OAuth-not-found. Each branch decodes its route from the back-stack entry once and reads
 * the current ViewModelStoreOwner. It then builds its interactor from the untyped dependencies
 * holder and gets an EventSink under its own key through y0_2 before calling the screen
 * composable. Because params, host and dependencies are loosely typed and cast inside each branch,
 * the objects passed to a constructor must match the casts of the branch that screenId selects.
 */
package ru.evtatia.sdk.auth.qrAuth.navigation

import accounts.AccountComponentHolder
import android.app.Activity
import android.os.Parcelable
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.y0_2
import androidx.navigation.NavBackStackEntry
import app.auth.di.AuthComponentHolder
import functions.ScreenContent
import interactor.CryptogramAuthRepository
import interactor.SelectAccountInteractor
import mvi.EventSink
import nav.NavController
import nav.VisibilityToggleHandler
import provider.DependencyProvider
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.analytics.AnalyticsLogger
import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenParams
import ru.evtatia.sdk.auth.location.LocationHeaderManager
import ru.evtatia.sdk.auth.mapOrigin
import ru.evtatia.sdk.auth.router.AuthRoute.AuthFinishingSuccess
import ru.evtatia.sdk.auth.router.AuthRoute.OauthNotFound
import ru.evtatia.sdk.auth.router.AuthRoute.SelectAccount
import ru.evtatia.sdk.auth.router.auth.AuthRouteHandler
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.yooprofiler.YooProfiler
import screens.OauthNotFoundScreen
import screens.QrAuthInfoScreen
import screens.toRoute
import time.ServerTimeRepository

/** Navigation destination content; [screenId] selects which screen is rendered. */
class QrAuthScreens : ScreenContent {
    /**
     * Only 0, 1 and 2 have dedicated branches, so every other value, negative ones included,
     * renders the OAuth-not-found screen.
     */
    @JvmField
    val screenId: Int

    /**
     * Cast to Config in branches 0 and 1, to AuthRouteHandler in branch 2 and to RemoteConfig
     * otherwise; a mismatch throws ClassCastException during composition.
     */
    @JvmField
    val params: Any

    /**
     * Every branch passes this to its screen, and branch 0 names it errorResolver.
     */
    @JvmField
    val navigator: ErrorMessageResolver

    /**
     * Expected to be a NavController in branch 0, an AccountRouteHandler in 1, an Activity in 2
     * and an AuthRouteHandler otherwise. It is declared nullable, but every branch casts it to a
     * non-null type, so null throws.
     */
    @JvmField
    val host: Any?

    @JvmField
    val dependencies: Any

    /**
     * General constructor: the caller picks screenId and must supply params, host and dependencies
     * that fit that branch's casts.
     */
    constructor(
        params: Parcelable,
        navigator: ErrorMessageResolver,
        host: Any?,
        dependencies: Any,
        screenId: Int
    ) {
        this.screenId = screenId
        this.params = params
        this.navigator = navigator
        this.host = host
        this.dependencies = dependencies
    }

    /**
     * Fixes screenId to 2, so the routeHandler stored in params, the Activity in host and the
     * AuthComponentHolder in dependencies line up with the casts of the finishing-success branch.
     */
    constructor(
        navigator: ErrorMessageResolver,
        routeHandler: AuthRouteHandler,
        host: Activity,
        dependencies: AuthComponentHolder
    ) {
        this.screenId = 2
        this.navigator = navigator
        this.params = routeHandler
        this.host = host
        this.dependencies = dependencies
    }

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        when (screenId) {
            0 -> {
                val navController = this.host as NavController
                // remember without keys decodes the route only on the first composition of this
                // entry, and recompositions reuse that object.
                val route = remember {
                    backStackEntry.toRoute(QrAuthRoute.AuthInfo::class)
                }
                val holder = dependencies as ru.evtatia.sdk.auth.api.signIn.SignInDependencies
                val owner = LocalViewModelStoreOwner.current
                    ?: error("CompositionLocal LocalViewModelStoreOwner not present")

                // Wraps a new SignInDependencies built from the holder's api and key, then gets
                // the EventSink stored under "QrAuthInfo" from the owner's store, so the same
                // owner gets the same instance back.
                val viewModel = y0_2(
                    owner.viewModelStore,
                    AuxTokenParams(
                        DependencyProvider(
                            ru.evtatia.sdk.auth.api.signIn.SignInDependencies(
                                holder.api,
                                holder.key
                            ),
                            29
                        ),
                        2
                    ),
                    0
                ).get("QrAuthInfo", EventSink::class.java)

                val config = params as Config
                val errorResolver = navigator
                // Both callbacks are keyed on navController, so they are rebuilt only when a
                // different controller instance arrives.
                val onSuccess = remember(navController) { RouteHandler(navController, 0) }
                val onLoading = remember(navController) { VisibilityToggleHandler(navController, 2) }
                QrAuthInfoScreen(viewModel, route, config, errorResolver, onSuccess, onLoading)
                return
            }

            1 -> {
                val route = remember {
                    backStackEntry.toRoute(SelectAccount::class)
                }
                val holder = dependencies as AccountComponentHolder
                val owner = LocalViewModelStoreOwner.current
                    ?: error("CompositionLocal LocalViewModelStoreOwner not present")

                // Each holder field is cast to its concrete type here; a field with the wrong type
                // throws before any view model is built.
                val authorization = holder.authorized as Boolean
                val translator = holder.apiClient as ru.evtatia.sdk.auth.api.ApiClient
                val win = holder.serverTimeRepository as ServerTimeRepository
                // The same authorization flag, ApiClient and ServerTimeRepository feed both this
                // repository and the CryptogramAuthClient below, so both clients share one
                // server-time source.
                val securedSessionClient = ru.evtatia.sdk.auth.api.di.ApiModule.createRepository(
                    holder.loginApi as ru.evtatia.sdk.auth.api.login.LoginApi,
                    translator,
                    win,
                    authorization,
                    holder.locationHeaderManager as LocationHeaderManager
                )
                val cryptogramAuthWrapper = holder.createRepository()
                // Combines the cryptogram repository, the secured session repository, the holder's
                // createRepository() result and the shared time repository into the interactor the
                // view model factory receives.
                val rs = SelectAccountInteractor(
                    CryptogramAuthRepository(
                        26,
                        holder.enrollmentApi as ru.evtatia.sdk.auth.api.enrollment.EnrollmentApi,
                        ru.evtatia.sdk.auth.api.cryptogramAuth.CryptogramAuthClient(
                            authorization,
                            translator,
                            win,
                            3
                        ),
                        false
                    ),
                    securedSessionClient,
                    cryptogramAuthWrapper,
                    win
                )
                // A null logger leaves repo null, so the factory is built without the
                // auxiliary-authorization analytics wrapper.
                val analyticsLogger = holder.analyticsLogger as AnalyticsLogger?
                val repo = analyticsLogger?.let {
                    ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationAnalyticsLogger(it)
                }
                // The key "SelectAccount" scopes this EventSink in the owner's store apart from
                // the other branches' keys.
                val viewModel = y0_2(
                    owner.viewModelStore,
                    ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory(12, rs, repo),
                    0
                ).get("SelectAccount", EventSink::class.java)

                // Here params is read as Config and host as AccountRouteHandler, unlike branch 2,
                // where the route handler arrives through params.
                ru.evtatia.sdk.auth.select.presentation.SelectAccountScreen(
                    viewModel,
                    route,
                    params as Config,
                    navigator,
                    host as ru.evtatia.sdk.auth.router.account.AccountRouteHandler
                )
                return
            }

            2 -> {
                val activity = host as Activity
                val route = remember {
                    backStackEntry.toRoute(AuthFinishingSuccess::class)
                }
                val holder = dependencies as AuthComponentHolder
                val owner = LocalViewModelStoreOwner.current
                    ?: error("CompositionLocal LocalViewModelStoreOwner not present")

                // The Config comes from eventHandler read as a Lazy, and reading value creates it
                // on first access. timeoutMillis is cast to AccountApi as the code stands. A null
                // lastError logger means no DependencyProvider is passed to the factory.
                val viewModel = y0_2(
                    owner.viewModelStore,
                    ru.evtatia.sdk.auth.acceptTerms.impl.AuthViewModelFactory(
                        3,
                        ru.evtatia.sdk.auth.finishing.success.impl.AuthFinishingSuccessInteractor(
                            holder.createCryptogramAuth(),
                            holder.createLoginComponent(),
                            holder.createRegistrationComponent(),
                            ru.evtatia.sdk.auth.api.account.AccountRepository(
                                holder.timeoutMillis as ru.evtatia.sdk.auth.api.account.AccountApi,
                                holder.profiler as YooProfiler
                            ),
                            (holder.eventHandler as Lazy<*>).value as Config,
                            holder.resultData as ResultData
                        ),
                        (holder.lastError as AnalyticsLogger?)?.let { DependencyProvider(it) }
                    ),
                    0
                ).get("AuthFinishingSuccess", EventSink::class.java)

                // Both Activity callbacks are remembered with activity as the key, so
                // recompositions reuse them until the host Activity instance changes.
                ru.evtatia.sdk.kassa.payments.api.AuthFinishingSuccessScreen(
                    viewModel,
                    route,
                    navigator,
                    params as AuthRouteHandler,
                    remember(activity) { ru.evtatia.sdk.auth.router.auth.ActivityCallback(activity) },
                    remember(activity) { ru.evtatia.sdk.auth.password.finish.presentation.ActivityAction(activity, 1) }
                )
                return
            }

            else -> {
                val route = remember {
                    backStackEntry.toRoute(OauthNotFound::class)
                }
                // This branch reads the same holder type as branch 2 but builds a different
                // interactor and factory.
                val holder = dependencies as AuthComponentHolder
                val owner = LocalViewModelStoreOwner.current
                    ?: error("CompositionLocal LocalViewModelStoreOwner not present")

                // The Config is taken from the Lazy twice, once for origin through mapOrigin and
                // once for processType. A Lazy returns the same instance each time, so both values
                // come from one Config.
                val viewModel = y0_2(
                    owner.viewModelStore,
                    ru.evtatia.sdk.auth.oauth.notFound.impl.OauthNotFoundViewModelFactory(
                        ru.evtatia.sdk.auth.oauth.notFound.impl.OauthNotFoundInteractor(
                            holder.createCryptogramAuth(),
                            holder.createRegistrationComponent(),
                            holder.createLoginComponent(),
                            holder.serverTime as ServerTimeRepository,
                            holder.profiler as YooProfiler,
                            holder.resultData as ResultData,
                            mapOrigin(((holder.eventHandler as Lazy<*>).value as Config).origin)
                        ),
                        ((holder.eventHandler as Lazy<*>).value as Config).processType
                    ),
                    0
                ).get("OauthNotFound", EventSink::class.java)

                // Unlike branch 2, the route handler arrives through host and params must be a
                // RemoteConfig, so a caller must match these casts for screenId values outside 0
                // to 2.
                OauthNotFoundScreen(
                    viewModel,
                    route,
                    params as RemoteConfig,
                    navigator,
                    host as AuthRouteHandler
                )
                return
            }
        }
    }
}
