/*
 * Holds ten untyped slots that one of two constructors fills. The first stores a dispatcher,
 * settings, source and repository and sets up flows for a batching queue guarded by a mutex. The
 * second wires a graph of providers from a payments component and its parameters.
 * addItemAndMaybeFlush appends to the pending flow and calls publishQueuedItems, which drains that
 * flow into the shared published flow, while buildFactory puts four of the slots into a keyed
 * view-model factory. Each method casts slots back to the type it needs, so the runtime type a
 * slot got from the constructor used must fit those casts.
 */
package ru.fp.sdk.corext

import androidx.lifecycle.ViewModelKeyedFactory
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.UiParameters

class DependencyContainer {

    /**
     * Every slot is typed Any so that both constructors can store unrelated kinds of objects in
     * it; as vals, each must be assigned exactly once in each constructor.
     */
    val input: Any
    val parameters: Any
    val component: Any
    val dependency: Any
    val current: Any
    val pending: Any
    val tokenize: Any
    val moneyAuth: Any
    val unbindCard: Any
    val paymentAuth: Any

    /**
     * Copies the four arguments straight into input, parameters, component and dependency, then
     * builds the queue state: current starts null, pending and the published flow start empty, and
     * tokenize starts false.
     */
    constructor(
        dispatcher: Dispatcher,
        settings: K3.d_2,
        source: o3.d_2,
        repository: Repository,
    ) {
        input = dispatcher
        parameters = settings
        component = source
        dependency = repository
        current = MutableStateFlow<Any?>(null)
        pending = MutableStateFlow<List<QueueItem>>(emptyList())
        // addItemAndMaybeFlush reads this as the flag recording that a TimedSource item has been
        // queued; no method here sets it back to false.
        tokenize = MutableStateFlow(false)
        // The same flow backs both moneyAuth and paymentAuth.
        val published = MutableStateFlow<List<QueueItem>>(emptyList())
        moneyAuth = published
        // Serializes publishQueuedItems so that each caller's swap of pending and its write to the
        // published flow happen as one step, and the writes land in the same order as the swaps.
        unbindCard = Mutex()
        paymentAuth = published
    }

    /**
     * Builds a map from four fixed keys to the tokenize, moneyAuth, paymentAuth and unbindCard
     * slots, casting each slot to the type its entry expects, and hands the map to a
     * ViewModelKeyedFactory.
     */
    fun buildFactory(): ViewModelKeyedFactory {
        val map: MutableMap<String, Any> = d4.d_2.d0(4)
        map["TOKENIZE"] = tokenize as npi.spay.g4_2
        map["MoneyAuth"] = moneyAuth as npi.spay.g4_2
        map["PAYMENT_AUTH"] = paymentAuth as ru.evtatia.sdk.kassa.payments.di.module.d_2
        map["UNBIND_CARD"] = unbindCard as bz.d0_2
        // The factory receives a read-only view, so its entries cannot be changed through the map
        // it holds.
        val creators: Map<String, Any> = if (map.isEmpty()) {
            Collections.emptyMap()
        } else {
            Collections.unmodifiableMap(map)
        }
        return ViewModelKeyedFactory(creators)
    }

    /**
     * Takes the whole pending list and leaves an empty one in a single atomic getAndUpdate, then
     * publishes the list by replacing the value of the flow that moneyAuth and paymentAuth share,
     * not by appending to it. For example, pending [a, b] becomes published [a, b] and pending
     * becomes []. An empty pending list leaves the published value unchanged.
     */
    suspend fun publishQueuedItems() {
        (unbindCard as Mutex).withLock {
            val currentList = (pending as MutableStateFlow<List<QueueItem>>).getAndUpdate { emptyList() }
            if (currentList.isNotEmpty()) {
                (moneyAuth as MutableStateFlow<List<QueueItem>>).value = currentList
            }
        }
    }

    /**
     * Appends item to pending with an atomic updateAndGet and uses the resulting list to decide
     * whether to flush now. A flush happens when flush is true, when this is the first TimedSource
     * item seen, or when the queue holds 10 or more items.
     */
    suspend fun addItemAndMaybeFlush(item: QueueItem, flush: Boolean) {
        val timedSeen = tokenize as MutableStateFlow<Boolean>
        val queue = pending as MutableStateFlow<List<QueueItem>>
        // The size check uses the list as it stands right after this append, which may include
        // items that other callers appended at the same time.
        val list = queue.updateAndGet { it + item }
        var must = flush
        // The first TimedSource item forces an immediate flush.
        if (!timedSeen.value && item is TimedSource) {
            timedSeen.value = true
            must = true
        }
        // Example: with nine items already pending and flush false, adding a tenth item that is
        // not a TimedSource gives size 10, so publishQueuedItems runs and empties pending.
        if (must || list.size >= 10) {
            publishQueuedItems()
        }
    }

    /**
     * Builds the provider graph from kassaComponent, confirmModule and the two parameter objects.
     * Each provider is created before any provider that takes it, so the order of these statements
     * follows the dependencies.
     */
    constructor(
        kassaComponent: ru.evtatia.sdk.kassa.payments.di.component.a_2,
        confirmModule: ru.evtatia.sdk.auth.email.confirm.di.b_2,
        paymentParameters: PaymentParameters,
        uiParameters: UiParameters,
    ) {
        component = kassaComponent
        // The slot names cross here: input holds uiParameters and parameters holds
        // paymentParameters.
        input = uiParameters
        parameters = paymentParameters

        // clientProvider, selectionProvider and tokenizeProvider all take this same coreProvider
        // object.
        val coreProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.b_2(kassaComponent.d, kassaComponent.o, 6)
        )
        val clientProvider = P6.b_2.a(bz.d0_2(kassaComponent.p, coreProvider, 10))
        // dependency holds clientProvider, which paymentFactory, the contract dependencies and the
        // tokenize and helper providers also take.
        dependency = clientProvider
        // paymentParameters is wrapped once here, and this wrapper is passed to most of the graphs
        // below.
        val paymentParametersFactory = P6.d_2.a(paymentParameters)
        val configProvider = P6.b_2.a(
            npi.spay.v0_2(
                confirmModule,
                kassaComponent.b,
                paymentParametersFactory,
                kassaComponent.d,
                kassaComponent.k,
                kassaComponent.r,
                kassaComponent.u
            )
        )
        val settingsProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.b_2(kassaComponent.u, kassaComponent.d)
        )
        // moduleFactory is not passed through P6.b_2.a; both paymentFactory and moneyAuth take it.
        val moduleFactory = ru.evtatia.sdk.kassa.payments.di.module.c_2(
            paymentParametersFactory,
            configProvider,
            kassaComponent.v,
            settingsProvider,
            kassaComponent.p,
            kassaComponent.f,
            kassaComponent.w,
            kassaComponent.r,
            kassaComponent.b
        )
        val locationProvider = P6.b_2.a(ru.evtatia.sdk.auth.location.di.c_2(5))
        // storageProvider differs from coreProvider only in its trailing integer, 1 instead of 6.
        // The contract, auth repository and payment-auth analytics providers take it.
        val storageProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.b_2(kassaComponent.d, kassaComponent.o, 1)
        )
        val contractProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.contract.di.a_2(
                kassaComponent.b,
                kassaComponent.s,
                kassaComponent.p,
                kassaComponent.o,
                storageProvider,
                kassaComponent.x,
                paymentParametersFactory,
                kassaComponent.j,
                kassaComponent.m,
                kassaComponent.l,
                kassaComponent.n,
                kassaComponent.f
            )
        )
        val contractWrapperProvider = P6.b_2.a(npi.spay.x1_2(contractProvider, 8))
        val shopProvider = P6.b_2.a(app.spay.R2(kassaComponent.b, paymentParametersFactory, 5))
        // Two consumers share unbindSourceProvider: unbindFactory inside the payment graph, and
        // unbindCardProvider at the end.
        val unbindSourceProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.b_2(kassaComponent.d, kassaComponent.u, 4)
        )
        val unbindFactory = bz.d0_2(unbindSourceProvider, kassaComponent.f, 4)
        val reporterFactory = npi.spay.x1_2(kassaComponent.r, 13)
        val paymentFactory = ru.evtatia.sdk.kassa.payments.di.d_2(
            moduleFactory,
            paymentParametersFactory,
            kassaComponent.g,
            clientProvider,
            locationProvider,
            contractWrapperProvider,
            shopProvider,
            unbindFactory,
            kassaComponent.w,
            reporterFactory,
            kassaComponent.r
        )
        // current holds the payment graph, built from the module, client, location, contract
        // wrapper, shop and unbind pieces above.
        current = P6.d_2.a(ru.evtatia.sdk.kassa.payments.di.c_2(paymentFactory))

        val sessionProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.b_2(kassaComponent.b, kassaComponent.s, 5)
        )
        val selectionProvider = P6.b_2.a(
            npi.spay.v0_2(
                kassaComponent.f,
                coreProvider,
                sessionProvider,
                kassaComponent.o,
                kassaComponent.w,
                paymentParametersFactory
            )
        )
        // All twelve fields, a to l, are set before the object is handed to H_2 to build pending.
        val contractDependencies = p5.j(0)
        contractDependencies.a = kassaComponent.b
        contractDependencies.b = selectionProvider
        contractDependencies.c = paymentParametersFactory
        contractDependencies.d = contractWrapperProvider
        contractDependencies.e = kassaComponent.g
        contractDependencies.f = clientProvider
        contractDependencies.g = shopProvider
        contractDependencies.h = kassaComponent.f
        contractDependencies.i = kassaComponent.o
        contractDependencies.j = locationProvider
        contractDependencies.k = kassaComponent.w
        contractDependencies.l = kassaComponent.r
        pending = P6.d_2.a(ru.evtatia.sdk.kassa.payments.contract.H_2(contractDependencies))

        val authRepositoryProvider = P6.b_2.a(
            npi.spay.v0_2(
                kassaComponent.d,
                paymentParametersFactory,
                kassaComponent.y,
                kassaComponent.u,
                storageProvider,
                kassaComponent.x,
                3
            )
        )
        val tokenizeProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.paymentAuth.di.b_2(
                kassaComponent.f,
                authRepositoryProvider,
                coreProvider,
                storageProvider,
                1
            )
        )
        val tokenizeHelperProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.d_2(kassaComponent.g, clientProvider, locationProvider, 2)
        )
        // uiParameters is wrapped the same way as paymentParameters, and only the tokenize graph
        // takes it.
        val uiParametersFactory = P6.d_2.a(uiParameters)
        tokenize = npi.spay.g4_2(
            tokenizeProvider,
            kassaComponent.g,
            tokenizeHelperProvider,
            paymentParametersFactory,
            uiParametersFactory,
            kassaComponent.o,
            clientProvider,
            locationProvider
        )

        val moneyAuthSourceProvider = P6.b_2.a(
            app.spay.T8(kassaComponent.b, paymentParametersFactory, kassaComponent.s)
        )
        val moneyAuthProvider = P6.b_2.a(npi.spay.x1_2(moneyAuthSourceProvider, 21))
        // In this constructor moneyAuth is an object of its own, whereas the first constructor
        // makes it share one flow with paymentAuth.
        moneyAuth = npi.spay.g4_2(
            kassaComponent.g,
            paymentParametersFactory,
            kassaComponent.x,
            kassaComponent.p,
            kassaComponent.o,
            moduleFactory,
            moneyAuthProvider,
            kassaComponent.f
        )

        val paymentAuthApiProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.d_2(kassaComponent.s, kassaComponent.z, kassaComponent.q, 4)
        )
        // paymentAuthRepositoryProvider feeds two module.b_2 instances that differ only in their
        // trailing integers, 2 and 3, and these become the business and processor branches.
        val paymentAuthRepositoryProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.d_2(kassaComponent.y, kassaComponent.x, paymentAuthApiProvider, 3)
        )
        val paymentAuthInteractorProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.b_2(kassaComponent.d, paymentAuthRepositoryProvider, 2)
        )
        val paymentAuthBusinessProvider = P6.b_2.a(npi.spay.x1_2(paymentAuthInteractorProvider, 20))
        val paymentAuthProcessorProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.di.module.b_2(kassaComponent.d, paymentAuthRepositoryProvider, 3)
        )
        val paymentAuthAnalyticsProvider = P6.b_2.a(
            ru.evtatia.sdk.kassa.payments.paymentAuth.di.b_2(
                paymentAuthProcessorProvider,
                kassaComponent.p,
                storageProvider,
                kassaComponent.k,
                0
            )
        )
        paymentAuth = ru.evtatia.sdk.kassa.payments.di.module.d_2(
            paymentAuthBusinessProvider,
            paymentAuthAnalyticsProvider,
            kassaComponent.g,
            5
        )

        // unbindCardProvider uses the same unbindSourceProvider as unbindFactory, but with
        // trailing integer 8 instead of 4.
        val unbindCardProvider = P6.b_2.a(bz.d0_2(unbindSourceProvider, kassaComponent.f, 8))
        unbindCard = bz.d0_2(kassaComponent.g, unbindCardProvider, 9)
    }
}
