/*
 * Builds one of several objects, chosen by id, from three other providers. Each get call pulls
 * inputs from firstDependency, secondDependency and thirdDependency and casts them to the types
 * its branch expects, so the meaning of each slot depends on the id. Some branches feed others:
 * the builder from id 1 is what id 2 casts its first input to, and the holder from id 2 is read in
 * id 3. Nothing is cached here; each call to get rebuilds its result.
 */
package app.spay

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ru.evtatia.sdk.auth.EvtaTiaAuth
import ru.evtatia.sdk.auth.transferData.TransferDataRepository
import ru.evtatia.sdk.kassa.payments.checkoutParameters.MockConfiguration
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters

internal class KassaDependencyProvider : P6.c_2 {
    /**
     * Values 0 to 5 select specific branches; any other value, including the 6 set below, reaches
     * the else branch.
     */
    val id: Int
    val firstDependency: Z7.a_2
    val thirdDependency: Z7.a_2
    val secondDependency: P6.h_2

    /**
     * The parameters arrive in the order second, first, third, unlike the field order.
     */
    constructor(secondDependency: P6.h_2, firstDependency: P6.h_2, thirdDependency: P6.h_2, id: Int) {
        this.id = id
        this.secondDependency = secondDependency
        this.firstDependency = firstDependency
        this.thirdDependency = thirdDependency
    }

    constructor(firstDependency: Z7.a_2, secondDependency: P6.h_2, thirdDependency: Z7.a_2, id: Int) {
        this.id = id
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
        this.thirdDependency = thirdDependency
    }

    /**
     * The id is fixed at 6, the else branch. That branch and branch 5 read thirdDependency as a
     * P6.d_2 and take its b field directly, so any other runtime type throws ClassCastException
     * there.
     */
    constructor(firstDependency: P6.d_2, thirdDependency: P6.d_2, secondDependency: P6.h_2) {
        this.id = 6
        this.firstDependency = firstDependency
        this.thirdDependency = thirdDependency
        this.secondDependency = secondDependency
    }

    constructor(
        accountModule: ru.evtatia.sdk.auth.api.di.account.a_2,
        firstDependency: ru.evtatia.sdk.kassa.payments.di.module.a_2,
        secondDependency: P6.h_2,
        thirdDependency: P6.h_2,
    ) {
        // The id is fixed at 4, the secure storage branch.
        this.id = 4
        this.firstDependency = firstDependency
        this.secondDependency = secondDependency
        this.thirdDependency = thirdDependency
    }

    /**
     * Every input is cast to a concrete type, so a dependency of the wrong type throws
     * ClassCastException when get is called, not at construction.
     */
    override fun get(): Any = when (id) {
        0 -> {
            val interceptor = firstDependency.get() as HttpLoggingInterceptor
            val sslInteractor = secondDependency.get() as SslInteractor
            val config = thirdDependency.get() as ConfigHolder
            HttpClientFactory(
                loggingInterceptor = interceptor,
                sslInteractor = sslInteractor,
                config = config
            )
        }
        1 -> {
            val interceptor = firstDependency.get() as Interceptor
            val loggingInterceptor = secondDependency.get() as HttpLoggingInterceptor
            val sslInteractor = thirdDependency.get() as SslInteractor
            // The builder starts from default client settings. The logging interceptor is added as
            // a network interceptor, so it sees requests as sent, after the application
            // interceptor. Read, connect and write timeouts are each 20000 ms, which is 20
            // seconds.
            val builder = OkHttpClient()
                .newBuilder()
                .addNetworkInterceptor(loggingInterceptor)
                .addInterceptor(interceptor)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .writeTimeout(20000L, TimeUnit.MILLISECONDS)
                .sslSocketFactory(
                    sslSocketFactory = sslInteractor.customSSLContext.socketFactory,
                    trustManager = sslInteractor.customX509TrustManager
                )
                .hostnameVerifier(
                    hostnameVerifier = sslInteractor.hostnameVerifier
                )
            // The builder is returned unbuilt; branch 2 receives it as its clientBuilder.
            builder
        }
        2 -> {
            val sslInteractor = secondDependency.get() as SslInteractor
            val setPublicFunctionProxy3 = firstDependency.get() as OkHttpClient.Builder
            val featuresHandler = thirdDependency.get() as ScreeningResult
            PaymentFlowApiHolder(
                sslInteractor = sslInteractor,
                clientBuilder = setPublicFunctionProxy3,
                parametersProvider = featuresHandler,
            )
        }
        3 -> {
            val context = firstDependency.get() as Context
            // Both inputs are fetched before the mode check, so the API holder is built even when
            // the mode 5 path ignores it.
            val lazyNetworkModule = secondDependency.get() as PaymentFlowApiHolder
            val principalSellerEntity = PrincipalSellerEntity()
            val featuresHandler = thirdDependency.get() as ScreeningResult
            // Mode 5 pairs a fresh PrincipalSellerEntity with the context. Any other mode uses the
            // API holder.
            if (KeyboardUtils.mode == 5) {
                FetchPrincipalSellerEntity(context, principalSellerEntity, featuresHandler)
            } else {
                MapTextColorProxy(lazyNetworkModule, featuresHandler)
            }
        }
        4 -> {
            val preferences = firstDependency.get() as SharedPreferences
            val encrypter = secondDependency.get() as ru.evtatia.sdk.kassa.payments.secure.e_2
            val decrypter = thirdDependency.get() as ru.evtatia.sdk.kassa.payments.secure.d_2
            ru.evtatia.sdk.kassa.payments.secure.g_2(preferences, encrypter, decrypter)
        }
        5 -> {
            val tokensStorage = secondDependency.get() as ru.evtatia.sdk.kassa.payments.secure.g_2
            val preferences = firstDependency.get() as SharedPreferences
            val testParameters = (thirdDependency as P6.d_2).b as TestParameters
            val mockConfiguration: MockConfiguration? = testParameters.mockConfiguration
            // The mock path needs a non-null mock configuration with paymentAuthPassed set; a null
            // configuration or a false flag takes the real path with token storage and
            // preferences.
            if (mockConfiguration != null && mockConfiguration.paymentAuthPassed) {
                ru.evtatia.sdk.kassa.payments.di.module.g_2().also {
                    it.a = ru.evtatia.sdk.kassa.payments.model.N_2()
                }
            } else {
                ru.evtatia.sdk.kassa.payments.payment.e_2(tokensStorage, preferences)
            }
        }
        else -> {
            val context = firstDependency.get() as Context
            val paymentParameters = (thirdDependency as P6.d_2).b as PaymentParameters
            val hostProvider = secondDependency.get() as ru.evtatia.sdk.kassa.payments.http.a_2
            // A null authCenterClientId throws IllegalArgumentException before any host lookup.
            val authCenterClientId = requireNotNull(paymentParameters.authCenterClientId)
            val host = hostProvider.a()
            // A null or empty host falls back to the built-in default host.
            val apiHost = if (host.isNullOrEmpty()) "https://evtatia.ru" else host
            // The host provider is queried a second time, and the final flag is true when that
            // value is non-empty. For example, if both calls return "" the default host is used
            // with false; if both return "h", host "h" is used with true.
            val customHost = hostProvider.a()
            val repository: TransferDataRepository = EvtaTiaAuth.provideTransferDataRepository(
                context,
                authCenterClientId,
                apiHost,
                !customHost.isNullOrEmpty()
            )
            repository
        }
    }
}
