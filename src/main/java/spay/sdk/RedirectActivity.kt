package spay.sdk

import ru.fp.sdk.corext.SampleOwner
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.spay.AppInjector
import app.spay.AuthSession
import app.spay.LoginFlowType
import app.spay.SessionInfo
import app.spay.authMethodCoroutine
import app.spay.LaunchEvent
import app.spay.OnWebViewError
import app.spay.R
import listener.ActivityCallback
import app.spay.RedirectCollector
import app.spay.RedirectFlowCoroutine
import app.spay.SdkComponent
import app.spay.SdkPaymentStatusTypeEvent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.SdkAuthRequestBody

/**
 * The pay sheet's start. Extras: API_HOST (the payment backend), AUTHORIZATION (the user's
 * token), MERCHANT_LOGIN and ORDER_ID (the order to pay). It makes the SDK's component and opens
 * the sheet; when the sheet ends it finishes with RESULT_OK if the order was paid, else
 * RESULT_CANCELED, and the order id in ORDER_ID. Without AUTHORIZATION the bank app signs the user in first
 * (its auth code in AUTH_CODE exchanged for the token), or else the phone number and its SMS code.
 */
class RedirectActivity : AppCompatActivity() {
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bank's 3-D Secure page opens here, under the sheet that it hides meanwhile
        webView = WebView(this).apply { visibility = View.GONE }.also(::setContentView)
        // Back on its page (the agreement, a bank's check) closes it and shows the sheet again
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = if (webView?.visibility == View.VISIBLE) {
                ActivityCallback(this@RedirectActivity, 23)(OnWebViewError(getString(R.string.spay_page_closed)))
            } else finish()
        })
        val merchantData = MerchantData(
            authorization = intent.getStringExtra(AUTHORIZATION).orEmpty(),
            merchantLogin = intent.getStringExtra(MERCHANT_LOGIN).orEmpty(),
            orderId = intent.getStringExtra(ORDER_ID).orEmpty(),
        )
        // A new sheet gets a new component; a recreated activity goes on with the one it had.
        val component = AppInjector.component.takeIf { savedInstanceState != null }
            ?: SdkComponent(merchantData, intent.getStringExtra(API_HOST).orEmpty()).also { AppInjector.component = it }
        component.sdkViewModelProvider.get().let { it.sampleOwner = it.sampleOwner ?: SampleOwner(applicationContext) }
        if (savedInstanceState == null && merchantData.authorization.isEmpty()) {
            // No token: the bank app signs the user in and answers with its session's auth code
            @Suppress("DEPRECATION")
            try {
                startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse(BANK_APP_AUTH)), BANK_APP)
            } catch (e: ActivityNotFoundException) {
                lifecycleScope.launch { RedirectFlowCoroutine(1, this@RedirectActivity).invoke(LaunchEvent) }
            }
        } else if (savedInstanceState == null) {
            lifecycleScope.launch { RedirectFlowCoroutine(1, this@RedirectActivity).invoke(LaunchEvent) }
        }
        lifecycleScope.launch { RedirectCollector(this@RedirectActivity, component.sdkViewModelProvider.get().redirectFlow, this@RedirectActivity).collect() }
        lifecycleScope.launch {
            val status = component.sdkViewModelProvider.get().paymentStatus.filterNotNull().first()
            val paid = status == SdkPaymentStatusTypeEvent.Success
            setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtra(ORDER_ID, merchantData.orderId))
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != BANK_APP) return
        val viewModel = AppInjector.component!!.authSdkViewModelProvider.get()
        val code = data?.getStringExtra(AUTH_CODE)
        lifecycleScope.launch {
            if (resultCode == RESULT_OK && code != null) {
                viewModel.authMethodCoroutine(AuthSession(SessionInfo(code), this@RedirectActivity), SdkAuthRequestBody.AuthMethod(LoginFlowType.APP_2_APP))
            }
            // Still without a token (the bank app cancelled, biometrics did not confirm the user or the code was refused) the sheet asks for the phone number
            RedirectFlowCoroutine(1, this@RedirectActivity).invoke(LaunchEvent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            AppInjector.component?.sdkViewModelProvider?.get()?.sampleOwner?.stop()
            AppInjector.component?.close()
            AppInjector.component = null
        }
    }

    companion object {
        const val API_HOST = "apiHost"
        const val AUTHORIZATION = "authorization"
        const val MERCHANT_LOGIN = "merchantLogin"
        const val ORDER_ID = "orderId"
        const val BANK_APP_AUTH = "spay://bankapp/auth"
        const val AUTH_CODE = "authCode"
        const val BANK_APP = 1001
        const val TDS_RETURN_URL = "spay://sdk/3ds-return"
    }
}
