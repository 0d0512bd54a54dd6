/*
 * Works as a factory with a fixed index. Each get call reads one value from argProvider, casts it
 * to the type its branch expects, and builds a result from it. Because the index is set at
 * construction, an instance always yields the same kind of object. Some branches take what another
 * branch returns. For example, index 3 yields a TokenExchangeApi, which index 4 then wraps in a
 * TokenExchanger.
 */
package app.spay

import io.appmetrica.analytics.IReporter
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import ru.evtatia.sdk.auth.transferData.TransferDataRepository

// Builds the dependency selected by the index from the value of the wrapped provider.
public class ServiceProvider(
  @JvmField public val argProvider: P6.h_2,
  @JvmField public val _index: Int,
) : P6.c_2 {
  // The first argument is ignored.
  public constructor(ignored: Any?, argProvider: P6.h_2, index: Int) : this(argProvider, index)

  /**
   * argProvider is read again on every call, and nothing is cached here. If the provider value has
   * the wrong type for the branch, the cast throws ClassCastException.
   */
  override fun `get`(): Any {
    val index = _index
    when (index) {
      0 -> {
        val client = argProvider.get() as OkHttpClient
        val builder = Ca.V_2()
        builder.b(KeyboardUtils.serviceUrl())
        builder.a = client
        builder.c.add(Da.a_2(com.google.gson.j(), 0))
        return builder.c()
      }
      1 -> {
        // The reducer is resolved but not used by the config.
        argProvider.get() as SPaySdkReducer
        return SdkConfig().apply {
            this.enabled = true
          }
      }
      2 -> {
        // Index 2 takes a builder rather than a client and builds it on each call, so every get
        // returns a separate OkHttpClient.
        val client = (argProvider.get() as OkHttpClient.Builder).build()
        e4.n_2.q(client)
        return client
      }
      3 -> {
        val connector = argProvider.get() as CommonConnector
        return TokenExchangeApi(connector)
      }
      4 -> {
        val api = argProvider.get() as TokenExchangeApi
        return TokenExchanger(api)
      }
      5 -> {
        val scope = argProvider.get() as CoroutineScope
        // The PaymentViewModel2 built here is the type that PhoneNumberSupplier and
        // authMethodCoroutine cast their view models to.
        return PaymentViewModel2(scope)
      }
      6 -> {
        val handler = argProvider.get()
        val injector = AppInjector()
        return AuthHeaderInterceptor(handler as HttpHeadersHandler, injector)
      }
      7 -> {
        val store = argProvider.get() as SharedPreferencesStore
        return AppTokenStore(store)
      }
      8 -> {
        val repository = argProvider.get() as ru.evtatia.sdk.kassa.payments.logout.a_2
        return ru.evtatia.sdk.kassa.payments.logout.b_2(repository)
      }
      9 -> {
        val api = argProvider.get() as ru.evtatia.sdk.kassa.payments.api.d_2
        // Index 9 returns the type that index 10 casts its provider value to, so an index 10
        // instance can sit on top of an index 9 instance.
        return ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl.d_2(api)
      }
      10 -> {
        val gateway = argProvider.get() as ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl.d_2
        return ru.evtatia.sdk.kassa.payments.confirmation.sbp.impl.g_2(gateway)
      }
      11 -> {
        val repository = argProvider.get() as ru.evtatia.sdk.kassa.payments.confirmation.sberpay.f_2
        return ru.evtatia.sdk.kassa.payments.confirmation.sberpay.e_2(repository)
      }
      12 -> {
        val api = argProvider.get() as ru.evtatia.sdk.kassa.payments.api.d_2
        return ru.evtatia.sdk.kassa.payments.confirmation.sberpay.i_2(api)
      }
      13 -> {
        val repository = argProvider.get() as ru.evtatia.sdk.kassa.payments.config.c_2
        return ru.evtatia.sdk.kassa.payments.paymentOptionList.T_2(repository)
      }
      14 -> {
        val reporter = argProvider.get() as IReporter
        // Index 15 returns its s_2 directly, but index 14 wraps its own s_2 built from the
        // reporter, so the two never share that object.
        return ru.evtatia.sdk.kassa.payments.metrics.u_2(ru.evtatia.sdk.kassa.payments.metrics.s_2(reporter))
      }
      15 -> {
        val reporter = argProvider.get() as IReporter
        return ru.evtatia.sdk.kassa.payments.metrics.s_2(reporter)
      }
      16 -> {
        val reporter = argProvider.get() as IReporter
        return ru.evtatia.sdk.kassa.payments.metrics.t_2(reporter)
      }
      17 -> {
        val reporter = argProvider.get() as IReporter
        return ru.evtatia.sdk.kassa.payments.logging.a_2(ru.evtatia.sdk.kassa.payments.metrics.w_2(reporter))
      }
      18 -> {
        val reporter = argProvider.get() as IReporter
        return ru.evtatia.sdk.kassa.payments.metrics.x_2(reporter)
      }
      19 -> {
        val repository = argProvider.get() as ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.a_2
        return ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.impl.k_2(repository)
      }
      20 -> {
        val repository = argProvider.get() as ru.evtatia.sdk.kassa.payments.paymentAuth.a_2
        return ru.evtatia.sdk.kassa.payments.paymentAuth.F_2(repository)
      }
      else -> {
        // Every index above 20, and any negative index, ends up in this branch and expects a
        // TransferDataRepository from the provider.
        val repository = argProvider.get() as TransferDataRepository
        return ru.evtatia.sdk.kassa.payments.userAuth.f_2(repository)
      }
    }
  }
}
