package spay.sdk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.spay.AppInjector
import app.spay.LaunchEvent
import app.spay.RedirectFlowCoroutine
import app.spay.SdkComponent
import app.spay.SdkPaymentStatusTypeEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import spay.sdk.domain.model.MerchantData

/**
 * The pay sheet's start. Extras: API_HOST (the payment backend), AUTHORIZATION (the user's
 * token), MERCHANT_LOGIN and ORDER_ID (the order to pay). It makes the SDK's component and opens
 * the sheet; when the sheet ends it finishes with RESULT_OK if the order was paid, else
 * RESULT_CANCELED, and the order id in ORDER_ID.
 */
class RedirectActivity : AppCompatActivity() {
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val merchantData = MerchantData(
            authorization = intent.getStringExtra(AUTHORIZATION).orEmpty(),
            merchantLogin = intent.getStringExtra(MERCHANT_LOGIN).orEmpty(),
            orderId = intent.getStringExtra(ORDER_ID).orEmpty(),
        )
        // A new sheet gets a new component; a recreated activity goes on with the one it had.
        val component = AppInjector.component.takeIf { savedInstanceState != null }
            ?: SdkComponent(merchantData, intent.getStringExtra(API_HOST).orEmpty()).also { AppInjector.component = it }
        if (savedInstanceState == null) {
            lifecycleScope.launch { RedirectFlowCoroutine(1, this@RedirectActivity).invoke(LaunchEvent) }
        }
        lifecycleScope.launch {
            val status = component.sdkViewModelProvider.get().paymentStatus.filterNotNull().first()
            val paid = status == SdkPaymentStatusTypeEvent.Success
            setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtra(ORDER_ID, merchantData.orderId))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            AppInjector.component?.close()
            AppInjector.component = null
        }
    }

    companion object {
        const val API_HOST = "apiHost"
        const val AUTHORIZATION = "authorization"
        const val MERCHANT_LOGIN = "merchantLogin"
        const val ORDER_ID = "orderId"
    }
}
