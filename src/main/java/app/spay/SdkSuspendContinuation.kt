/*
 * Turns SDK work into suspend calls. Most functions wrap a model or receiver in a collector
 * object, each with its own integer code, and pass it to flow.collect, so they suspend until the
 * flow ends or the caller is cancelled. The RequestHub helpers hand requests to a sender along
 * with Dispatchers.IO. startRedirect wires RedirectActivity in a fixed order: initialize, inject
 * from SdkInjector, onInjected, restoreState, start the observers, then complete.
 */
package app.spay

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import collectors.ActionWrapper
import flows.EventFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import spay.sdk.RedirectActivity
import spay.sdk.SPaySdkApp
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.domain.model.request.CreateBindingOtpRequestBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/**
 * Suspends for as long as the flow keeps emitting into the wrapped config.
 */
internal suspend fun configFlow(flow: EventFlow, config: ConfigRequest) {
    flow.collect(ActionWrapper(config, 13))
}

internal suspend fun dispatchLimit(flow: Flow<Any?>, request: LimitRequest) {
    flow.collect(SdkAction(request, 0))
}

/**
 * Fields are assigned before onInjected runs. When SdkInjector.component is null, injection is
 * skipped, but onInjected, restoreState and complete still run.
 */
internal suspend fun startRedirect(activity: RedirectActivity, bundle: Bundle) {
    activity.initialize()

    val component = SdkInjector.component
    if (component != null) {
        val core = component.core
        val sessionProvider = core.sessionProvider
        activity.handler = component.handlerProvider.get()
        // sessionProvider.get() is called twice, here and for activity.session below; whether both
        // calls give one object depends on the provider.
        activity.controller = RedirectController(
            sessionProvider.get(),
            core.settings(),
            component.parserProvider.get(),
            core.loggerProvider.get(),
            component.storageProvider.get(),
            component.navigatorProvider.get(),
            RedirectMapper()
        )
        activity.session = sessionProvider.get()
        activity.resolver = component.createResolver()
        // The value returned here is not stored.
        core.featureProvider.get()
        activity.appearance = core.appearanceProvider.get()
    }

    activity.onInjected()
    activity.restoreState(bundle)

    // Observers start only when the lateinit view model is already assigned; otherwise control
    // goes straight to complete.
    if (activity.viewModelOrNull() != null) {
        activity.bindViewModel()

        val state = activity.viewModel.mutableState.asStateFlow()
        // Coroutines in lifecycleScope are cancelled when the activity's lifecycle is destroyed,
        // so the observers need no manual stop.
        activity.lifecycleScope.launch(
            block = StateObserverTask(activity, state, null, activity)
        )

        // Unlike state and effects, events are read through an EventFlow wrapper rather than as a
        // state flow.
        val events = EventFlow(activity.viewModel.events, 1)
        activity.lifecycleScope.launch(
            block = EventObserverTask(activity, events, null, activity)
        )

        val effects = activity.viewModel.mutableEffects.asStateFlow()
        activity.lifecycleScope.launch(
            block = EffectObserverTask(activity, effects, null, activity)
        )
    }

    // launch does not wait, so complete runs while the three observers may still be collecting.
    activity.complete()
}

// Null while the lateinit view model has not been assigned yet.
private fun RedirectActivity.viewModelOrNull(): SdkViewModel? {
    // Catches only the lateinit error; any other exception from the getter still propagates.
    return try {
        this.viewModel
    } catch (e: UninitializedPropertyAccessException) {
        null
    }
}

internal suspend fun collectLimitEvents(flow: EventFlow, request: LimitRequest) {
    flow.collect(SdkAction(request, 1))
}

internal suspend fun collectValues(flow: Flow<Any?>, receiver: ValueReceiver) {
    flow.collect(ValueCollector(receiver, 0))
}

internal suspend fun collectActions(flow: EventFlow, target: AuthModel) {
    flow.collect(ActionWrapper(target, 14))
}

internal suspend fun requestBindingOtp(hub: RequestHub, payload: String) {
    // The payload goes into a binding OTP body and is sent with a true flag on the IO dispatcher.
    hub.otpSender.send(OtpRequest(CreateBindingOtpRequestBody(payload), true), Dispatchers.IO)
}

internal suspend fun collectItems(flow: Flow<Any?>, receiver: ItemReceiver) {
    flow.collect(ItemCollector(receiver, 0))
}

internal suspend fun collectActions(flow: EventFlow, target: CardsModel) {
    flow.collect(ActionWrapper(target, 15))
}

internal suspend fun collectActions(flow: Flow<Any?>, target: BanksModel) {
    flow.collect(ActionWrapper(target, 16))
}

internal suspend fun collectActions(flow: EventFlow, target: LoyaltyModel) {
    flow.collect(ActionWrapper(target, 17))
}

internal suspend fun collectActions(flow: EventFlow, target: PaymentModel) {
    flow.collect(ActionWrapper(target, 18))
}

internal suspend fun SPaySdkApp.cacheConfig(config: SPaySdkInitConfig) {
    // Only delegates to cacheConfigToPreferences; the suspend modifier lets callers await it.
    cacheConfigToPreferences(config)
}

internal suspend fun PaymentPlanHolder.applyBnplOffer(body: PaymentPlanBnplResponseBody?): BnplOffer? {
    // If body or offerText is null, or parse gives null, nothing is submitted and null is
    // returned. A parsed offer submits its content first and is then returned as well.
    val offer = body?.offerText?.let { HashUtil.parse(it) }
    if (offer != null) {
        this.offerRepository.submit(OfferRequest(offer.content))
    }
    return offer
}

internal suspend fun collectActions(flow: EventFlow, target: SplashModel) {
    flow.collect(ActionWrapper(target, 19))
}

internal suspend fun collectActivityEvents(flow: EventFlow, activity: RedirectActivity) {
    flow.collect(ActivityEventCollector(activity, 2))
}

internal suspend fun sendCommand(hub: RequestHub, command: Command) {
    // Commands and confirmations, below, go through separate senders on the hub, both with
    // Dispatchers.IO.
    hub.commandSender.send(command, Dispatchers.IO)
}

internal suspend fun collectActions(flow: EventFlow, target: ErrorModel) {
    flow.collect(ActionWrapper(target, 20))
}

internal suspend fun collectActions(flow: EventFlow, target: OrderModel) {
    flow.collect(ActionWrapper(target, 21))
}

internal suspend fun sendConfirmation(hub: RequestHub, confirmation: Confirmation) {
    hub.confirmSender.send(confirmation, Dispatchers.IO)
}

internal suspend fun collectActions(flow: Flow<Any?>, target: BnplModel) {
    flow.collect(ActionWrapper(target, 22))
}

internal suspend fun collectActions(flow: EventFlow, target: PartnerModel) {
    flow.collect(ActionWrapper(target, 24))
}

internal suspend fun collectActions(flow: EventFlow, target: BindingModel) {
    flow.collect(ActionWrapper(target, 23))
}

internal suspend fun collectActions(flow: EventFlow, target: OtpModel) {
    flow.collect(ActionWrapper(target, 5))
}

internal suspend fun collectChanges(flow: EventFlow, receiver: ChangeReceiver) {
    flow.collect(ChangeCollector(receiver, 0))
}

internal suspend fun PaymentPlanLoader.loadPaymentPlan() {
    // IoTask runs on the IO dispatcher; its result is written to state only after withContext
    // resumes in the caller's context.
    this.state.value = withContext(Dispatchers.IO, IoTask(this.source, null, 9))
}

internal suspend fun collectEntries(flow: Flow<Any?>, receiver: EntryReceiver) {
    flow.collect(EntryCollector(receiver, 0))
}

internal suspend fun collectStatus(flow: Flow<Any?>, receiver: StatusReceiver) {
    // Same StatusCollector type as observeStatus below, but with code 0 instead of 2.
    flow.collect(StatusCollector(receiver, 0))
}

// A state flow never completes, so this only ends by cancellation.
internal suspend fun observeStatus(flow: MutableStateFlow<Any?>, receiver: StatusReceiver): Nothing {
    flow.collect(StatusCollector(receiver, 2))
}

internal suspend fun collectActions(flow: Flow<Any?>, target: WebModel) {
    // Like the other collectActions overloads, this is picked by the target's static type;
    // WebModel takes any Flow, not just an EventFlow.
    flow.collect(ActionWrapper(target, 6))
}
