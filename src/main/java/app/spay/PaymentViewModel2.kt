/*
 * Holds payment screen state: cached session, card list and plan responses, plus StateFlows the UI
 * reads. Loader callbacks store a response, push its body into the matching flow and rebuild
 * screenDataState from the cached card list and plan. The card list feeds screen data only when
 * hasAdditionalCards equals the flag asked for, so the plan callbacks, which ask for false, build
 * screen data only after a card list loaded with hasCards false. clearByType drops cached pieces
 * chosen by a mapped ordinal, and ordinal 4 resets most of the state. amountPaidNow and payingTool
 * read payStrategyFlow to pick the amount and the card.
 */
package app.spay

import androidx.lifecycle.ViewModel
import billing.RequestLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import mapping.StateTypeMapper
import spay.sdk.domain.model.FraudMonInfo
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.mapToPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.SpasiboBonusesResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class PaymentViewModel2(scope: CoroutineScope) : ViewModel(), PaymentViewContract {

    // ── Components ────────────────────────────────────────────
    var merchantData: MerchantData? = null
    /**
     * Written by onListOfCardsLoaded. getListOfCardsIfFlag hands out the cached card list only
     * when the requested flag equals this value, and null matches only null.
     */
    var hasAdditionalCards:  Boolean? = null

    // ── Request cache ───────────────────────────────────────
    var sessionResponse: ContentResponse.Success<SessionIdResponseBody>? = null
    var listOfCardsResponse: ContentResponse.Success<ListOfCardsResponseBody>? = null
    var paymentPlanResponse: ContentResponse.Success<PaymentPlanBnplResponseBody>? = null

    // ── Mutable state ───────────────────────────────────────
    var pendingOrderId: String? = null
    var pendingFormUrl: String? = null
    var isProcessing    = false
    var currentType: Int = 0
    var fraudMonInfo: FraudMonInfo? = null
    var helperScenario: HelperScenario? = null
    var requestLock: RequestLock = RequestLock()
    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdkViewModel: SdkViewModel

    internal val sessionResponseState = MutableStateFlow<ContentResponse<SessionIdResponseBody>?>(null)
    internal val additionalCardsState = MutableStateFlow<Boolean?>(true)

    val additionalCardsFlow: StateFlow<Boolean?> = additionalCardsState.asStateFlow()
    val screenDataState = MutableStateFlow<OrderScreenDataResponse?>(null)
    val screenDataFlow: StateFlow<OrderScreenDataResponse?> = screenDataState.asStateFlow()

    /**
     * Reset to null by onLifecycleChanged when the host reaches STARTED.
     */
    val errorState = MutableStateFlow<Any?>(null)
    internal val timeoutState = MutableStateFlow<Long?>(null)

    /**
     * Starts as null, because paymentPlanResponse is still null when this initializer runs. The
     * plan callbacks set it later.
     */
    internal val paymentPlanState = MutableStateFlow(paymentPlanResponse?.data)
    /**
     * Starts as null for the same reason. onListOfCardsLoaded sets it, and clearByType ordinal 4
     * clears it.
     */
    internal val listOfCardsState = MutableStateFlow(listOfCardsResponse?.data)

    internal val bannerListState = MutableStateFlow<List<ListOfCardsResponseBody.PromoInfo.BannerData>?>(null)
    private val merchantInfoState = MutableStateFlow<ListOfCardsResponseBody.MerchantInfo?>(null)
    val merchantInfoFlow: StateFlow<ListOfCardsResponseBody.MerchantInfo?> = merchantInfoState.asStateFlow()

    val emptyText      = ""
    val uniqueItems = LinkedHashSet<Any>()
    val sessionIdState = MutableStateFlow("-1")
    val selectedIndexState = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = selectedIndexState.asStateFlow()
    val ui_State = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = ui_State.asStateFlow()
    val payStrategyState = MutableStateFlow<PayStrategy>(PayStrategy.BasePay)
    val payStrategyFlow: StateFlow<PayStrategy> = payStrategyState.asStateFlow()
    var inputText = ""
    internal val spasiboButtonState = MutableStateFlow<SpasiboButtonState?>(null)

    /** The bonus switch offers what of the bonuses the order can take; none, no switch. */
    fun onSpasiboBonusesLoaded(body: SpasiboBonusesResponseBody) {
        // With no screen data, the copy is null, so screenDataState stays null. Otherwise
        // updateScreenData also recomputes moreThanOneCard from the card list.
        updateScreenData(screenDataState.value?.copy(spasiboBonusesResponseBody = body))
        // Without a loaded card list or order amount, spasiboButtonState keeps its previous value.
        val orderAmount = listOfCardsState.value?.orderAmount?.amount ?: return
        // For example, 500 bonuses on an order of 300 give 300, which equals the order amount, so
        // the last flag is true. 200 bonuses give 200 and false.
        val bonuses = minOf(body.amount, orderAmount)
        // Zero or negative bonuses set the button state to null.
        spasiboButtonState.value = if (bonuses > 0) SpasiboButtonState(bonuses.toInt(), null, false, bonuses == orderAmount) else null
    }

    fun getFirstPaymentAmount(): Long {
        // Takes the first payment of the plan in the current screen data. Missing screen data,
        // plan, graph or payments all give 0.
        val gData = screenDataFlow.value ?: return 0L
        return gData.paymentPlanBnplResponseBody
            ?.graphBnpl?.payments?.firstOrNull()?.amount ?: 0L
    }

    /** What is paid now: the plan's first part when paying in parts, else the order's [amount]. */
    internal fun amountPaidNow(amount: ListOfCardsResponseBody.Amount) =
        if (payStrategyFlow.value == PayStrategy.Bnpl) amount.copy(amount = getFirstPaymentAmount()) else amount

    /** The card that pays among [tools]: the one linked to the shop when paying with it, else the selected one. */
    internal fun payingTool(tools: List<ListOfCardsResponseBody.PaymentToolInfo.Tool>?) =
        if (payStrategyFlow.value is PayStrategy.PayWithBinding) tools?.firstOrNull { it.linkedCard } else tools?.getOrNull(selectedIndex.value)

    /**
     * Compares with exact equality. For example, after a load with hasCards true, asking with
     * false gets null even though a list is cached.
     */
    internal fun getListOfCardsIfFlag(flag: Boolean?): ContentResponse.Success<ListOfCardsResponseBody>? {
        if (hasAdditionalCards != flag) return null
        return listOfCardsResponse
    }

    fun clearByType(type: Int) {
        // type is an enum constant passed as an int; its ordinal selects what gets cleared
        when(StateTypeMapper.ordinal(type)) {
            // Ordinal 0 drops only the session response and its flow.
            0 -> {
                sessionResponse = null
                sessionResponseState.value = null
            }
            // Ordinal 1 drops the cached card list and the timeout.
            1 -> {
                listOfCardsResponse = null; sessionResponseState.value = null
                timeoutState.value = null
            }
            // Ordinal 2 drops the cached plan response.
            2 -> {
                paymentPlanResponse = null ;  sessionResponseState.value = null }
            // Ordinal 3 drops all three cached responses, the screen data, the pending order id
            // and the timeout. Flows such as listOfCardsState and the selection are kept.
            3 -> {
                sessionResponse = null; listOfCardsResponse = null; paymentPlanResponse = null
                sessionResponseState.value = null; updateScreenData(null); pendingOrderId = null
                timeoutState.value = null
            }
            // Ordinal 4 clears everything ordinal 3 does plus the plan and card flows, processing
            // flag, fraud info, selection, UI state and merchant data. It leaves
            // hasAdditionalCards, payStrategyState and spasiboButtonState untouched, and any other
            // ordinal changes nothing.
            4 -> {
                paymentPlanState.value = null ; listOfCardsState.value = null
                sessionResponse = null; listOfCardsResponse = null; paymentPlanResponse = null
                sessionResponseState.value = null; updateScreenData(null); pendingOrderId = null
                timeoutState.value = null; isProcessing = false
                fraudMonInfo = null
                // Index 0 is the tool payingTool picks when the payment does not use the linked
                // card.
                selectedIndexState.value = 0
                ui_State.value = UiState()
                merchantData = null
            }
            5 -> { merchantData = null }
        }
    }

    internal fun getMerchantData(): MerchantData? {
        if (merchantData == null) return null

        return merchantData
    }
    // ── OnPaymentPlanLoaded ────────────────────────────────────────

    fun onPaymentPlanLoaded(resp: ContentResponse.Success<PaymentPlanBnplResponseBody>) {
        paymentPlanResponse = resp
        val plan = resp.data
        paymentPlanState.value = plan
        // The list counts only if it was loaded with hasCards false. Otherwise, or with no list
        // yet, screen data becomes null even though the plan stays cached.
        val listBody = getListOfCardsIfFlag(false)?.data
        // Builds new screen data instead of copying, so bonuses reset to null and moreThanOneCard
        // takes the constructor's default.
        screenDataState.value =
            if (listBody != null) OrderScreenDataResponse(
                listOfCardsResponseBody       = listBody,
                paymentPlanBnplResponseBody = plan,
                spasiboBonusesResponseBody = null
            ) else null
    }

    // ── OnListOfCardsLoaded ────────────────────────────────────────
    fun onListOfCardsLoaded(resp: ContentResponse.Success<ListOfCardsResponseBody>, hasCards: Boolean?) {
        listOfCardsResponse = resp
        // Set before the lookup below, so getListOfCardsIfFlag(hasCards) always returns the
        // response just stored, and cardsBody is null only when resp.data is null.
        hasAdditionalCards = hasCards
        // The banner and merchant info flows become null when the body or those fields are
        // missing.
        bannerListState.value = resp.data?.promoInfo?.bannerList
        merchantInfoState.value = resp.data?.merchantInfo
        listOfCardsState.value = resp.data
        val cardsBody =  getListOfCardsIfFlag(hasCards)?.data
        // Takes whatever plan is cached and drops bonuses. For example, with no earlier true:
        // additionalCards null and two tools give true, additionalCards false and two tools give
        // false, and null with one tool gives false.
        screenDataState.value =
            if (cardsBody != null) OrderScreenDataResponse(
                listOfCardsResponseBody = cardsBody,
                paymentPlanBnplResponseBody = paymentPlanResponse?.data,
                spasiboBonusesResponseBody = null,
                // stays true once set; otherwise follows additionalCards when it is set or there is more than one tool
                moreThanOneCard = screenDataFlow.value?.moreThanOneCard == true ||
                    (if (cardsBody.paymentToolInfo.additionalCards == true || (cardsBody.paymentToolInfo.toolList?.size ?: 0) > 1)
                        cardsBody.paymentToolInfo.additionalCards ?: true
                    else false)
            ) else null
    }

    // ── UpdateScreenData ────────────────────────────────────────
    internal fun updateScreenData(response: OrderScreenDataResponse ?) {
        // Copies only into existing screen data, so with screenDataState null a non-null response
        // is dropped. moreThanOneCard here drops the sticky rule: additionalCards false with two
        // tools gives true, unlike in onListOfCardsLoaded.
        if (response != null) {
            screenDataState.value = screenDataState.value?.copy(listOfCardsResponseBody = response.listOfCardsResponseBody,
                paymentPlanBnplResponseBody = response.paymentPlanBnplResponseBody,
                spasiboBonusesResponseBody = response.spasiboBonusesResponseBody, moreThanOneCard = response.listOfCardsResponseBody.paymentToolInfo.additionalCards == true || (response.listOfCardsResponseBody.paymentToolInfo.toolList?.size ?: 0) > 1)
        } else screenDataState.value = null
    }

    internal fun onPartsPaymentPlanLoaded(parts: PartsPaymentPlanBnplResponseBody){
        // Converts the parts plan and wraps it in a new Success, so the cache and flows then
        // follow the same path as onPaymentPlanLoaded.
        val body = parts.mapToPaymentPlanBnplResponseBody()
        paymentPlanResponse = ContentResponse.Success(body)
        paymentPlanState.value = body
        val listBody = getListOfCardsIfFlag(false)?.data
        screenDataState.value =
            if (listBody != null) OrderScreenDataResponse(
                listOfCardsResponseBody       = listBody,
                paymentPlanBnplResponseBody = body,
                spasiboBonusesResponseBody = null
            ) else null
    }

    fun getToolList2(): List<ListOfCardsResponseBody.PaymentToolInfo.Tool>? {
        // Reads the cached response, not listOfCardsState, so it returns null after clearByType
        // ordinals 1, 3 or 4.
        val body = listOfCardsResponse?.data ?: return null
        val paymentToolInfo = body.paymentToolInfo
        return paymentToolInfo?.toolList
    }

    /**
     * Falls back to "-1", the value sessionIdState starts with, when no session response or id is
     * cached.
     */
    internal fun getSessionId(): String =
        sessionResponse?.data?.sessionId ?: "-1"

    internal fun getSessionIdResponseBody(): SessionIdResponseBody? =
        sessionResponse?.data

    /** A screen that starts again shows no refusal from before. */
    fun onLifecycleChanged(host: ActionHost) {
        // Any other host state leaves errorState unchanged.
        if (host == ActionHost.STARTED) errorState.value = null
    }
}
