/*
 * One callable class serves many unrelated callbacks. Each instance stores up to three captured
 * values and an integer kind. invoke casts the captured values and its own argument to the types
 * that kind expects, then runs that branch. A caller must pass values that match the kind, or the
 * casts throw ClassCastException. Branches return a built object, null or Unit.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import history.KeyHelper
import kotlin.jvm.functions.Function0
import logic.ActionProcessor
import navigation.BackStackEntry
import navigation.NavRouter
import preferences.MutablePrefs
import preferences.PrefKey
import result.ActivityResult
import ru.evtatia.sdk.auth.EvtaTiaAuth
import ru.evtatia.sdk.auth.api.login.model.LoginProcessEnterOauthCode
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.model.LinkedCard
import ru.evtatia.sdk.kassa.payments.paymentOptionList.Q_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.X_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.g0_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.n0_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.u_2
import ru.evtatia.sdk.kassa.payments.paymentOptionList.x_2
import ru.evtatia.sdk.two_fa.Route
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint
import runtime.MutableState
import saveable.DisposalCallback
import snapshot.StateList
import storage.valueOr
import store.ArgumentHolder
import store.EventSink
import store.RuntimeContext

class RouteActionHandler : (Any?) -> Any? {

    /**
     * Selects the branch in invoke; 0 to 8 have their own branches, and every other value falls
     * into the session-routing branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Always builds a kind-1 handler for the preference history branch; the keyHelper argument is
     * not stored.
     */
    constructor(keyHelper: KeyHelper, first: String, second: String, third: PrefKey<Set<String>>) {
        this.kind = 1
        this.first = first
        this.second = second
        this.third = third
    }

    override operator fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val entries = first as StateList<BackStackEntry>
            val entry = second as BackStackEntry
            val navigator = third as DialogNavigator

            // The entry is added to the shared list first; the returned DisposalCallback gets the
            // same navigator, entry and list together with the code 1.
            entries.add(entry)
            DisposalCallback(navigator, entry, entries, 1)
        }
        1 -> {
            val value = first as String
            val keyName = second as String
            val setKey = third as PrefKey<Set<String>>

            val prefs = o as MutablePrefs
            val countKey = KeyHelper.KEY_COUNT
            val lastKey = KeyHelper.KEY_LAST
            var oldestKeyName = ""

            // A value equal to the last recorded one is not counted again; it is only moved into
            // setKey when findKey finds it under a key with a different name.
            if (prefs.valueOr(lastKey, "") == value) {
                val existingKey = KeyHelper.findKey(prefs, value)
                if (existingKey != null && existingKey.name != keyName) {
                    KeyHelper.removeValue(prefs, value)
                    val values = HashSet(prefs.valueOr(setKey, HashSet<String>()))
                    values.add(value)
                    prefs.set(setKey, values)
                }
            } else {
                var count = prefs.valueOr(countKey, 0L)
                // The count is capped: at 29, count + 1 is 30, so the smallest value is evicted
                // and count becomes 28. The later write of count + 1 then leaves it at 29.
                if (count + 1L == 30L) {
                    val storedCount = prefs.valueOr(countKey, 0L)
                    var oldestSet: Set<String> = HashSet()
                    var oldest: String? = null
                    // Evict the smallest stored value across all string-set entries
                    for ((key, stored) in prefs.asMap()) {
                        if (stored is Set<*>) {
                            val storedSet = stored as Set<String>
                            for (item in storedSet) {
                                if (oldest != null && oldest <= item) {
                                    continue
                                }
                                oldestKeyName = key.name
                                oldestSet = storedSet
                                oldest = item
                            }
                        }
                    }

                    // The smallest value is picked by string comparison across every Set-valued
                    // preference, and the trimmed copy of its set is written back.
                    val trimmed = HashSet<String?>(oldestSet)
                    trimmed.remove(oldest)
                    prefs.set(ru.evtatia.sdk.kassa.payments.api.a_2.X(oldestKeyName), trimmed)
                    count = storedCount - 1L
                    prefs.set(countKey, count)
                }

                // The set is copied before the add, so the stored set is replaced rather than
                // modified in place.
                val values = HashSet(prefs.valueOr(setKey, HashSet<String>()))
                values.add(value)
                prefs.set(setKey, values)
                prefs.set(countKey, count + 1L)
                prefs.set(lastKey, value)
            }
            null
        }
        2 -> {
            val sink = first as EventSink
            val route = second as AuthRoute.EmailEnter
            val router = third as ru.evtatia.sdk.auth.router.auth.d_2

            val result = o as ActivityResult
            // Kinds 2 and 4 share this shape: a successful result emits an event carrying the
            // route's processId; otherwise the router is called only when the route was not added
            // to the back stack.
            if (result.resultCode == Activity.RESULT_OK) {
                sink.emit(ru.evtatia.sdk.auth.email.enter.c_2(route.processId))
            } else if (!route.isAddedToBackStack) {
                router.a()
            }
            Unit
        }
        3 -> {
            val activity = first as Activity?
            val pendingCode = second as MutableState<LoginProcessEnterOauthCode?>
            val sink = third as EventSink

            val result = o as ActivityResult
            val data = result.data?.data
            // A successful result whose data URI is present emits one event and clears the pending
            // code so it is not sent twice. A successful result with no pending code does nothing,
            // and any other result finishes the activity, if there is one.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val code = pendingCode.value
                if (code != null) {
                    sink.emit(ru.evtatia.sdk.auth.loading.m_2(code, data))
                    pendingCode.value = null
                }
            } else {
                activity?.finish()
            }
            Unit
        }
        4 -> {
            val sink = first as EventSink
            val route = second as AuthRoute.PhoneEnter
            val router = third as ru.evtatia.sdk.auth.router.auth.d_2

            val result = o as ActivityResult
            if (result.resultCode == Activity.RESULT_OK) {
                sink.emit(ru.evtatia.sdk.auth.phone.enter.h_2(route.processId))
            } else if (!route.isAddedToBackStack) {
                router.a()
            }
            Unit
        }
        5 -> {
            val parameters = first as PaymentParameters
            val context = second as Context
            val hostProvider = third as ru.evtatia.sdk.kassa.payments.http.a_2

            // Logout happens only for a non-null token and only when the payment method types
            // include YOO_MONEY. The endpoint comes from one of two sources depending on the
            // hostProvider flag.
            val token = o as String?
            if (token != null && parameters.paymentMethodTypes.contains(PaymentMethodType.YOO_MONEY)) {
                val evtaTiaAuth = EvtaTiaAuth
                val applicationContext = context.applicationContext
                evtaTiaAuth.logout(
                    applicationContext,
                    token,
                    if (hostProvider.c) hostProvider.b.host else hostProvider.a.a().evtaTiaApiEndpoint
                )
            }
            Unit
        }
        6 -> {
            val reporter = first as ru.evtatia.sdk.kassa.payments.metrics.h_2
            val authInteractor = second as ru.evtatia.sdk.kassa.payments.paymentAuth.F_2
            val authHandler = third as ru.evtatia.sdk.kassa.payments.paymentAuth.B_2

            val runtimeContext = o as RuntimeContext
            // Builds a new LogicActionHandler from the runtime context's state sink, effect sink
            // and action source on each call, and returns it wrapped in an ActionProcessor.
            val handler = LogicActionHandler(
                runtimeContext.stateSink,
                runtimeContext.effectSink,
                runtimeContext.actionSource,
                authInteractor,
                authHandler,
                13
            )
            ActionProcessor(8, reporter, handler)
        }
        7 -> {
            val state = first as n0_2<*>
            val optionList = second as x_2
            val interactor = third as u_2

            val out = o as ArgumentHolder
            // Content of any type other than the two handled here produces no calls. For the first
            // type, the path depends on whether its list holds any LinkedCard.
            when (val content = state.a) {
                is X_2 -> {
                    val linkedCard = (content.a.firstOrNull { it is LinkedCard } as LinkedCard?)
                    if (linkedCard != null) {
                        optionList.a(out, state)
                    } else {
                        ru.evtatia.sdk.auth.utils.a_2.l(out, g0_2(optionList, interactor, state, out, null))
                        ru.evtatia.sdk.auth.utils.a_2.k(out, optionList.c)
                    }
                }
                is Q_2 -> {
                    ru.evtatia.sdk.auth.utils.a_2.k(
                        out,
                        ru.evtatia.sdk.kassa.payments.paymentOptionList.a_2(optionList, out, null, 10)
                    )
                }
            }
            Unit
        }
        8 -> {
            val resourceMapper = first as ru.evtatia.sdk.auth.api.core.d_2
            val context = second as Context
            val sink = third as EventSink

            val state = o as EntryPoint.State
            val retryAction = ru.evtatia.sdk.auth.qrAuth.info.presentation.b_2(sink, 10)
            // The retry action is built on every call, even though only the InitialError branch
            // uses it; InitialError pairs the mapped failure message with the retry label.
            when (state) {
                is EntryPoint.State.Init -> ru.evtatia.sdk.two_fa.entryPoint.presentation.ui.c_2.a
                is EntryPoint.State.InitialError -> {
                    val message = resourceMapper.a(state.failure, null)
                    val string = context.getString(R.string.sbpSdk_common_retry)

                    ru.evtatia.sdk.two_fa.entryPoint.presentation.ui.d_2(message, string, retryAction)
                }
            }
        }
        else -> {
            val pendingSessions = first as MutableList<SessionType>
            val router = second as NavRouter
            val onEmpty = third as Function0<*>

            val list = o as List<SessionType>
            // An empty list skips navigation and invokes onEmpty instead.
            if (list.isNotEmpty()) {
                pendingSessions.addAll(list)
                // The first two queued sessions are consumed, and UNKNOWN_ENUM stands in when
                // fewer remain; anything past two stays queued. For example, [PHONE, SMS] routes
                // to PhoneCall(SMS), and [SMS] alone pairs SMS with UNKNOWN_ENUM.
                val firstSession =
                    if (pendingSessions.isNotEmpty()) pendingSessions.removeAt(0) else SessionType.UNKNOWN_ENUM
                val secondSession =
                    if (pendingSessions.isNotEmpty()) pendingSessions.removeFirst() else SessionType.UNKNOWN_ENUM
                // Only SMS, TOTP and PHONE map to routes; any other first session, including
                // UNKNOWN_ENUM, throws IllegalArgumentException.
                val route: Any = when (firstSession) {
                    SessionType.SMS -> Route.SmsConfirm
                    SessionType.TOTP -> Route.EmailConfirm
                    SessionType.PHONE -> Route.PhoneCall(secondSession)
                    else -> throw IllegalArgumentException("this SessionType not supported")
                }
                router.navigate(route, ru.evtatia.sdk.auth.qrAuth.navigation.a_2(router, 1))
            } else {
                onEmpty.invoke()
            }
            Unit
        }
    }
}
