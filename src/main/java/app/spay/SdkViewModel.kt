package app.spay

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import spay.sdk.RedirectActivity
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.PayBindingRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SessionIdResponseBody

/** Bonuses the user spends on a payment. */
data class CardInfo(val useBonuses: Boolean, val bonusAmount: Long)

/**
 * The SDK's state for the activity: the order it pays, the session with the backend, and how the
 * sheet ended ([paymentStatus], null while it runs).
 */
class SdkViewModel(
    private var merchantData: MerchantData,
    val paymentRepository: PaymentRepository,
    val sessionData: SessionData,
    private val scope: CoroutineScope,
) {
    val sessionIdFlow = MutableStateFlow(SessionIdResponseBody("-1"))
    val paymentStatus = MutableStateFlow<SdkPaymentStatusTypeEvent?>(null)

    fun merchantData(): MerchantData = merchantData

    /** The device check's gatherer; its samples go with each payment. */
    var sampleOwner: ru.fp.sdk.corext.SampleOwner? = null

    /** Authorizations of users who signed in with their phone; the sheet loads again with each. */
    val signedIn = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun signIn(authorization: String) {
        merchantData = merchantData.copy(authorization = authorization)
        signedIn.tryEmit(authorization)
    }

    /** Runs the work an action of the phone and code screens carries. */
    internal fun dispatch(action: ConfirmOtpCodeActionBase) = when (action) {
        is PerformCreateOtpSdkAction -> action.effect()
        is ConfirmOtpCodeAction -> action.effect()
        else -> Unit
    }

    private val redirectEvents = MutableStateFlow<RedirectEvent?>(null)
    private val webViewEnds = Channel<Any>(Channel.CONFLATED)

    /** What the activity opens: the bank's 3-D Secure page while a payment waits for its check. */
    val redirectFlow = redirectEvents.asStateFlow()

    /** The 3-D Secure page came back ([CardSingletonD]) or failed ([OnWebViewError]). */
    fun onWebViewEnd(end: Any) {
        webViewEnds.trySend(end)
    }

    // Opens the card's 3-D Secure form in the activity until its page ends; a page that fails throws its error
    private suspend fun checkTds(binding: CheckTDsBinding) {
        redirectEvents.value = WebViewEvent(binding.formUrl, RedirectActivity.TDS_RETURN_URL)
        val end = webViewEnds.receive()
        redirectEvents.value = null
        if (end is OnWebViewError) error(end.error)
    }

    /** Opens a document (the pay-in-parts agreement) in the activity as the 3-D Secure page, until the user goes back. */
    fun openPage(screen: ShowOrderBnplAgreementScreen) = scope.launch { runCatching { checkTds(CheckTDsBinding(screen.uri)) } }

    lateinit var paymentViewModel: PaymentViewContract
    lateinit var authRepository: AuthRepository

    /** Signs the user in by the session the bank app confirmed; the token then authorizes the order. */
    suspend fun processAuthMethod(session: AuthSession, params: SdkAuthRequestBody.AuthMethod) {
        authRepository.process(session, params.flowType)
        session.token?.let { merchantData = merchantData.copy(authorization = it) }
    }

    /** Pays with the card linked to the merchant; the deprecated binding version goes the same way. */
    val payWithBinding by lazy { PayWithBindingUseCase(this) }
    val deprecatedPayWithBinding get() = payWithBinding

    /**
     * Confirms the payment with the linked card by its SMS code; a right one pays the order (after its bank's
     * 3-D Secure page, if it asks) and shows success. A payment that then fails answers with its message.
     */
    suspend fun confirmBinding(code: String): ContentResponse<*> {
        val paymentViewModel = paymentViewModel as PaymentViewModel2
        val body = PayBindingRequestBody(paymentViewModel.getSessionId())
        val result = paymentRepository.confirmBindingOtp(merchantData.authorization, body, code)
        if (result is ContentResponse.Success) {
            try {
                (result.data as? CheckTDsBinding)?.let { checkTds(it) }
                confirmPaymentContinuation(paymentRepository, PaymentParams(merchantData.authorization, merchantData.orderId), Dispatchers.IO)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return ContentResponse.Failure(0, null, e.message)
            }
            val merchantName = paymentViewModel.merchantInfoFlow.value?.merchantName ?: merchantData.merchantLogin
            paymentViewModel.ui_State.update { it.copy(paymentState = SdkPaymentState.Success(merchantName)) }
        }
        return result
    }

    /**
     * Pays the order with the selected card, then confirms it by the order's status. Success shows
     * the success screen, or the bonus summary when bonuses were spent; a refusal leaves the
     * backend's message in errorState. A second tap while a payment runs does nothing. Paid with
     * the linked card, it asks for the SMS code that confirms it.
     */
    fun pay(paymentViewModel: PaymentViewModel2): Job = scope.launch {
        val tool = paymentViewModel.getToolList2()?.getOrNull(paymentViewModel.selectedIndex.value) ?: return@launch
        if (!paymentViewModel.requestLock.tryLock()) return@launch
        try {
            paymentViewModel.isProcessing = true
            paymentViewModel.errorState.value = null
            if (paymentViewModel.payStrategyFlow.value is PayStrategy.PayWithBinding) {
                PayBindingCoroutine(this@SdkViewModel)
                paymentViewModel.ui_State.update { it.copy(paymentState = SdkPaymentState.OtpCode(payWithBinding.sentTo.orEmpty())) }
                return@launch
            }
            val bonuses = paymentViewModel.spasiboButtonState.value
            (sessionData as SessionDataImpl).fraudMonInfo = sampleOwner?.fraudMonInfo()
            val check = paySdkViewModelContinuation(this@SdkViewModel, tool, bonuses?.let { CardInfo(it.isSwitcherOn, it.bonuses.toLong()) },
                paymentViewModel.uiStateFlow.value.saveCard, paymentViewModel.payStrategyFlow.value == PayStrategy.Bnpl)
            if (check is CheckTDsBinding) checkTds(check)
            confirmPaymentContinuation(paymentRepository, PaymentParams(merchantData.authorization, merchantData.orderId), Dispatchers.IO)
            val merchantName = paymentViewModel.merchantInfoFlow.value?.merchantName ?: merchantData.merchantLogin
            val paid = if (bonuses?.isSwitcherOn == true) SdkPaymentState.BonusOverall else SdkPaymentState.Success(merchantName)
            paymentViewModel.ui_State.update { it.copy(paymentState = paid) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: errors.FraudMonError) {
            paymentViewModel.ui_State.update { it.copy(paymentState = SdkPaymentState.Error(e.getFraudMonCheckResult()?.message.orEmpty())) }
        } catch (e: Exception) {
            paymentViewModel.errorState.value = e.message
        } finally {
            paymentViewModel.isProcessing = false
            paymentViewModel.requestLock.unlock()
        }
    }
}
